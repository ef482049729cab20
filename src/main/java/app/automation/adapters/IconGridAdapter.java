/*
 * Shows a grid of icon options; each cell has the option's drawable and label and a background
 * that marks it as selected or not. Selection lives in selectedFlags, a list of Boolean kept
 * parallel to icons by index and filled with FALSE at construction. getView reads the flag at the
 * cell's position to pick between the two backgrounds.
 */
package app.automation.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.compat.DrawableHelper;

import com.caldeto.tc2.R;

import panel.model.IconOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter to set Icon Grid for Automation devices
 **/
public final class IconGridAdapter extends BaseAdapter {

    public final Context context;
    public final List<IconOption> icons;
    /**
     * Must hold one Boolean per icon, because getView casts each element to Boolean and looks it
     * up by the icon's position. An icon added after construction would have no flag.
     */
    public final ArrayList selectedFlags = new ArrayList();

    public int selectedPosition = -1;

    public IconGridAdapter(Context context, List<IconOption> icons) {
        this.context = context;
        this.icons = icons;
        for (IconOption icon : icons) {
            selectedFlags.add(Boolean.FALSE);
        }
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int aIndex) {
        return icons.get(aIndex);
    }

    @Override
    public long getItemId(int aIndex) {
        return aIndex;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int aIndex, View aView, ViewGroup aParent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as it is, and its drawable, label and background are all set
        // again below.
        if (aView == null) {
            Objects.requireNonNull(inflater);
            aView = inflater.inflate(R.layout.selecticon_list_item, null);
        }
        ImageView deviceIcon = aView.findViewById(R.id.device_icon);
        TextView deviceLabel = aView.findViewById(R.id.device_label);

        deviceIcon.setImageDrawable(DrawableHelper.getDrawable(context, icons.get(aIndex).iconResId));
        deviceLabel.setText(icons.get(aIndex).label);
        LinearLayout layout = aView.findViewById(R.id.layout_head);
        layout.setBackground((Boolean) selectedFlags.get(aIndex) ? DrawableHelper.getDrawable(context, R.drawable.select_icon_grid_background_selected)
                : DrawableHelper.getDrawable(context, R.drawable.select_icon_grid_background));


        return aView;
    }
}
