/*
 * Draws a row of circles from a boolean array. getItemCount is the array's length, and each bind
 * reads one entry to pick a filled or an outlined circle. Because the array reference is final,
 * the number of circles cannot change, only which ones are filled. Each bind builds a new
 * drawable, so no circle carries state from one bind to the next.
 */
package app.keypad;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One circle per digit of a user code: filled for the digits entered so far, hollow for the rest.
 * The flags array is shared with the dialog, which changes it and asks for a redraw.
 */
public final class KeypadAdapter extends RecyclerView.Adapter<KeypadAdapter.CircleHolder> {
    private static final int FILLED_COLOR = 0xFF1F2A44;
    private static final int HOLLOW_COLOR = 0xFF9AA0A6;

    public final boolean[] digitsFilled;
    public final Context context;

    public KeypadAdapter(boolean[] digitsFilled, Context context) {
        this.digitsFilled = digitsFilled;
        this.context = context;
    }

    @Override
    public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by screen density. At density 3.0 the circle is 48 px square with
        // 18 px margins on every side.
        int size = (int) (16 * density);
        int margin = (int) (6 * density);
        ImageView circle = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        circle.setLayoutParams(params);
        return new CircleHolder(circle);
    }

    @Override
    public void onBindViewHolder(CircleHolder holder, int position) {
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (digitsFilled[position]) {
            circle.setColor(FILLED_COLOR);
        } else {
            // Colour 0 is fully transparent, so only the 2 dp outline shows on a hollow circle.
            circle.setColor(0);
            circle.setStroke((int) (2 * density), HOLLOW_COLOR);
        }
        ((ImageView) holder.itemView).setImageDrawable(circle);
        // The selected state mirrors the same flag as the drawable.
        holder.itemView.setSelected(digitsFilled[position]);
    }

    @Override
    public int getItemCount() {
        return digitsFilled.length;
    }

    public static final class CircleHolder extends RecyclerView.ViewHolder {
        public CircleHolder(ImageView circle) {
            super(circle);
        }
    }
}
