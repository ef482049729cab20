package app.databinding;

import android.view.View;

public abstract class BaseBinding extends a1.i_2 {

    /**
     * Forwards all three arguments unchanged and adds no fields or behaviour.
     */
    public BaseBinding(int localFieldCount, View view, Object obj) {
        super(localFieldCount, view, obj);
    }
}
