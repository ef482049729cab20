/*
 * Maps three-letter lowercase day keys to string resource IDs so a day key can be shown as a
 * translated label.
 */
package weather.data

import com.caldeto.tc2.R

/*
WeekDay
 */
enum class WeekDay constructor(val dayValue: String, val dayResId: Int) {
    SUN("sun", R.string.sun), MON("mon", R.string.mon), TUE("tue", R.string.tue), WED(
        "wed", R.string.wed
    ),
    THU("thu", R.string.thu), FRI("fri", R.string.fri), SAT("sat", R.string.sat);

    companion object {
        /**
         * Scans the seven entries in order and matches exactly: "mon" gives R.string.mon, while
         * "Mon" or "monday" gives null.
         */
        @JvmStatic
        fun getTranslatedValue(day: String): Int? {
            for (weekDay in values()) {
                if (weekDay.dayValue == day) {
                    return weekDay.dayResId
                }
            }
            return null
        }
    }
}
