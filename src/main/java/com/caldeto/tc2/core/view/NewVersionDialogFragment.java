package com.caldeto.tc2.core.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.customviews.TCTextView;

public class NewVersionDialogFragment extends DialogFragment implements View.OnClickListener
{
	public Context context;
	/**
	 * dismissDialog only acts while this is non-null; when it is null, the dialog is not closed
	 * and DialogQueue does not move on.
	 */
	public NewVersionDialogFragment dialog;

	@Override
    public final void show(FragmentManager fragmentManager, String tag)
    {
	    // The tag argument is ignored, and the fixed tag lets the next call find and remove the
	    // earlier instance. An IllegalStateException from the transaction, such as a commit after
	    // the host's state has been saved, is caught and dropped.
	    try
	    {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment previous = fragmentManager.findFragmentByTag("new_version_app_fragment");
            if (previous != null) {
                transaction.remove(previous);
            }
			transaction.add(this, "new_version_app_fragment");
            transaction.commit();
	    }
        catch (IllegalStateException e)
        {
	        e.toString();
	    }
    }

    public final void dismissDialog()
    {
		if (dialog != null)
		{
			dialog.dismiss();
			// Cleared before the queue moves on, so a second call does nothing.
			dialog = null;
			DialogQueue.getInstance().dismissCurrent();
		}
	}

	@Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
		// Kept for the click handlers, which use it for logging, for preferences and to start
		// activities.
		this.context = context;
	}

	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		requireDialog().setTitle(getString(R.string.new_app_version));
        View view = inflater.inflate(R.layout.fragment_new_version_available, container, false);

        final TCTextView textView = ((TCTextView)view.findViewById(R.id.messageTextView));
		// The message format string receives the app name as its argument.
		textView.setText(String.format(getString(R.string.msg_a_new_version), getString(R.string.app_name)));

        view.findViewById(R.id.know_more_text_view).setOnClickListener(this);
        view.findViewById(R.id.later_text_view).setOnClickListener(this);
        view.findViewById(R.id.update_text_view).setOnClickListener(this);

        return view;

    }

	@Override
	public final void onClick(View view)
    {
		if (view.getId() == R.id.know_more_text_view)
        {
            AppHelper.logEvent(context, "Update Available", "Action", "Know More");
			// Know More leaves the dialog open.
			UIUtils.openPlayStoreListing(context, context.getPackageName());
		}
        else if (view.getId() == R.id.later_text_view)
        {
            AppHelper.logEvent(context, "Update Available", "Action", "Later");
			// Later sets the postpone flag to true, while Update sets pref_is_new_version_code_key
			// to false.
			PreferenceHelper.putBooleanPref(context,"pref_is_new_version_later", true);
			dismissDialog();
		}
        else if (view.getId() == R.id.update_text_view)
        {
            AppHelper.logEvent(context, "Update Available", "Action", "Updated");
			PreferenceHelper.putBooleanPref(context,"pref_is_new_version_code_key", false);
			Context context = this.context;
			String packageName = context.getPackageName();
            // Opens the store details page for this app's own package name.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            dismissDialog();
		}
	}
}
