package app.video.listener;

import presenter.Presenter;
import java.util.ArrayList;

/**
 * Callbacks for adding, removing and updating items; each takes an int and a list and returns a
 * boolean.
 */
public interface ItemListener extends Presenter {
    boolean addItems(int i, ArrayList arrayList);

    boolean removeItems(int i, ArrayList arrayList);

    boolean updateItems(int i, ArrayList arrayList);
}
