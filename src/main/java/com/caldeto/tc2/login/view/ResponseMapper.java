/*
 * A java.util.function.Function whose behaviour is chosen by classId, used with Stream.map in
 * WhatsNewActivity; any unsupported classId fails with IllegalArgumentException.
 */
package com.caldeto.tc2.login.view;

import com.caldeto.tc2.home.data.model.response.GetFTUEResponse;

import helper.LocationHelper;
import app.request6.RecordRequest;

import java.util.function.Function;

public final class ResponseMapper implements Function {
    public final int classId;

    public ResponseMapper(int classId) {
        this.classId = classId;
    }

    // classId 0 maps FTUE responses to screen records
    @Override
    public final Object apply(Object input) {
        switch (classId) {
            case 0: {
                GetFTUEResponse response = (GetFTUEResponse) input;
                int defaultValue = WhatsNewActivity.defaultValue;
                // The location id comes from the current location at mapping time, not from the
                // response, and is cast to int, so a value outside int range would wrap.
                return new RecordRequest(response.getFtueId(), (int) LocationHelper.getCurrentLocation().getLocationID(), response.getEntityModuleId());
            }
            default:
                // Only the first-run screens (id 0) are mapped here.
                throw new IllegalArgumentException("No mapping for id " + classId);
        }
    }
}
