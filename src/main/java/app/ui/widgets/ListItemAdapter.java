/*
 * Adapter that shows a list of ListItem rows. Each row uses the given layout and is bound
 * according to viewMode. A recycled convertView is reused, and a new one is inflated only when
 * none is given. Mode 1 sets the label text; mode 2 sets the label and then throws; any other mode
 * returns the row without binding it.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.tc2.R;

import java.util.ArrayList;

public final class ListItemAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<ListItem> items;
    public final Integer layoutId;
    /**
     * Compared with == against int constants, so the Integer is unboxed; a null mode would throw
     * NullPointerException.
     */
    public final Integer viewMode;

    public ListItemAdapter(Context ctx, ArrayList<ListItem> list, Integer layout, Integer mode) {
        context = ctx;
        items = list;
        layoutId = layout;
        viewMode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is assumed to come from the same layout and to have the views this mode
        // looks up.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ListItem item = items.get(position);
        // In a mode other than 1 or 2, a recycled row keeps the text it showed before.
        if (viewMode == ListItemAdapter.ViewMode.TEXT_ONLY) {
            ((TextView) view.findViewById(R.id.mode)).setText(item.label);
        } else if (viewMode == ListItemAdapter.ViewMode.IMAGE_REGION) {
            final TextView label = (TextView) view.findViewById(R.id.mode);
            final ImageView image = (ImageView) view.findViewById(R.id.image);
            label.setText(item.label);
            // this mode always ends in a NullPointerException
            throw null;
        }
        return view;
    }

    /**
     * The values viewMode is compared with.
     */
    private static final class ViewMode {
        static final int TEXT_ONLY  = 1;
        static final int IMAGE_REGION    = 2;
    }
}
