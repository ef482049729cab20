/*
 * Base fragment for the camera enrollment screens that shows the flow's confirmation dialogs and
 * routes the user onward. Almost every dialog goes through showConfirmationDialogFragment, which
 * keeps one ConfirmationDialogFragment in confirmationDialog, refills it with text and an inline
 * OkCancelListener, and shows it on the host activity's fragment manager. The handlers typically
 * finish the activity with an "enrollement_sucess" extra, run a caller-supplied action, or
 * navigate by route key after detaching from and disconnecting BleWifiSetupPresenter. Most dialog
 * helpers return early when the fragment has no context, since getString needs one.
 */
package com.caldeto.tc2.video.unicorn.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import ble.wifisetup.BleWifiSetupPresenter
import app.camera3.PartnerCameraPresenter
import app.models.RegistrationStatus
import app.ui.BaseDiyFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.diy.view.DIYBaseActivity
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity

open class UnicornBaseEnrollmentFragment : BaseDiyFragment() {

  /**
   * Simple name of the runtime class, so a subclass instance reports the subclass name rather than
   * this base name.
   */
  private val logTag: String = javaClass.simpleName

  private val closeClickLogMessage = "showRegistrationFailureDialog Close click - finishDiy"

  /**
   * Single dialog shared by showConfirmationDialogFragment and showConfirmationDialog; it stays
   * null until the first show and is then reused for every later dialog from this fragment.
   */
  protected var confirmationDialog: ConfirmationDialogFragment? = null

  /**
   * Maps a registration outcome to a dialog: Failure and any status without its own branch show
   * the generic failure text, TimeOut shows the timeout text, and AlreadyRegisteredFailure builds
   * its own dialog with an OK button. Every branch ends the activity on confirm with the success
   * extra set to false.
   */
  @UiThread
  open fun showRegistrationStatusDialog(withStatus: RegistrationStatus) {
    when (withStatus) {
      RegistrationStatus.Failure -> {
        showRegistrationFailureDialog(
          this, R.string.registration_failure, R.string.msg_the_registration_has
        )
      }
      RegistrationStatus.TimeOut -> {
        showRegistrationFailureDialog(
          this, R.string.registration_timeout, R.string.msg_the_request_to
        )
      }

      RegistrationStatus.AlreadyRegisteredFailure -> {
        // Nothing is shown when the fragment is detached, because getString below needs a context.
        context?.let {
          showConfirmationDialogFragment(
            listener = object : ConfirmationDialogFragment.OkCancelListener {
              override fun onConfirm(dialog: DialogInterface?) {
                val tag = logTag
                val event = closeClickLogMessage
                dialog?.dismiss()
                // Same exit path as the companion's failure dialog: RESULT_OK is still the result
                // code, and the false extra on the activity's intent is what marks the enrollment
                // as failed.
                activity?.intent?.putExtra("enrollement_sucess", false)
                activity?.setResult(Activity.RESULT_OK, activity?.intent)
                activity?.finish()
              }

              override fun onCancel2(dialog: DialogInterface?) {
              }

              override fun describeContents(): Int = 0

              override fun writeToParcel(dest: Parcel, flags: Int) {
              }
            },
            title = getString(R.string.registration_failure),
            message = getString(R.string.msg_the_camera_already_registered),
            cancelText = null,
            confirmText = getString(R.string.ok),
            cancelOnTouchOutside = false
          )
        }
      }
      else -> {
        withStatus.toString()
        showRegistrationFailureDialog(
          this, R.string.registration_failure, R.string.msg_the_registration_has
        )
      }
    }
  }

  /**
   * Requires the host to be a CameraEnrollmentActivity; a null activity fails the assertion. When
   * its flowReady is true, the caller's title and message are ignored, so any pair passed in
   * becomes exit_personalization with msg_exit_personalization.
   */
  open fun displayExitConfirmationDialog(@StringRes title: Int, @StringRes message: Int) {
    val messageToDisplay: Int = if ((activity as CameraEnrollmentActivity?)!!.flowReady) {
      R.string.msg_exit_personalization
    } else message
    val titleDismiss: Int = if ((activity as CameraEnrollmentActivity?)!!.flowReady) {
      R.string.exit_personalization
    } else title
    showConfirmationDialogFragment(
      listener = object : ConfirmationDialogFragment.OkCancelListener {
        // Confirm sets RESULT_OK without an intent and then finishes through DIYBaseActivity, so
        // the host must also be that type; cancel only closes the dialog.
        override fun onConfirm(dialog: DialogInterface?) {
          dialog!!.dismiss()
          activity?.setResult(Activity.RESULT_OK)
          (activity as DIYBaseActivity).finishWithResult()
        }

        override fun onCancel2(dialog: DialogInterface?) {
          dialog!!.dismiss()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
      },
      title = getString(titleDismiss),
      message = getString(messageToDisplay),
      cancelText = getString(R.string.cancel),
      confirmText = resources?.getString(R.string.exit),
      cancelOnTouchOutside = false
    )
  }

  /**
   * Detaches this screen from the shared BleWifiSetupPresenter before disconnecting it, then
   * routes by key. navigateToNetworkSettings and navigateToSelectCameraName repeat the same steps
   * with other keys.
   */
  open fun navigateToCameraTypeList() {
    BleWifiSetupPresenter.instance?.view = null
    BleWifiSetupPresenter.instance?.disconnect()
    navigateTo("CAMERA_TYPE_LIST")
  }

    /**
     * Success counterpart of the failure dialogs: same RESULT_OK code and activity intent, but
     * with the extra set to true.
     */
    fun finishEnrollmentSuccess() {
    activity?.intent?.putExtra("enrollement_sucess", true)
    activity?.setResult(Activity.RESULT_OK, activity?.intent)
    activity?.finish()
  }

  /**
   * Shows one dialog at a time through the shared confirmationDialog. It is synchronized on this
   * fragment, so two calls to this method cannot both find the field null and create separate
   * instances. A null cancelText or confirmText is passed straight to setDialogContent, which
   * decides how a missing button label is handled.
   */
  @UiThread
  @Synchronized
  fun showConfirmationDialogFragment(
    listener: ConfirmationDialogFragment.OkCancelListener,
    title: String,
    message: String,
    cancelText: String?,
    confirmText: String?,
    cancelOnTouchOutside: Boolean
  ) {
    // A new dialog is created when none exists yet; an existing one is dismissed and reused.
    confirmationDialog?.dismiss() ?: run {
      confirmationDialog = ConfirmationDialogFragment()
    }
    // Title, message, button labels and listener are set anew on each call, including when the
    // instance is reused.
    confirmationDialog?.setDialogContent(
      title,
      message,
      cancelText,
      confirmText,
      listener
    )
    // The flag is reapplied each time because a reused instance would otherwise keep the previous
    // call's setting; every caller in this class passes false.
    confirmationDialog?.isCancelable = cancelOnTouchOutside
    // The dialog is shown only while an activity is attached; otherwise the content is set but
    // nothing appears. Every dialog from this method uses the same fixed tag.
    activity?.apply {
      supportFragmentManager?.apply {
        confirmationDialog?.show(
          this,
          "confirmation_dialog"
        )
      }
    }
  }

  /**
   * Bluetooth error with a single OK that returns to the camera type list; a detached fragment
   * shows nothing.
   */
  fun showBluetoothConnectionErrorDialog() {
    if (context == null) return
    showConfirmationDialogFragment(
      listener = object : ConfirmationDialogFragment.OkCancelListener {
        override fun onConfirm(dialog: DialogInterface?) {
          dialog?.dismiss()
          navigateToCameraTypeList()
        }

        override fun onCancel2(dialog: DialogInterface?) {
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
      },
      title = getString(R.string.bluetooth),
      message = getString(R.string.bluetooth_conn_error),
      cancelText = null,
      confirmText = getString(R.string.ok),
      cancelOnTouchOutside = false
    )
  }

  /**
   * Retry runs onOkCLick; Close runs onCancelAction, or returns to camera name selection when that
   * is null.
   */
  open fun showCameraNotFoundDialog(onOkCLick: () -> Unit, onCancelAction: (() -> Unit)?) {
    if (context == null) return
    showConfirmationDialogFragment(
      listener = object : ConfirmationDialogFragment.OkCancelListener {
        override fun onConfirm(dialog: DialogInterface?) {
          dialog?.dismiss()
          onOkCLick.invoke()
        }

        override fun onCancel2(dialog: DialogInterface?) {
          dialog?.dismiss()
          onCancelAction?.invoke() ?: navigateToSelectCameraName()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
      },
      title = getString(R.string.camera_not_found),
      message = getString(R.string.msg_make_sure_your),
      cancelText = getString(R.string.close),
      confirmText = getString(R.string.retry),
      cancelOnTouchOutside = false
    )
  }

  /**
   * The only button is labelled Close but is wired as confirm: it runs onConfirmAction, or
   * navigates to camera name selection when the action is null.
   */
  fun showConnectionFailureDialog(onConfirmAction: (() -> Unit)?) {
    if (context == null) return
    showConfirmationDialogFragment(
      listener = object : ConfirmationDialogFragment.OkCancelListener {
        override fun onConfirm(dialog: DialogInterface?) {
          dialog?.dismiss()
          onConfirmAction?.invoke() ?: navigateToSelectCameraName()
        }

        override fun onCancel2(dialog: DialogInterface?) {
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
      },
      title = getString(R.string.conn_to_camera_failed),
      message = getString(R.string.msg_make_sure_your),
      cancelText = null,
      confirmText = getString(R.string.close),
      cancelOnTouchOutside = false
    )
  }

  fun navigateToNetworkSettings() {
    BleWifiSetupPresenter.instance?.view = null
    BleWifiSetupPresenter.instance?.disconnect()
    navigateTo("SETTINGS_CHANGE_NETWORK")
  }

  /**
   * Overridable hook that by default does the same as navigateToCameraTypeList.
   */
  open fun onCameraTypeListRequested() {
    navigateToCameraTypeList()
  }

  fun navigateToSelectCameraName() {
    BleWifiSetupPresenter.instance?.view = null
    BleWifiSetupPresenter.instance?.disconnect()
    navigateTo("SELECT_UNICORN_CAMERA_NAME_SCREEN")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    PartnerCameraPresenter(2)
    return null
  }

  /**
   * Builds a dialog from caller actions instead of a listener, reusing confirmationDialog the same
   * way as showConfirmationDialogFragment but under a different fragment tag. isCancelable is not
   * set here, so a reused instance keeps the value from its last show and a new one keeps its
   * default.
   */
  fun showConfirmationDialog(
    title: String?,
    message: String?,
    cancelText: String?,
    confirmText: String?,
    onConfirmAction: (() -> Unit)?,
    onCancelAction: (() -> Unit)?
  ) {
    confirmationDialog?.dismiss() ?: run {
      confirmationDialog = ConfirmationDialogFragment()
    }
    confirmationDialog?.setDialogContent(
      title,
      message,
      confirmText,
      cancelText,
      object : ConfirmationDialogFragment.OkCancelListener {

        // Here the action runs before the dialog is dismissed, the reverse of the other listeners
        // in this class; both actions are optional and a null one is skipped.
        override fun onConfirm(dialog: DialogInterface?) {
          onConfirmAction?.invoke()
          dialog?.dismiss()
        }

        override fun onCancel2(dialog: DialogInterface?) {
          onCancelAction?.invoke()
          dialog?.dismiss()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
      }
    )

    activity?.apply {
      supportFragmentManager?.apply {
        confirmationDialog?.show(
          this,
          "CONFIRMATION_DIALOG_TAG"
        )
      }
    }
  }
  /**
   * Generic error with one Close button that goes back to the camera type list.
   */
  fun showSomethingWentWrongDialog() {
    if (context == null) return
    showConfirmationDialogFragment(
      listener = object : ConfirmationDialogFragment.OkCancelListener {
        override fun onConfirm(dialog: DialogInterface?) {
          dialog?.dismiss()
          navigateToCameraTypeList()
        }

        override fun onCancel2(dialog: DialogInterface?) {
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
      },
      title = getString(R.string.something_went_wrong),
      message = getString(R.string.msg_could_not_connect_to),
      confirmText = getString(R.string.close),
      cancelOnTouchOutside = false,
      cancelText = null
    )
  }

  /**
   * The progress bar is hidden before the dialog appears; the single button runs onConfirmAction
   * after dismissing.
   */
  fun showRegistrationFailureExitDialog(onConfirmAction: () -> Unit) {
    if (context == null) return
    dismissProgressBar()
    showConfirmationDialogFragment(
      listener = object : ConfirmationDialogFragment.OkCancelListener {
        override fun onConfirm(dialog: DialogInterface?) {
          val tag = logTag
          val event = closeClickLogMessage
          dialog?.dismiss()
          onConfirmAction()
        }

        override fun onCancel2(dialog: DialogInterface?) {
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
      },
      title = getString(R.string.registration_failure),
      message = getString(R.string.msg_device_could_not_be_registered),
      cancelText = null,
      confirmText = getString(R.string.exit_install),
      cancelOnTouchOutside = false
    )
  }

  /**
   * Try again maps to confirm and Exit install to cancel. Both actions are required and each runs
   * after the dialog is dismissed, with the progress bar hidden first.
   */
  fun showRegistrationErrorDialog(onConfirmAction: () -> Unit, onCancelAction: () -> Unit) {
    if (context == null) return
    dismissProgressBar()
    showConfirmationDialogFragment(
      listener = object : ConfirmationDialogFragment.OkCancelListener {
        override fun onConfirm(dialog: DialogInterface?) {
          val tag = logTag
          val event = closeClickLogMessage
          dialog?.dismiss()
          onConfirmAction.invoke()
        }

        override fun onCancel2(dialog: DialogInterface?) {
          dialog?.dismiss()
          onCancelAction.invoke()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }
      },
      title = getString(R.string.registration_error),
      message = getString(R.string.msg_device_registration_interrupted),
      cancelText = getString(R.string.exit_install),
      confirmText = getString(R.string.try_again),
      cancelOnTouchOutside = false
    )
  }

  companion object {

    /**
     * Static failure dialog used by showRegistrationStatusDialog. It builds its text from the
     * given string resources, shows nothing when the fragment is detached, and reads the
     * fragment's private fields, which a companion object may access.
     */
    @JvmStatic
    fun showRegistrationFailureDialog(
      baseFragment: UnicornBaseEnrollmentFragment,
      @StringRes title: Int,
      @StringRes message: Int
    ) {
      if (baseFragment.context != null) {
        baseFragment.showConfirmationDialogFragment(
          listener = object : ConfirmationDialogFragment.OkCancelListener {

            override fun onConfirm(dialog: DialogInterface?) {
              val tag = baseFragment.logTag
              val event = baseFragment.closeClickLogMessage
              dialog?.dismiss()
              // On Close the activity finishes with RESULT_OK and the extra set to false; for
              // example, TimeOut reaches here with registration_timeout as the title.
              baseFragment.activity?.intent?.putExtra("enrollement_sucess", false)
              baseFragment.activity?.setResult(Activity.RESULT_OK, baseFragment.activity?.intent)
              baseFragment.activity?.finish()
            }

            override fun onCancel2(dialog: DialogInterface?) {
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
          },
          title = baseFragment.getString(title),
          message = baseFragment.getString(message),
          cancelText = null,
          confirmText = baseFragment.getString(R.string.close),
          cancelOnTouchOutside = false
        )
      }
    }
  }
}
