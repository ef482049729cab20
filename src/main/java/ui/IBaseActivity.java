package ui;

/**
 * A screen that queued dialogs report back to.
 */
public interface IBaseActivity {

    /**
     * Told that the dialog with this tag was pushed aside by a more urgent one. Screens that
     * have nothing to undo ignore it.
     */
    default void showErrorMessage(String dialogId) {
    }
}
