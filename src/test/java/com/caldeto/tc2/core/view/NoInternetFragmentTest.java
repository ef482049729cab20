/*
 * Robolectric starts a plain FragmentActivity, adds the offline fragment to it and checks that the
 * shown message equals the string resource.
 */
package com.caldeto.tc2.core.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The offline screen inflates its layout from the resource apk that aapt made, through R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoInternetFragmentTest {
    @Test
    public void showsTheOfflineMessage() {
        // setup() drives the activity through create, start and resume, so a fragment added
        // afterwards gets its view made.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists before the lookup
        // below.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NoInternetFragment()).commitNow();
        TextView message = activity.findViewById(R.id.no_internet_message);
        // The expected text comes from the same string resource, so the check holds under any
        // translation.
        assertEquals(activity.getString(R.string.no_internet_message), message.getText().toString());
    }
}
