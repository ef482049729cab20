package solmetor

import androidx.work.Logger

import worklog.TagFormatter

/**
 * Kotlin initialises this object on first access, so TAG is built once then.
 */
object ConstraintTrackingTag {
  val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
