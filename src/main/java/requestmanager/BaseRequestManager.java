package requestmanager;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import request.dispatch.RequestHandler;

/**
 * A request handler that sends each request it is handed to the server itself.
 */
public abstract class BaseRequestManager extends RequestHandler {

    public abstract void sendRequest(BaseRequestModel request);

    @Override
    public void handle(BaseRequestModel request) {
        sendRequest(request);
    }
}
