/*
 * Casts a View to TextView; a non-TextView makes the cast throw.
 */
package app.clips

import android.view.View
import android.widget.TextView

object TextViewMapper : Function1<View, TextView> {
    override fun invoke(view: View): TextView {
        return view as TextView
    }
}
