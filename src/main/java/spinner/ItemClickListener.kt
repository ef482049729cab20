package spinner

import android.view.View

/**
 * Forwards a click to the adapter's listener with the row position captured at bind time.
 */
class ItemClickListener(val myAdapter: SpinnerAdapter, val myPosition: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        myAdapter.listener.onItemSelected(myPosition)
    }
}
