/*
 * Callback for a scene editing session view: updated row items, name edits, refresh, reset, clear,
 * and toggle and update results for given ids.
 */
package app.callback;

import app.ui.base.BaseView;

import java.util.List;

import trigger.selection.SceneRowItem;

public interface SessionListener extends BaseView {

    void onClear();

    void onItemsUpdated(List<SceneRowItem> items);

    void onNameChanged(String text);

    void onRefresh();

    void onReset();

    void onToggle(String ids, boolean enable);

    void onUpdate(String response, String ids, boolean bypass);
}
