/*
 * Builds an AlertDialog from an inflated layout holding an image, title, message and two text
 * views that act as buttons, all taken from the arguments set by setImageDialogContent. Clicks on
 * the text views go to ConfirmClickListener and CancelClickListener, which call the
 * OkCancelListener or else dismiss, and layout rules place a lone button centred or at the end.
 * onCancel reads the listener from the arguments again, so cancelling needs no state kept on the
 * fragment. setImageDialogContent always stores a null right text, so dialogs filled through it
 * show only the left button.
 */
package com.caldeto.tc2.core.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.os.BundleCompat;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.customviews.TCTextView;

import compat.ResourceHelper;

import java.util.Objects;

public class ImageConfirmationDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String mTitle = requireArguments().getString("title");
        String mMessage = getArguments().getString("message");
        String mLeftBtnTxt = getArguments().getString("left_btn_txt");
        String mRightBtnTxt = getArguments().getString("right_btn_txt");
        // getBoolean gives false when the key is absent, so a lone button then aligns to the end.
        boolean mCenter = getArguments().getBoolean("center_in_parent");
        ConfirmationDialogFragment.OkCancelListener okCancelListener;
        // getInt gives 0 when the key is absent; only -1 hides the image.
        int mImageDrawableId = getArguments().getInt("drawable_id");
        if (DeviceUtils.isAtLeastTiramisu()) {
            okCancelListener = BundleCompat.getParcelable(getArguments(), "OkCancelListener", ConfirmationDialogFragment.OkCancelListener.class);
        } else {
            okCancelListener = getArguments().getParcelable("OkCancelListener");
        }
        if (mMessage == null) {
            mMessage = requireContext().getString(R.string.msg_looks_like_an);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        AlertDialog alertDialog;
        LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // requireNonNull fails at once if the inflater service is missing; the view is inflated
        // without a parent because the builder hosts it.
        View alertLayout = Objects.requireNonNull(inflater).inflate(R.layout.confirmation_dialog_with_image, null);
        builder.setView(alertLayout);
        ImageView imageView = alertLayout.findViewById(R.id.dialog_image_view);
        if(mImageDrawableId != -1) {
            imageView.setImageDrawable(ResourceHelper.DrawableLoader.getDrawable(requireContext(), mImageDrawableId));
        } else{
            imageView.setVisibility(View.GONE);
        }
        ((TCTextView)alertLayout.findViewById(R.id.dialog_message_text_view)).setText(mMessage);
        // Without a title the title view is hidden rather than left empty.
        if(mTitle == null) {
            alertLayout.findViewById(R.id.dialog_title_text_view).setVisibility(View.GONE);
        } else {
            ((TCTextView) alertLayout.findViewById(R.id.dialog_title_text_view)).setText(mTitle);
        }

        TCTextView rightTextView = alertLayout.findViewById(R.id.right_text_view);
        TCTextView leftTextView = alertLayout.findViewById(R.id.left_text_view);

        // A null text leaves that view with no click listener, so tapping it does nothing.
        if (mRightBtnTxt != null) {
            rightTextView.setText(mRightBtnTxt);
            rightTextView.setOnClickListener(new ConfirmClickListener(this, okCancelListener));
        }
        if (mLeftBtnTxt != null) {
            leftTextView.setText(mLeftBtnTxt);
            leftTextView.setOnClickListener(new CancelClickListener(this, okCancelListener));
        }
        // Both values are truncated to whole pixels; below, marginLeft serves as the top and
        // bottom margin and marginTop as the right margin.
        int marginLeft = (int)getContext().getResources().getDimension(R.dimen.app_rating_margin_left);
        int marginTop = (int)getContext().getResources().getDimension(R.dimen.honeywell_logo_margin_top);

        // A single button is either centred or aligned to the end
        if(mRightBtnTxt == null && mLeftBtnTxt != null){
            // The unused right view is gone, so the left view alone is placed by the rules that
            // follow.
            rightTextView.setVisibility(View.GONE);
            // Rules are added to the view's existing params object; setLayoutParams afterwards
            // makes the view take the changed params.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)leftTextView.getLayoutParams();
            if(mCenter){
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                params.setMargins(0, marginLeft, 0, marginLeft);
            }else{
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                params.setMargins(0, marginLeft, marginTop, marginLeft);
            }

            leftTextView.setLayoutParams(params);
        }else if(mRightBtnTxt != null && mLeftBtnTxt == null){
            // Mirror of the branch above for a lone right button.
            leftTextView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rightTextView.getLayoutParams();

            if(mCenter){
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                params.setMargins(0, marginLeft, 0, marginLeft);
            }else{
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                params.setMargins(0, marginLeft, marginTop, marginLeft);
            }

            rightTextView.setLayoutParams(params);
        }else if(rightTextView != null && leftTextView != null){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rightTextView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            rightTextView.setLayoutParams(params);
        }

        alertDialog = builder.create();
        return alertDialog;
    }

    @Override
    public final void show(FragmentManager supportFm, String tag) {
        try {
            supportFm.getClass();
            FragmentTransaction transaction = supportFm.beginTransaction();
            Fragment prev = supportFm.findFragmentByTag(tag);
            if (prev != null) {
                transaction.remove(prev);
            }
            // As in ConfirmationDialogFragment, the tag is passed here, and g is
            // called with false.
            transaction.add(this, tag);
            // commit throws IllegalStateException after the host saved its state; the catch then
            // drops the dialog without showing it.
            transaction.commit();
        } catch (IllegalStateException e) {
            e.toString();
        }
    }


    public final void setImageDialogContent(String title, String message, String leftbtnTxt, int imageDrawableId,
                                            boolean centerInParent,
                                            ConfirmationDialogFragment.OkCancelListener okCancelListener) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("left_btn_txt", leftbtnTxt);
        bundle.putString("right_btn_txt", null);
        bundle.putInt("drawable_id", imageDrawableId);
        bundle.putBoolean("center_in_parent", centerInParent);
        // A null listener is left out, so onCreateDialog passes null to the click listeners and
        // they dismiss instead.
        if (okCancelListener != null) {
            bundle.putParcelable("OkCancelListener", okCancelListener);
        }
        // Replaces any earlier arguments whole; setArguments throws IllegalStateException once the
        // fragment is added and its state saved, so call this before show.
        setArguments(bundle);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ConfirmationDialogFragment.OkCancelListener mOkCancelListener;
        // The listener is read again on each cancel, so nothing from onCreateDialog is needed; the
        // branch only chooses the typed or untyped lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mOkCancelListener = BundleCompat.getParcelable(requireArguments(), "OkCancelListener", ConfirmationDialogFragment.OkCancelListener.class);
        } else {
            mOkCancelListener = requireArguments().getParcelable("OkCancelListener");
        }
        if(mOkCancelListener != null){
            mOkCancelListener.onCancel2(dialog);
        }
    }
}
