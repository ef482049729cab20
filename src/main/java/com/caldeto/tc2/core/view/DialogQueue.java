/*
 * Keeps one dialog shown at a time and holds the rest in a priority queue ordered by
 * SortComparator(1). Enqueueing first drops any queued dialog with the same id, unless that dialog
 * is the one showing. A priority-7 dialog empties the queue and takes over at once; any other
 * dialog shows only when the queue was empty. dismissCurrent removes the shown dialog and shows
 * the queue head. Each dialog's own listener is told to show it.
 */
package com.caldeto.tc2.core.view;

import com.caldeto.tc2.core.data.model.DialogDetail;
import com.caldeto.tc2.core.utils.SortComparator;

import java.util.Iterator;
import java.util.PriorityQueue;

import ui.IBaseActivity;

public final class DialogQueue {

    public PriorityQueue<DialogDetail> queue;
    /**
     * The dialog last told to show. It is null until the first enqueue and again after
     * dismissCurrent finds nothing left.
     */
    public DialogDetail currentDialog;
    public static DialogQueue instance = null;

    public DialogQueue() {
        int initialCapacity = 10;
        SortComparator SORTER = new SortComparator(1);
        queue = new PriorityQueue<>(initialCapacity, SORTER);
    }

    /**
     * Creates the shared queue lazily; synchronized so that concurrent first calls get a single
     * instance.
     */
    public static synchronized DialogQueue getInstance() {
        if (instance == null) {
            instance = new DialogQueue();
        }
        return instance;
    }

    public final void enqueue(DialogDetail sos) {
        Iterator e = queue.iterator();
        while (e.hasNext()) {
            DialogDetail d = (DialogDetail) e.next();
            // Ids match case-insensitively, so "Alert" and "alert" count as one dialog; the
            // incoming id must be non-null.
            if (sos.getDialogId().equalsIgnoreCase(d.getDialogId())) {
                if (d == currentDialog) { // the same dialog is already displayed
                    return;
                } else {
                    // Removing through the iterator keeps the traversal valid, and the new entry
                    // takes the older one's place.
                    e.remove();
                }
            }
        }
        if (sos.getPriority() == 7) {

            int initialCapacity = 10;
            SortComparator SORTER = new SortComparator(1);
            // A fresh queue discards every waiting dialog.
            queue = new PriorityQueue<>(initialCapacity, SORTER);

            if (currentDialog != null) {
               IBaseActivity dialogEventsListener = currentDialog.getmDialogEventsListener();
                if (dialogEventsListener != null) {
                    // Before the new dialog shows, the displaced one is sent showErrorMessage with
                    // its own id, provided it has a listener.
                    dialogEventsListener.showErrorMessage(currentDialog.getDialogId());
                }
            }
            currentDialog = sos;

            // This listener is not null-checked, so a dialog arriving here needs one.
            currentDialog.getmDialogEventsListener().showInfoMessage(currentDialog.getDialogId());
        } else if (queue.isEmpty()) {

            queue.add(sos);
            sos.getDialogId();
            currentDialog = sos;
            currentDialog.getmDialogEventsListener().showInfoMessage(currentDialog.getDialogId());
        } else {
            sos.getDialogId();
            queue.add(sos);
        }
    }

    public final void dismissCurrent() {
        if (!queue.isEmpty()) {
            // remove drops the shown dialog, and peek then picks the next head by comparator
            // order.
            queue.remove(currentDialog);
            DialogDetail next = queue.peek();
            if (next != null) {
                next.getDialogId();
                currentDialog = next;
                currentDialog.getmDialogEventsListener().showInfoMessage(currentDialog.getDialogId());
            } else {
                currentDialog = null;
            }
        }
    }
}
