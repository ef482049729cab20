package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;

import app.databinding.FeedbackBinding2;

/**
 * Binding of layout_unicorn_outdoor_wifi_info (the outdoor camera's Wi-Fi signal info dialog): the
 * close icon, the signal quality title and the signal value. The layout binds no variables.
 */
public class LayoutUnicornOutdoorWifiInfoBindingImpl extends FeedbackBinding2 {

    public LayoutUnicornOutdoorWifiInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ImageView) root.findViewById(R.id.icon_image),
                (TCTextView) root.findViewById(R.id.title_text),
                (TCTextView) root.findViewById(R.id.subtitle_text));
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
