package com.caldeto.tc2.partition.tab.view;

import app.ui.base.BaseView;

/**
 * Adds nothing to BaseView; the presenter casts it back to ZenroRelFragment.
 */
public interface ZenroRelView extends BaseView {
}
