/*
 * Function chosen by mapper id. Id 0 turns an FTUE response into a record request for the current
 * location, id 1 takes a camera's device name, and any other id falls back to the input's string
 * form.
 */
package com.caldeto.tc2.login.view;

import com.caldeto.tc2.home.data.model.response.GetFTUEResponse;
import com.caldeto.tc2.video.model.camera.ICamera;

import app.request6.RecordRequest;
import app.helper.AppHelper;

import java.util.function.Function;

/**
 * Function that maps FTUE responses, cameras or nodes, selected by the mapper id.
 */
public final class FtueMapper implements Function {

    public final int mapperId;

    public FtueMapper(int mapperId) {
        this.mapperId = mapperId;
    }

    @Override
    public Object apply(Object input) {
        switch (mapperId) {
            case 0: {
                GetFTUEResponse ftueResponse = (GetFTUEResponse) input;
                // Requires a current location, whose id is read without a null check and cast to
                // int.
                return new RecordRequest(ftueResponse.getFtueId(), (int) AppHelper.getCurrentLocation().getLocationID(), ftueResponse.getEntityModuleId());
            }
            case 1: {
                return ((ICamera) input).getDeviceName();
            }
            default: {
                return input.toString();
            }
        }
    }
}
