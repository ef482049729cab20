/*
 * Request model that carries a last sync time and passes 133 to the base request model
 * constructor.
 */
package app.request9;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

public final class SyncRequestModel extends BaseRequestModel {

    public final long lastSyncTime;

    public SyncRequestModel(long lastSyncTime, ArrayList<String> arrayList) {
        super(133);
        this.lastSyncTime = lastSyncTime;
    }
}
