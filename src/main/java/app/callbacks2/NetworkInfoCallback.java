/*
 * Refreshes a camera from a signal-strength reply and returns it in a CameraResponse. The numeric
 * signal strength is written onto the request's camera. An optional details string is then parsed
 * for camera type, network mask, IP address and gateway, which are written into the camera's
 * device and Wi-Fi network info. When the reply has no signal strength info, the camera is
 * returned as it came. Failures are reported with the model's API key.
 */
package app.callbacks2;

import java.util.Objects;
import java.util.StringTokenizer;

import app.callback2.RequestCallback;
import app.model.request.CameraRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import camera.response.CameraResponse;
import camera.response.CameraSignalStrengthResponse;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.CameraConfiguration;
import com.caldeto.tc2.video.model.device.NetworkInfo;
import com.caldeto.tc2.video.model.device.WiFi;

public final class NetworkInfoCallback extends RetryCallback {
    public final CameraRequest request;
    public final RequestCallback callback;
    public final BaseRequestModel model;

    public NetworkInfoCallback(int maxRetries, int[] retryCodes, CameraRequest request, ResponseCallback callback, BaseRequestModel model) {
        super(maxRetries, retryCodes);
        this.request = request;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void onSuccess(Object response) {
        CameraSignalStrengthResponse cameraSignalStrengthResponse = (CameraSignalStrengthResponse) response;
        cameraSignalStrengthResponse.getResultData();
        CameraRequest cameraRequest = this.request;
        Objects.toString(cameraRequest.camera);
        Camera camera = cameraRequest.camera;
        if (cameraSignalStrengthResponse.getSignalStrengthInfo() != null) {
            int signalStrength = cameraSignalStrengthResponse.getSignalStrengthInfo().getSignalStrength();
            camera.setWifiSignal(signalStrength);
        }
        CameraResponse cameraResponse = new CameraResponse(camera);
        if (cameraSignalStrengthResponse.getSignalStrengthInfo() != null) {
            // Parsing writes into the camera held by cameraResponse, which is the camera passed to
            // the CameraResponse constructor above.
            if (cameraSignalStrengthResponse.getSignalStrength().getDetails() != null) {
                Camera responseCamera = cameraResponse.camera;
                // The info string holds "key:value" pairs joined by '&'.
                StringTokenizer stringTokenizer = new StringTokenizer(cameraSignalStrengthResponse.getSignalStrengthInfo().getDetails(), "&");
                while (stringTokenizer.hasMoreTokens()) {
                    String nextToken = stringTokenizer.nextToken();
                    if (nextToken.contains(":")) {
                        StringTokenizer pairTokenizer = new StringTokenizer(nextToken, ":");
                        String key = pairTokenizer.nextToken().trim();
                        // Only the text up to a second colon is kept, so "Gateway:a:b" yields "a".
                        // "Gateway:" has no second token and yields an empty value. Because
                        // StringTokenizer skips leading delimiters, ":x" gives key "x" and an
                        // empty value.
                        String value = pairTokenizer.hasMoreTokens() ? pairTokenizer.nextToken().trim() : "";
                        // networkInfo is reset for every token, so a mask or IP address is only
                        // set when this token's own lookup reaches a non-null network.
                        NetworkInfo networkInfo = null;
                        // Keys are matched exactly after trimming, case included; unknown keys
                        // such as "SSID" are ignored.
                        switch (key) {
                            case "Camera Type":
                                // Needs getDevice() to be non-null; unlike the network keys, this
                                // branch has no null guard.
                                responseCamera.getDevice().type = value;
                                break;
                            case "Network Mask": {
                                CameraConfiguration cameraConfiguration = responseCamera.getConfiguration();
                                if (cameraConfiguration != null) {
                                    WiFi wiFi = cameraConfiguration.getWifi();
                                    if (wiFi != null) {
                                        networkInfo = wiFi.getNetwork();
                                    }
                                }
                                if (networkInfo != null) {
                                    networkInfo.setNetworkMask(value);
                                }
                                break;
                            }
                            case "IP Address": {
                                CameraConfiguration cameraConfiguration = responseCamera.getConfiguration();
                                if (cameraConfiguration != null) {
                                    WiFi wiFi = cameraConfiguration.getWifi();
                                    if (wiFi != null) {
                                        networkInfo = wiFi.getNetwork();
                                    }
                                }
                                if (networkInfo != null) {
                                    networkInfo.setIpAddress(value);
                                }
                                break;
                            }
                            case "Gateway":
                                // This branch changes nothing when configuration, wifi or
                                // network is null.
                                if (responseCamera.getConfiguration() != null && responseCamera.getConfiguration().getWifi() != null
                                        && responseCamera.getConfiguration().getWifi().getNetwork() != null) {
                                    responseCamera.getConfiguration().getWifi().getNetwork().setGateway(value);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // After all pairs are applied, a new CameraResponse wraps the same camera object.
                cameraResponse = new CameraResponse(responseCamera);
            }
            // The strength is applied again here, onto the response's camera, so it is set whether
            // or not details were parsed.
            int signalStrength = cameraSignalStrengthResponse.getSignalStrengthInfo().getSignalStrength();
            cameraResponse.camera.setWifiSignal(signalStrength);
        }
        this.callback.onSuccess(cameraResponse);
    }

    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.model.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.callback.onError(this.model.getApiKey(), apiFailedException);
    }
}
