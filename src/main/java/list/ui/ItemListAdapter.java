/*
 * Feeds a RecyclerView from a list of objects, with a header row at position 0 and check-style
 * rows after it. getItemViewType gives 0 for the header and 1 for every other position.
 * onCreateViewHolder inflates the layout matching that type, and onBindViewHolder writes the row's
 * String into the title view. The header is given no data. Rows implement Highlightable, which
 * turns their background light grey or clears it.
 */
package list.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.genericlist.GenericListAdapter;

import app.automation.adapters.MapBuilder;
import app.ui.touch.Highlightable;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ItemListAdapter extends GenericListAdapter {

    /** Position 0 is the header's slot; the later entries are the rows' texts. */
    public final List<Object> items = new ArrayList<>();

    // View type: header at position 0, items after it.
    @Override
    public final int getItemViewType(final int position) {

        return position == 0 ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder tmp = (ItemViewHolder) holder;
            // Every row position must hold a String, or this cast throws ClassCastException. The
            // header slot is never cast, so it can hold anything.
            String         hdr = (String) items.get(pos);
            tmp.titleText.setText(hdr);

        } else if (holder instanceof HeaderViewHolder) {
            Log.d("a", "holder instanceof ViewHeader");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {

        // Only the two values returned by getItemViewType are accepted. Any other type throws.
        if (type == 1) {
            View x = MapBuilder.inflate(parent, R.layout.list_item_check, parent, false);
            return new ItemViewHolder(x);
        } else if (type == 0) {
            View             x        = MapBuilder.inflate(parent, R.layout.list_header, parent, false);
            HeaderViewHolder holder   = new HeaderViewHolder(x);
            TextView         title    = x.findViewById(R.id.ctextView2);
            CheckBox         checkBox = x.findViewById(R.id.ccheckBox);
            return holder;
        } else throw new RuntimeException(StringUtils.format("there is no type that matches the type ", type, " + make sure your using types correctly"));
    }

    public static final class ItemViewHolder
            extends RecyclerView.ViewHolder
            implements Highlightable {

        public final TextView  titleText;

        public ItemViewHolder(View v) {

            super(v);
            titleText = v.findViewById(R.id.ctextView1);
            TextView   subText   = v.findViewById(R.id.ctextView2);
            CheckBox   checkBox  = v.findViewById(R.id.ccheckBox);
            ImageView  imageView = v.findViewById(R.id.cimage);
        }

        @Override
        public final void highlight() {
            // The whole row turns light grey while highlighted.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public final void unhighlight() {
            // 0 is Color.TRANSPARENT, so unhighlighting clears the background rather than
            // restoring a layout colour.
            itemView.setBackgroundColor(0);
        }
    }

    public final class HeaderViewHolder
            extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View year) {

            super(year);
        }
    }
}
