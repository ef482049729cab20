package com.caldeto.tc2.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.caldeto.tc2.R;

import java.util.ArrayList;

import app.ui.widgets.ListItem;
import app.ui.widgets.ListItemAdapter;

/**
 * The app's drop-down of labelled items (ListItem rows): it keeps its items, its adapter and the
 * prompt given in the layout.
 */
public class TCCustomSpinner extends AppCompatSpinner {

    public final Context spinnerContext;
    public ArrayList<ListItem> itemList = new ArrayList<>();
    public ListItemAdapter spinnerAdapter;
    public final CharSequence promptText;

    public TCCustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinnerContext = context;
        promptText = getPrompt();
    }

    /** Shows the items, one text row each. */
    public void setItems(ArrayList<ListItem> items) {
        itemList = items;
        spinnerAdapter = new ListItemAdapter(spinnerContext, items, R.layout.custom_spinner_row_text, 1);
        setAdapter(spinnerAdapter);
    }

    public void setListener(AdapterView.OnItemSelectedListener listener) {
        setOnItemSelectedListener(listener);
    }
}
