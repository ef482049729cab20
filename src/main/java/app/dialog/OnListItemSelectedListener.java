package app.dialog;

/**
 * Told which row of a selection list was picked.
 */
public interface OnListItemSelectedListener {
    void onItemSelected(int position);
}
