/*
 * Shows a star-rating dialog and routes the user's choice. A high rating goes to a listener, a low
 * one opens FeedbackActivity with the stars, and "Not now" or "No thanks" only record preferences
 * and analytics. RatingBarTouchListener is created with this fragment and writes whole-star
 * ratings into ratingBar; it also enables submitButton on the first touch, so onCreateView must
 * have set both views before any touch arrives. onAttach must run before onClick, because every
 * branch reads mContext.
 */
package app.rating2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.caldeto.tc2.R
import com.caldeto.tc2.core.feedback.view.FeedbackActivity
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.customviews.TCTextView
import app.rating.AppRatingHelper
import app.helper.AppHelper

public class AppRatingFragment : DialogFragment(), View.OnClickListener {
    lateinit var mContext: Context

    var submitButton: TCTextView? = null
    var ratingBar: RatingBar? = null
    var listener: RatingListener? = null
    /**
     * Ratings of 4 or 5 count as high: a rating of 3.0 goes to feedback, while 4.0 calls the
     * listener.
     */
    val minHighRating: Int = 4

    /**
     * Created with this fragment so that touch events can reach ratingBar and submitButton.
     */
    val touchListener: RatingBarTouchListener = RatingBarTouchListener(this)

    /**
     * Replaces any fragment already tagged "app_rating_fragment" with this one in a single
     * transaction and ignores the tag argument; an IllegalStateException from the transaction is
     * caught and not rethrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            val prev: Fragment? = manager.findFragmentByTag("app_rating_fragment")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.add(0, this, "app_rating_fragment")
            ft.commit()
        } catch (ise: IllegalStateException) {
            ise.toString()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var rootView: View = inflater.inflate(R.layout.fragment_app_rating, container, false)

        // Stays null only without arguments. A missing key reads as false, and only true
        // hides "No thanks".
        var fromSettings: Boolean? = null
        if (arguments != null) {
            fromSettings = arguments!!.getBoolean("from_settings")
        }
        submitButton =
            rootView.findViewById<TCTextView>(R.id.submit_app_rating_text_view)
        submitButton?.setOnClickListener(this)
        rootView.findViewById<View>(R.id.app_rating_not_now_text_view)
            .setOnClickListener(this)

        ratingBar = rootView.findViewById<RatingBar>(R.id.app_rating_bar)
        ratingBar?.setOnTouchListener(touchListener)

        var noThanks: TCTextView = rootView.findViewById(R.id.no_thanks_text_view)
        noThanks.setOnClickListener(this)

        if (fromSettings == true) {
            noThanks.visibility = View.GONE
        }

        return rootView
    }


    /**
     * Every button first asks AppRatingHelper to dismiss the dialog, then handles its own choice.
     */
    override fun onClick(v: View) {
        AppRatingHelper.dismissRatingDialog()
        when (v.id) {
            // Not now stores the current time as the last display time and resets the login
            // counter to zero, without saving the rated version.
            R.id.app_rating_not_now_text_view -> {
                PreferenceHelper.putLongPref(
                    mContext,
                    System.currentTimeMillis(),
                    "app_rating_last_displayed"
                )
                PreferenceHelper.putIntPref(0, mContext, "times_logged_in")
                AppHelper.trackEventWithCategory(
                    mContext,
                    "Application Rate - Prompt",
                    "Action",
                    "Not now"
                )
            }
            R.id.submit_app_rating_text_view -> {
                AppRatingHelper.saveLastVersionRated(mContext)
                PreferenceHelper.putLongPref(
                    mContext,
                    System.currentTimeMillis(),
                    "app_rating_last_displayed"
                )
                PreferenceHelper.putIntPref(0, mContext, "times_logged_in")

                // listener must be set before submitting, because it is dereferenced with !!.
                if (ratingBar!!.getRating() >= minHighRating) {
                    listener!!.onHighRating()
                } else {
                    // open feedback activity
                    var rating = ratingBar!!.getRating().toInt()
                    // A low rating passes the truncated stars as the integer "rating" extra, so
                    // 2.0 becomes 2.
                    var feedbackIntent: Intent =
                        Intent(mContext, FeedbackActivity::class.java)
                    feedbackIntent.putExtra("rating", rating)
                    mContext.startActivity(feedbackIntent)
                }
                AppHelper.trackEventWithCategory(
                    mContext,
                    "Application Rate - Prompt",
                    "Action",
                    "Rated"
                )
                // Logs the raw float rating as text, for example "3.0".
                AppHelper.trackEventWithCategory(
                    mContext, "Application Rating", "Rating",
                    ratingBar!!.getRating().toString()
                )
            }
            // No thanks saves the rated version but leaves the display time and the login count
            // untouched.
            R.id.no_thanks_text_view -> {
                AppRatingHelper.saveLastVersionRated(mContext)
                AppHelper.trackEventWithCategory(
                    mContext,
                    "Application Rate - Prompt",
                    "Action",
                    "No thanks"
                )
            }
        }
    }

    /**
     * Implemented by the host to react when a rating of at least minHighRating is submitted.
     */
    interface RatingListener {
        fun onHighRating()
    }

}
