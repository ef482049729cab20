package workspec

/** A work spec's id with its generation. */
typealias WorkIdentifier = androidx.work.impl.model.WorkGenerationalId
