/*
 * Builds the confirmation sheet in code, without a layout file: a vertical column holding a
 * centred title, a send button and a cancel button. The partition read from the arguments is
 * captured when the view is created and handed to the listener only on send; both buttons dismiss
 * the sheet.
 */
package com.caldeto.tc2.partition.tab.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Asks the user to confirm a police panic for the partition given as "partition_id", and hands
 * the confirmed partition to the listener.
 */
public class PanicAlarmBottomSheet extends BottomSheetDialogFragment {

    public interface PartitionSelectionListener {
        void onPartitionSelected(int partition);
    }

    /**
     * Set by the host; it is kept in neither the arguments nor the saved state, so a recreated
     * sheet has no listener until the host sets it again.
     */
    public PartitionSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments or without the key, -1 reaches the listener.
        final int partitionId = getArguments() != null ? getArguments().getInt("partition_id", -1) : -1;
        // 16dp in pixels: density 2.0 gives 32; the cast truncates, so 1.5 gives 24.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(inflater.getContext());
        title.setId(R.id.panic_sheet_title);
        title.setText(R.string.panic_police_title);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(title);

        Button send = new Button(inflater.getContext());
        send.setId(R.id.panic_sheet_send);
        send.setText(R.string.panic_send);
        send.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPartitionSelected(partitionId);
            }
            dismiss();
        });
        root.addView(send);

        Button cancel = new Button(inflater.getContext());
        cancel.setId(R.id.panic_sheet_cancel);
        cancel.setText(R.string.panic_cancel);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        return root;
    }
}
