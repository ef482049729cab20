/*
 * A Presenter that takes add, remove and update calls, each with an int and a list of cameras and
 * each returning a boolean.
 */
package app.video.listener;

import presenter.Presenter;

import com.caldeto.tc2.video.model.camera.ICamera;
import java.util.ArrayList;

public interface ItemListener extends Presenter {
    boolean addItems(int i, ArrayList<ICamera> arrayList);

    boolean removeItems(int i, ArrayList<ICamera> arrayList);

    boolean updateItems(int i, ArrayList<ICamera> arrayList);
}
