/*
 * Applies window insets to a ViewPager and hands the same insets to each of its pages, rather than
 * letting the first page consume them. It returns the smallest system inset that any page reports
 * on each side.
 */
package viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public final class PagerInsetsListener implements OnApplyWindowInsetsListener {

    public final ViewPager viewPager;
    /**
     * Reused on each call to collect the four sides without allocating a new Rect.
     */
    public final Rect tempRect;

    public PagerInsetsListener(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.tempRect = new Rect();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        final WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        // If the pager itself consumed the insets, none are passed to the pages.
        if (applied.isConsumed()) {
            return applied;
        }
        final Rect temp = this.tempRect;
        temp.left = applied.getSystemWindowInsetLeft();
        temp.top = applied.getSystemWindowInsetTop();
        temp.right = applied.getSystemWindowInsetRight();
        temp.bottom = applied.getSystemWindowInsetBottom();

        // Dispatch to each child and keep the smallest inset on every side
        final ViewPager viewPager = this.viewPager;
        final int childCount = viewPager.getChildCount();
        // Each page gets the pager's insets, not what a sibling left over. For example, a top of
        // 24 with pages reporting 0 and 24 returns a top of 0; with no pages the pager's own
        // values are returned.
        for (int i = 0; i < childCount; i++) {
            final WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), applied);
            temp.left = Math.min(childInsets.getSystemWindowInsetLeft(), temp.left);
            temp.top = Math.min(childInsets.getSystemWindowInsetTop(), temp.top);
            temp.right = Math.min(childInsets.getSystemWindowInsetRight(), temp.right);
            temp.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), temp.bottom);
        }
        // Only the system window insets are replaced; other values are copied from the pager's
        // applied insets.
        final WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(applied);
        final Insets systemInsets = Insets.of(temp.left, temp.top, temp.right, temp.bottom);
        builder.setSystemWindowInsets(systemInsets);
        return builder.build();
    }
}
