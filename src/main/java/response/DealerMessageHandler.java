/*
 * Turns a retried dealer-message response into a DealerMessageList for the RequestCallback, tagged
 * with the selected location id. Each message item becomes one DealerMessageInfoData, in the order
 * the response iterates them. A text message is reported as onFailure with a wrapped Exception,
 * and an ApiFailedException as onError; both are keyed by the request's API key.
 */
package response;

import com.caldeto.tc2.settings.data.model.response.DealerMessageInfoData;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import app.callback2.RequestCallback;
import app.helper.AppHelper;
import app.network.RetryCallback;

import apierror.ApiFailedException;

import app.dealer.DealerMessageItem;
import app.dealer.DealerMessageList;
import app.dealer.DealerMessageResponse;

import java.util.Iterator;

public final class DealerMessageHandler extends RetryCallback {

    public final BaseRequestModel request;
    public final RequestCallback callback;

    public DealerMessageHandler(int retryCount, int[] errorCode, BaseRequestModel request, RequestCallback callback) {
        super(retryCount, errorCode);
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onMessage(String message) {
        int key = request.getApiKey();
        Exception exception = new Exception(message);
        callback.onFailure(key, exception);
    }

    @Override
    public final void onSuccess(Object response) {
        DealerMessageResponse messageResponse = (DealerMessageResponse) response;
        // The location id is read when the response arrives, so it reflects the selection at that
        // moment, not when the request was sent.
        Long locationId = AppHelper.getSelectedLocationId();
        DealerMessageList messageList = new DealerMessageList();
        // A null response or a null message list still reaches onSuccess, with no messages added
        // and locationId left unset.
        if (messageResponse != null) {
            if (messageResponse.getMessages() != null) {
                Iterator iterator = messageResponse.getMessages().iterator();

                while (iterator.hasNext()) {
                    DealerMessageItem item = (DealerMessageItem) iterator.next();
                    DealerMessageInfoData data = new DealerMessageInfoData();
                    // Names differ between the two models: start time becomes date, body becomes
                    // message and subject becomes title.
                    data.date = item.getStartTime();
                    data.message = item.getBody();
                    data.category = item.getCategory();
                    data.messageId = item.getMessageId();
                    data.title = item.getSubject();
                    data.endTime = item.getEndTime();
                    data.status = item.getStatus();
                    messageList.messages.add(data);
                }

                messageList.locationId = locationId;
            }
        }
        callback.onSuccess(messageList);
    }

    @Override
    public final void onFailure(ApiFailedException exception) {
        int key = request.getApiKey();
        callback.onError(key, exception);
    }


}
