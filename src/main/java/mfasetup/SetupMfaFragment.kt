/*
 * Lets the user switch one-time passwords on or off, pick the email that receives codes, and move
 * on to code entry. Turning the switch on shows the progress bar and posts MfaUpdateEvent; turning
 * it off asks for confirmation through DisableOtpsListener. Three EventBus LiveData streams,
 * observed from onCreateView, drive the view: settings update the switch and the cache, the email
 * list fills the adapter, and a sent code opens EnableMfaFragment under the tag "a". The email
 * marked selected in emailList is both the one whose change needs confirmation and the one passed
 * on as "emailData".
 */
package mfasetup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.cache.CommonCache
import app.email.EmailListAdapter
import app.response2.MfaSettingsData
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.mfa.data.model.response.EmailData
import com.caldeto.tc2.mfa.data.model.response.EmailListData
import com.caldeto.tc2.mfa.view.MfaActivity
import com.caldeto.tc2.mfa.view.ChangeEmailConfirmListener
import com.caldeto.tc2.mfa.view.DisableOtpsListener
import mfarequest.MfaUpdateEvent
import mfaservice.EventBus

class SetupMfaFragment : BaseFragment(), EmailListAdapter.OnEmailClickListener {
    /**
     * Set from the settings result and compared with each address when the email list arrives; if
     * the list arrives first, the selection is computed against the initial value.
     */
    private var currentEmail: String? = ""
    /**
     * The adapter is given this same list instance, so its contents are cleared and refilled in
     * place rather than replaced.
     */
    val emailList = arrayListOf<EmailData>()
    var emailListAdapter: EmailListAdapter? = null
    lateinit var mProgressBar: ProgressBar
        private set
    lateinit var emailListRecyclerView: RecyclerView
    lateinit var emailListContainer: View
    lateinit var switchEnableOtps: SwitchCompat
    /**
     * Shared between the initial setup and the settings observer, which detach and re-attach it
     * around programmatic changes.
     */
    val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            setViewVisibility(mProgressBar, View.VISIBLE)
            EventBus.post(MfaUpdateEvent())
        } else {
            val dialog = ConfirmationDialogFragment()
            dialog.setDialogContent(
                activity?.getString(R.string.msg_disable_one_time),
                activity?.getString(R.string.msg_this_will_disable),
                activity?.getString(R.string.cancel),
                activity?.getString(R.string.continue_small),
                DisableOtpsListener(this)
            )
            // Once the fragment has no activity, no dialog is shown.
            activity?.supportFragmentManager?.let { dialog.show(it, "confirmation_dialog") }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_setup_mfa, container, false)
        emailListContainer = view.findViewById(R.id.container_email_list)
        switchEnableOtps = view.findViewById(R.id.toggle_enable_otps)
        emailListRecyclerView = view.findViewById(R.id.recycler_view_email_list)
        mProgressBar = view.findViewById(R.id.progressBar)
        setViewVisibility(mProgressBar, View.VISIBLE)
        setViewVisibility(emailListContainer, View.GONE)
        // The cast throws unless the fragment is hosted by MfaActivity, whose toolbar, pendingArgs
        // and showFragment are used here.
        val activity = activity as MfaActivity
        activity.mToolbar.title = getString(R.string.msg_one_time_password)
        if (getActivity() != null) {
            emailListRecyclerView.layoutManager = LinearLayoutManager(context)
            val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            emailListRecyclerView.addItemDecoration(dividerItemDecoration)
        }
        // The cached state is applied before the listener is attached, so restoring it neither
        // posts an update nor opens the disable dialog.
        switchEnableOtps.isChecked = CommonCache.getInstance().isMfaEnabled
        switchEnableOtps.setOnCheckedChangeListener(checkedChangeListener)

        // Observe the MFA settings result
        EventBus.settingsResult.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                currentEmail = (result.data as MfaSettingsData).emailAddress
                val status = (result.data as MfaSettingsData).isOtpEnabled
                // The cache is updated before the switch so later screens read the same state that
                // the switch shows.
                CommonCache.getInstance().isMfaEnabled = status == 1
                // The listener is detached around an assignment that turns the switch off, so it
                // asks for no confirmation; turning it on still loads and shows the email list.
                if (status != 1) switchEnableOtps.setOnCheckedChangeListener(null)
                switchEnableOtps.isChecked = status == 1
                switchEnableOtps.setOnCheckedChangeListener(checkedChangeListener)
            }
        }

        // Observe the email list loading result
        EventBus.emailListLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                (result.data as EmailListData).emailListData?.forEach { email -> email.selected = currentEmail.equals(email.getEmailAddress()) }
                // Clearing first makes each emission replace the list; without it, a repeated
                // emission would append duplicate entries.
                emailList.clear()
                emailList.addAll((result.data as EmailListData).emailListData.orEmpty())
                setViewVisibility(mProgressBar, View.GONE)
                // The list and adapter appear only while the switch is on; when it is off the data
                // is kept in emailList but the container stays hidden.
                if (switchEnableOtps.isChecked) {
                    setViewVisibility(emailListContainer, View.VISIBLE)
                    emailListAdapter = EmailListAdapter().apply {
                        emails = emailList
                        listener = this@SetupMfaFragment
                    }
                    emailListRecyclerView.adapter = emailListAdapter
                }
            }
        }

        // Hides the progress bar shown by the switch and, on success, opens code entry for the
        // selected email.
        EventBus.sendCodeLiveData.observe(viewLifecycleOwner, { result ->
            val lifecycleOwner = viewLifecycleOwner
            // LiveData hands its latest value to an observer when the owner reaches STARTED, so
            // this check drops such replays and reacts only to values posted while the view is
            // resumed.
            if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@observe
            }
            setViewVisibility(mProgressBar, View.GONE)
            if (result is Result.Success) {
                val mfaActivity = activity as MfaActivity
                // indexOf(null) gives -1 when no email is selected, and getOrNull(-1) then returns
                // null, so navigation is skipped and the progress bar stays hidden.
                val index = emailList.indexOf(emailList.firstOrNull { emailData -> emailData.selected })
                val selectedEmail = emailList.getOrNull(index) ?: return@observe
                val fragmentManager = mfaActivity.supportFragmentManager
                // A fragment already tagged "a" is passed to recreateFragment rather than building
                // a new EnableMfaFragment.
                val existingFragment = fragmentManager.findFragmentByTag("a")
                val fragment: Fragment = if (existingFragment == null) {
                    EnableMfaFragment()
                } else {
                    mfaActivity.recreateFragment(existingFragment)
                }
                val args = mfaActivity.pendingArgs
                // "emailData" is the key EnableMfaFragment reads in onCreate, so the two must stay
                // the same.
                args.putParcelable("emailData", selectedEmail)
                fragment.arguments = args
                mfaActivity.showFragment(fragment, fragmentManager, mfaActivity.getString(R.string.enable_otps), "a")
            }
        })
        return view
    }

    override fun onEmailClick(position: Int) {
        // With no email selected this is -1, so a tap on any row asks for confirmation; a tap on
        // the selected row does nothing.
        val selectedPosition: Int = emailList.indexOf(emailList.firstOrNull { emailData -> emailData.selected })
        if (position != selectedPosition) {
            val confirmationFragment = ConfirmationDialogFragment()
            // Not cancelable, so the dialog can be closed only through its two buttons, and
            // ChangeEmailConfirmListener receives the tapped position.
            confirmationFragment.isCancelable = false
            confirmationFragment.setDialogContent(getString(R.string.change_email), getString(R.string.msg_this_will_change), getString(R.string.cancel), getString(R.string.ok), ChangeEmailConfirmListener(this@SetupMfaFragment, position))
            activity?.let { activity ->
                activity.supportFragmentManager?.let { fm -> confirmationFragment.show(fm, "confirmation_dialog") }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers added in onCreateView use viewLifecycleOwner, which LiveData drops when
        // the view is destroyed; these calls clear observers whose owner is the hosting activity.
        activity?.let {
            EventBus.settingsResult.removeObservers(it)
            EventBus.sendCodeLiveData.removeObservers(it)
            EventBus.emailListLiveData.removeObservers(it)
        }
    }
}
