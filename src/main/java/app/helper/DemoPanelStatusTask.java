/*
 * Simulates a full panel status fetch for the demo account. After one second it picks a bundled
 * JSON file by the current location's ID, parses it into PanelResponse with the loader's Gson, and
 * converts it through FullStatusCallback.createZoneMap. PanelRequestDispatcher creates the task
 * and calls subscribe(); onSuccess and onError pass results to the RequestCallback.
 */
package app.helper;

import android.content.Context;

import app.callback2.RequestCallback;
import app.network.AsyncApiRequest;

import apierror.ParseDataException;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.MockDataProvider;

import java.util.Objects;

public final class DemoPanelStatusTask extends AsyncApiRequest {
    public final RequestCallback callback;
    public final PanelRequestDispatcher dispatcher;
    public final BaseRequestModel request;

    public DemoPanelStatusTask(PanelRequestDispatcher dispatcher, RequestCallback callback, BaseRequestModel request) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final BaseResponseModel execute() throws InterruptedException {
        Thread.sleep(1000L);
        String fileName;
        int currentLocationId = 0;
        PanelRequestDispatcher data = this.dispatcher;
        MockDataProvider loader = data.loader;

        Objects.toString(AppHelper.getCurrentLocation());
        // Without a current location the ID stays 0, and the switch sends it to the default file.
        int currentLocationID = AppHelper.getCurrentLocation() != null ? (int) AppHelper.getCurrentLocation().getLocationID() : currentLocationId;
        Context context = data.context;
        com.google.gson.Gson parser = loader.jsonParser;
        // Five known IDs map to their own files, and any other ID, including 0, gets the Business
        // Plaza file, the same one used for 424895. For example, 424896 reads
        // PanelFullStatus_Lake_House.json.
        switch (currentLocationID) {
            case 403644:
                fileName = "PanelFullStatus_Home_meritage.json";
                break;
            case 424894:
                fileName = "PanelFullStatus_Demo_Home.json";
                break;
            case 424895:
                fileName = "PanelFullStatus_Business_Plaza.json";
                break;
            case 424896:
                fileName = "PanelFullStatus_Lake_House.json";
                break;
            case 424897:
                fileName = "PanelFullStatus_Next_Generation.json";
                break;
            default:
                fileName = "PanelFullStatus_Business_Plaza.json";
                break;
        }
        // Gson maps the asset's JSON tree onto PanelResponse, and createZoneMap builds the model
        // this method returns.
        PanelResponse panel = parser.fromJson(MockDataProvider.readAssetJson(context, fileName), PanelResponse.class);
        return FullStatusCallback.createZoneMap(panel);
    }

    @Override
    public final void onError(ParseDataException error) {
        // A failure is reported with the API key of the request that started this task.
        int i = this.request.getApiKey();
        this.callback.onFailure(i, error);
    }

    @Override
    public final void onSuccess(BaseResponseModel response) {
        this.callback.onSuccess(response);
    }
}
