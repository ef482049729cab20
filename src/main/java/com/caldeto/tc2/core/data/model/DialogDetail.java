/*
 * Immutable record of a dialog's priority, id and event listener.
 */
package com.caldeto.tc2.core.data.model;

import app.ui.base.MessageView;

/**
 * It contains info about a dialog: its priority, id and events listener
 */
public class DialogDetail {

    /**
     * All three fields are final and set once in the constructor, so a DialogDetail keeps the same
     * values for its whole life.
     */
    private final MessageView mDialogEventsListener;
    private final int priority;
    private final String dialogId;

    public DialogDetail(int priority, String dialogId, MessageView dialogEventsListener) {
        this.priority = priority;
        this.dialogId = dialogId;
        this.mDialogEventsListener = dialogEventsListener;
    }

    public String getDialogId() {
        return dialogId;
    }

    public int getPriority() {
        return priority;
    }

    public MessageView getmDialogEventsListener() {
        return mDialogEventsListener;
    }
}
