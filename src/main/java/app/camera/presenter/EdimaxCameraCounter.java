/*
 * Counts cameras in a list by partner type: the Edimax count is pushed into the list fragment's
 * adapter, while the SkyBell and Xavi counts are returned to the caller. Every method reads
 * partner types through getCamera().getPartner() and treats a null list as zero.
 */
package app.camera.presenter;

import com.caldeto.tc2.video.edimax.enrollment.view.SelectCameraListFragment;
import com.caldeto.tc2.video.model.camera.ICamera;
import com.caldeto.tc2.video.model.camera.UnicornCamera;

import java.util.ArrayList;
import java.util.Iterator;

import cameralist.CameraListAdapter;
import cameraview.CameraSelectionView;
import app.video.layout.CameraType;

public final class EdimaxCameraCounter {
    public final CameraSelectionView view;

    public EdimaxCameraCounter(CameraSelectionView cameraSelectionView) {
        this.view = cameraSelectionView;
    }

    /**
     * A null list counts as zero. The view must be a SelectCameraListFragment or the cast throws.
     * When the adapter is null the count is discarded. edimaxState is set before the list is redrawn.
     */
    public final void updateEdimaxCount(ArrayList<ICamera> cameras) {
        int i;
        if (cameras != null) {
            Iterator<ICamera> it = cameras.iterator();
            i = 0;
            while (it.hasNext()) {
                if (it.next().getCamera().getPartner() == CameraType.ediMax) {
                    i++;
                }
            }
        } else {
            i = 0;
        }
        CameraListAdapter cameraListAdapter = ((SelectCameraListFragment) this.view).cameraAdapter;
        if (cameraListAdapter != null) {
            cameraListAdapter.edimaxState = i;
            cameraListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both skyBell and skybell_gen5 partners count, so a list with one of each plus an Edimax
     * camera returns 2. Null and empty lists return 0.
     */
    public final int countSkyBell(ArrayList<ICamera> cameras) {
        int i = 0;
        if (cameras != null && !cameras.isEmpty()) {
            Iterator<ICamera> it = cameras.iterator();
            while (it.hasNext()) {
                ICamera camera = it.next();
                if (camera.getCamera().getPartner() == CameraType.skyBell || camera.getCamera().getPartner() == CameraType.skybell_gen5) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Only UnicornCamera instances are examined; any other ICamera is skipped even when its
     * partner is xavi, because the instanceof check short-circuits first.
     */
    public final int countXavi(ArrayList<ICamera> cameras) {
        int i = 0;
        if (cameras != null && !cameras.isEmpty()) {
            Iterator<ICamera> it = cameras.iterator();
            while (it.hasNext()) {
                ICamera camera = it.next();
                if ((camera instanceof UnicornCamera) && ((UnicornCamera) camera).getCamera().getPartner() == CameraType.xavi) {
                    i++;
                }
            }
        }
        return i;
    }
}
