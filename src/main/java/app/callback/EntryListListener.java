/*
 * Callback for a view that receives loaded CameraEvent entries and a boolean named last.
 */
package app.callback;

import app.ui.base.BaseView;

import java.util.ArrayList;

import trigger.selection.CameraEvent;

public interface EntryListListener extends BaseView {

    void onEntriesLoaded(ArrayList<CameraEvent> items, boolean last);
}
