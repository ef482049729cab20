/*
 * Shows a dialog offering to open the app's Play Store listing. Either choice is logged as an
 * analytics event, and then AppRatingHelper is asked to dismiss the dialog. show() replaces any
 * fragment already tagged "navigate_to_play_store" and swallows an IllegalStateException from the
 * transaction. mContext is set in onAttach and must be non-null before the store button is tapped.
 */
package app.rating2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.UIUtils
import app.rating.AppRatingHelper
import app.helper.AppHelper

public class PlayStoreFragment : DialogFragment(), View.OnClickListener {

    /**
     * Nullable until onAttach. onClick passes it unchanged to tracking but dereferences it with !!
     * in the store branch.
     */
    var mContext: Context? = null

    override fun show(
        manager: FragmentManager, tag: String?
    ) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            val prev: Fragment? = manager.findFragmentByTag("navigate_to_play_store")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.add(0, this, "navigate_to_play_store")
            ft.commit()
        } catch (e: IllegalStateException) {
            e.toString()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var rootView: View = inflater.inflate(R.layout.fragment_navigate_play_store, container, false)
        rootView.findViewById<View>(R.id.navigate_to_play_store).setOnClickListener(this)
        rootView.findViewById<View>(R.id.not_now_text_view).setOnClickListener(this)
        return rootView
    }

    /**
     * Both buttons end in dismissPlayStoreDialog, so the dialog closes whether or not the store
     * was opened.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.not_now_text_view -> AppHelper.trackEventWithCategory(
                mContext, "Rate app - Play store", "Action", "No thanks"
            )
            R.id.navigate_to_play_store -> {
                AppHelper.trackEventWithCategory(
                    mContext, "Rate app - Play store", "Action", "Go to store"
                )
                // The listing opened is the one for this app's own package name.
                var packageName: String = mContext!!.getPackageName()
                UIUtils.openPlayStoreListing(mContext!!, packageName)
            }
        }
        AppRatingHelper.dismissPlayStoreDialog()
    }
}
