package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class BaseTextBinding extends a1.i_2 {

  // views
  public final TextView textView;
    /**
     * A plain field; set it through setText so the change is flagged for h2.
     */
    public String text;

    public BaseTextBinding(Object _bindingComponent, View _root, TextView textView) {
    super(0, _root, _bindingComponent);
    this.textView = textView;
  }

  public abstract void setText(String text);

}
