/*
 * Menu-item listener that sends the security command stored at construction. When AppHelper says a
 * user code must be prompted for, it opens KeyPadActivity for a result with request code 1,
 * putting the command in an extra. Otherwise the fragment sends the command directly, with the
 * string "-1" as its second argument.
 */
package app.camera.actions;

import android.content.Intent;
import android.view.MenuItem;

import app.helper.AppHelper;

import com.caldeto.tc2.keypad.view.KeyPadActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;

public final class KeyPadMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int command;
    public final CameraListAdapter owner;

    public KeyPadMenuClickListener(final CameraListAdapter owner, final int command) {
        this.owner = owner;
        this.command = command;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        CameraTabFragment fragment = (CameraTabFragment) owner.actionListener;
        if (AppHelper.shouldPromptForUserCode()) {
            Intent intent = new Intent(fragment.getContext(), KeyPadActivity.class);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", command);
            fragment.startActivityForResult(intent, 1);
        } else {
            fragment.sendSecurityCommand(command, "-1");
        }
        return true;
    }
}
