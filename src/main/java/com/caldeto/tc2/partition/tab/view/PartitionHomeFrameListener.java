/*
 * Passes a panic-alarm partition choice back to its frame layout: it shows the layout's panic
 * progress, then, if an action listener is set, reports onPanicFailed with the layout's
 * deviceSettings majorVersion.
 */
package com.caldeto.tc2.partition.tab.view;

public final class PartitionHomeFrameListener implements PanicAlarmBottomSheet.PartitionSelectionListener {
    public final PartitionHomeFrameLayout frameLayout;

    public PartitionHomeFrameListener(PartitionHomeFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onPartitionSelected(int partition) {
        frameLayout.showPanicProgress();
        if (frameLayout.actionListener != null)
            frameLayout.actionListener.onPanicFailed(frameLayout.deviceSettings.majorVersion);
    }
}
