/*
 * Base for a network request tagged with a fixed integer code; subclasses perform the call in
 * execute and report through three callbacks, with outcome state kept in public mutable fields.
 */
package app.network;

import app.helper.BaseResponse;
import retrofit2.Response;

/**
 Description : Base class of a network request
 **/
public abstract class ApiRequest<Res extends BaseResponse> {

    public final int code;

    public ApiRequest(final int requestCode) {
        code = requestCode;
    }

    public Response<Res> response;
    public Exception exception;
    public int attempts;

    public abstract Response<Res> execute();

    public abstract void onSuccess(Response<Res> response);

    public abstract void onError(Exception exception);

    public abstract void onFailure(Response<Res> response);
}
