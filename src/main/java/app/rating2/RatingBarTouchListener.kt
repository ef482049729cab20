/*
 * Replaces RatingBar's own touch handling by returning true for every event. It enables the submit
 * button on touch-down and sets a whole-star rating on move and release.
 */
package app.rating2

import android.view.MotionEvent
import android.view.View

public class RatingBarTouchListener(val fragment: AppRatingFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.submitButton!!.isEnabled = true
                v.setPressed(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                // Maps the touch x position across the bar's width to a whole-star rating
                var rating: Int =
                    (event.getX().toDouble() / fragment.ratingBar!!.getWidth().toFloat() * 5.0).toInt() + 1
                // On a 500-pixel bar, x = 250 gives 2.5, which truncates to 2, plus 1 makes 3
                // stars; x = 10 gives 1 star.
                fragment.ratingBar!!.setRating(rating.toFloat())
                v.setPressed(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                v.setPressed(false)
            }
        }
        return true
    }
}
