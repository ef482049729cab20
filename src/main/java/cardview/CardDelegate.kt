package cardview

import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView

/**
 * What a card's background implementation reads from and sets on its CardView: the view, the
 * background it installed and the content padding that makes room for the shadow.
 */
interface CardDelegate {
    val cardView: CardView
    val cardBackground: Drawable?
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int)
}
