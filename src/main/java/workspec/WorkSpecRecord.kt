package workspec

/** A unit of work as WorkManager stores it. */
typealias WorkSpecRecord = androidx.work.impl.model.WorkSpec
