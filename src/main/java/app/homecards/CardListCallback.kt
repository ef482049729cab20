/*
 * Handles a loaded home card list: a null list is ignored, and otherwise the view model is marked
 * as having its widgets loaded, the cards are filtered through CamerasManager and the widgets are
 * rebuilt.
 */
package app.homecards

import android.content.Context
import app.camera2.CamerasManager
import com.caldeto.tc2.home.data.model.response.HomeCardDevice

class CardListCallback(
    private val viewModel: HomeCardsViewModel,
    private val context: Context
) : Function1<List<HomeCardDevice>?, kotlin.Unit> {
    override fun invoke(cards: List<HomeCardDevice>?) {
        cards?.let{
            it.toString()
            viewModel.widgetsLoaded = true
            CamerasManager.filterHomeCardDevices(it)
            viewModel.loadHomeCards(context)
        }
    }
}
