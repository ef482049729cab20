/*
 * An ApiFailedException whose two string arguments are both null.
 */
package app.callbacks2;

import apierror.ApiFailedException;

public final class EmptyErrorResult extends ApiFailedException {
    protected EmptyErrorResult() {
        super((String) null, (String) null);
    }
}
