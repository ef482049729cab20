package solmetor

import worklog.TagFormatter

/**
 * Kotlin initialises this object on first access, so TAG is built once then.
 */
object ConstraintTrackingTag {
  val TAG = TagFormatter.tagWithPrefix("ConstraintTrkngWrkr")
}
