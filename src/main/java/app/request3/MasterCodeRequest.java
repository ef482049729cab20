/*
 * Request model with api key 25. It carries a device id, a panel user code and the current user's
 * id, which RequestDispatcher reads to build the save-master-code body.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import app.cache.CommonCache;

public final class MasterCodeRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final long deviceId, userId;
    public final String panelUserCode;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public MasterCodeRequest(long deviceId, String panelUserCode) {
        super(25);
        this.deviceId = deviceId;
        this.panelUserCode = panelUserCode;
        // Falls back to 0 when the cache holds no user info, so building the request does not
        // depend on a signed-in user being cached.
        this.userId = CommonCache.getInstance().userInfo != null
                ? CommonCache.getInstance().userInfo.getUserID() : 0L;
    }

    // </editor-fold desc="// Constructor">

}
