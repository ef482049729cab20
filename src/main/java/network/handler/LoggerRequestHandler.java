/*
 * Sends activity-log requests to the server through a shared handler that is created on first use.
 * handle switches on the model's API key. Only key 88 is acted on: the model is cast to
 * LoggerRequest, and a logActivity call is enqueued. Its outcome goes through a VoidCallback to a
 * PublishingCallback built from the same model. Every other key is ignored.
 */
package network.handler;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.logger.LoggerRequest;
import com.caldeto.tc2.network.logger.ILoggerRestManager;

import app.callback2.RequestCallback;
import app.doorbell.tasks.VoidCallback;
import app.network.RetrofitClients;
import exception.CacheClearedException;
import request.dispatch.RequestHandler;

/**
 * Handles logger requests.
 */
public final class LoggerRequestHandler extends RequestHandler {

    public static LoggerRequestHandler instance;

    public static LoggerRequestHandler getInstance() {

        // The first call creates the handler, and every later call returns that same object.
        if (instance == null) instance = new LoggerRequestHandler();
        return instance;
    }

    @Override
    public final void handle(final BaseRequestModel model) {
        
        switch (model.getApiKey()) {

            case 88: // log activity

                // The lock is held only while the call is built and enqueued, not while the
                // request runs.
                synchronized (this) {
                    LoggerRequest request = (LoggerRequest) model;
                    // This callback publishes the outcome under the model's API key.
                    RequestCallback callback = new PublishingCallback(model);

                    // If createService throws, the callback is never invoked, so no failure is
                    // published for this request.
                    try {
                        ILoggerRestManager requestManager =
                                RetrofitClients.createService(ILoggerRestManager.class);
                        requestManager.logActivity(request).enqueue(new VoidCallback(callback, request));
                    } catch (CacheClearedException ignored) {
                        // Cache has cleared unexpectedly. Request not made.
                    }
                }
                break;
        }
    }
}
