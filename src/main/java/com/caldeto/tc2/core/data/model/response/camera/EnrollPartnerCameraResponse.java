/*
 * Holds the three provisioning strings of a partner camera enrollment. The constructor takes them
 * and tags the response with key 74, and the getters only read them back, so an instance never
 * changes after it is built.
 */
package com.caldeto.tc2.core.data.model.response.camera;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * A partner camera's enrollment (request 74): where and under which registration id the camera
 * provisions itself, and the provisioning server's certificate thumbprint.
 */
public final class EnrollPartnerCameraResponse extends BaseResponseModel {

    /**
     * Final and set only in the constructor, with no null checks, so a value passed as null stays
     * null for the life of the response.
     */
    private final String registrationID;
    private final String provisioningServiceUri;
    private final String provisioningServerThumbprint;

    public EnrollPartnerCameraResponse(String registrationID, String provisioningServiceUri,
                                       String provisioningServerThumbprint) {
        super(74);
        this.registrationID = registrationID;
        this.provisioningServiceUri = provisioningServiceUri;
        this.provisioningServerThumbprint = provisioningServerThumbprint;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public String getProvisioningServiceUri() {
        return provisioningServiceUri;
    }

    public String getProvisioningServerThumbprint() {
        return provisioningServerThumbprint;
    }
}
