/*
 * Failure exception built with both message strings null; only same-package code and subclasses
 * can create it.
 */
package camera.response;

import apierror.ApiFailedException;

public final class NullParamsRequest extends ApiFailedException {
    protected NullParamsRequest() {
        super((String) null, (String) null);
    }
}
