/*
 * Provides a WorkManager-prefixed log tag shared through a singleton object.
 */
package solmetor

import androidx.work.Logger


object ConstraintTrackingTag {
  val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
