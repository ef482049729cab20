package requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import models.AuthHeaders;
import models.DoorBellEnrollmentData;

/**
 * Request 39: enrolls a partner doorbell, or changes the partition and lock it is associated with,
 * authorized with the pending enrollment's access token.
 */
public final class AssociatePartitionsRequest extends BaseRequestModel {
    public final DoorBellEnrollmentData enrollmentData;
    public final AuthHeaders authHeaders;

    public AssociatePartitionsRequest(DoorBellEnrollmentData enrollmentData, AuthHeaders authHeaders) {
        super(39);
        this.enrollmentData = enrollmentData;
        this.authHeaders = authHeaders;
    }
}
