/*
 * Collects the camera name during enrollment. The field is prefilled from the appVersion field of
 * the AppSettings singleton. A watcher trims invalid input and enables Next only for a valid name,
 * and the editor action only hides the keyboard. goBack writes the typed text back into that same
 * settings field. Both Next and back hide the keyboard before handing control to the base class.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.BaseDiyFragment;
import app.settings2.AppSettings;
import validation.ViewFinder;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.diy.view.DIYBaseActivity;

import java.util.Objects;

public class CameraNameFragment extends BaseDiyFragment {
    public static final int DEFAULT_CODE = 0;
    public EditText cameraNameEdit;
    public AppSettings cameraInfo = null;
    public final TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public final void afterTextChanged(Editable editable) {
            String text = editable.toString();
            int length = text.length();
            // Drop the last typed character when it makes the name invalid
            if (!TextUtils.isEmpty(text) && !DeviceUtils.isValidCameraName(text)) {
                // Deleting from the Editable here re-enters afterTextChanged, so trailing
                // characters keep being removed one at a time until the text is valid or empty.
                // The check covers the whole text, and the removed character is the last one,
                // which is the typed one only when typing at the end.
                editable.delete(length - 1, length);
            }
            FragmentActivity activity = CameraNameFragment.this.D6();
            Objects.requireNonNull(activity);
            ((DIYBaseActivity) activity).styleNextButton(ViewFinder.isValidText(editable.toString()) && DeviceUtils.isValidCameraName(editable.toString()));
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
        }
    };
    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public final boolean onEditorAction(TextView textView, int i2, KeyEvent keyEvent) {
            UIUtils.hideKeyboard(CameraNameFragment.this.getContext(), textView);
            // Returning true marks the editor action as handled, so hiding the keyboard is all
            // that happens.
            return true;
        }
    };

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_camera_set_up_camera_name, viewGroup, false);
        FragmentActivity activity = D6();
        Objects.requireNonNull(activity);
        ((CameraEnrollmentActivity) activity).setToolbarTitle(J6().getString(R.string.camera_name));
        AppSettings appSettings = AppSettings.getInstance();
        this.cameraInfo = appSettings;
        FragmentActivity activity1 = D6();
        Objects.requireNonNull(activity1);
        ((DIYBaseActivity) activity1).styleNextButton(!TextUtils.isEmpty(appSettings.appVersion));
        this.cameraNameEdit = (EditText) inflate.findViewById(R.id.camera_name_edit_text);
        this.cameraNameEdit.setText(!TextUtils.isEmpty(this.cameraInfo.appVersion) ? this.cameraInfo.appVersion : "");
        this.cameraNameEdit.addTextChangedListener(this.nameTextWatcher);
        this.cameraNameEdit.setOnEditorActionListener(this.editorActionListener);
        return inflate;
    }

    @Override
    public final void onNext() {
        UIUtils.hideKeyboardFromActivity(D6());
        super.onNext();
    }

    @Override
    public final void goBack() {
        UIUtils.hideKeyboardFromActivity(D6());
        // Saving here lets onCreateView prefill the field with the name typed so far, because it
        // reads from AppSettings.getInstance().appVersion.
        this.cameraInfo.appVersion = this.cameraNameEdit.getText() != null ? this.cameraNameEdit.getText().toString() : "";
        super.goBack();
    }
}
