package app.ui.base;

import ui.IBaseActivity;

/**
 * A screen that shows the queued dialogs (see DialogQueue) when their turn comes.
 */
public interface MessageView extends IBaseActivity {

    /** Shows the dialog that was queued under this tag. */
    void showInfoMessage(String dialogId);
}
