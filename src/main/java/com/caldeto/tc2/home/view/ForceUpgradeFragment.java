package com.caldeto.tc2.home.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;

import java.util.Objects;

public class ForceUpgradeFragment extends Fragment implements View.OnClickListener {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_forceupgrade, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.forceupgrade_description_line1)).setText(String.format(getString(R.string.msg_your_current_version), new Object[]{getString(R.string.app_name)}));
        inflate.findViewById(R.id.upgrade).setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onClick(View view) {
        // Only the upgrade button leads to the intent, though the check guards against any other
        // view using this listener.
        if (view.getId() == R.id.upgrade) {
            Context context = getContext();
            // requireNonNull throws a NullPointerException if the fragment is no longer attached
            // to a Context.
            Objects.requireNonNull(context);
            Context packageContext = getContext();
            Objects.requireNonNull(packageContext);
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageContext.getPackageName())));
        }
    }
}
