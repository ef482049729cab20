/*
 * Response model wrapping one diagnostic info record, registered under fixed id 71.
 */
package app.wifi.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class DoorBellDiagnosticsResponse extends BaseResponseModel {
    public ElleFenDiagnosticInfo diagnosticInfo;

    public DoorBellDiagnosticsResponse() {
        super(71);
    }
}
