package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.genericlist.TCRecyclerView;

public final class LocationSearchBinding extends BaseSearchBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;

    static {
        // Slot 0 is the unmapped root LinearLayout. It gets setTag below, so it must be present.
        viewIdMap.put(R.id.location_search_view, 1);
        viewIdMap.put(R.id.location_recycler_view, 2);
    }

    public LocationSearchBinding(a1.d_2 bindingComponent, View root) {
        // 3 slots: the root plus the two mapped ids.
        this(bindingComponent, root, a1.i_2.n2(bindingComponent, root, 3, null, viewIdMap));
    }

    private LocationSearchBinding(a1.d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (SearchView) bindings[1]
        );
        TCRecyclerView locationRecyclerView = (TCRecyclerView) bindings[2];
        LinearLayout rootSearch = (LinearLayout) bindings[0];
        rootLayout = rootSearch;
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        l2();
    }

    @Override
    public final void h2() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }

    @Override
    public final void l2() {
        synchronized (this) {
            // 1 is the only flag. k2 stays true until h2 clears it.
            dirtyFlags = 1;
        }
        q2();
    }

    @Override
    public final boolean k2() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean o2(Object object, int localFieldId, int fieldId) {
        return false;
    }

}
