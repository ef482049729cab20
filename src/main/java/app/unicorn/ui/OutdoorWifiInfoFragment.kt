/*
 * Dialog that shows the primary provider's signal value, along with a quality label and a color
 * derived from that value. Its close icon dismisses the dialog. The context stored in onAttach is
 * used by onCreateView to resolve the color and the label text.
 */
package app.unicorn.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.FeedbackBinding2
import app.settings2.AppSettings
import app.unicorn.util.CameraUtils
import com.caldeto.tc2.R
import databinding.LayoutUnicornOutdoorWifiInfoBindingImpl

class OutdoorWifiInfoFragment : DialogFragment() {

    lateinit var mContext: Context
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FeedbackBinding2

    /**
     * Context is stored on attach; onCreateView reads this lateinit field and would throw if it
     * ran first.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container.
        mBinding = LayoutUnicornOutdoorWifiInfoBindingImpl(
            null,
            inflater.inflate(R.layout.layout_unicorn_outdoor_wifi_info, container, false)
        )

        // A missing provider or signal counts as 0 for the color and the label and is shown as the
        // text 0.
        var signal = AppSettings.getInstance().primaryProvider
        val color: Int =
            mContext.getColor(CameraUtils.getSignalColor(signal?.signal ?: 0))

        mBinding.apply {
            titleText.setTextColor(color)
            titleText.text = mContext.getString(
                CameraUtils.getSignalQualityLabel(
                    signal?.signal ?: 0
                )
            )
            subtitleText.text = signal?.signal?.toString() ?: "0"
            iconImage.setOnClickListener { dismiss() }
        }

        // The returned root is the layout inflated above, so the dialog displays that view.
        return mBinding.root
    }

}
