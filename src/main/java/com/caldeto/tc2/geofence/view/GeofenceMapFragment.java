/*
 * Lets the user place and size a circular geofence for one saved location on a map, then sends it
 * to be saved. The center comes from the stored geofence, the device's position or a chosen
 * address, and the radius comes from dragging a handle on a circle overlay; both are held in
 * latitude, longitude and radius, which the save path copies into the cached Location. The map
 * arrives in onMapReady, but the hidden center and radius markers and the overlay are built only
 * in onCameraIdle, so the touch and move code needs that to have run first. Saving first passes a
 * notification-permission check, then sends a request; the result arrives in onResponse or
 * onResult, which show follow-up dialogs or the prompt to configure another location. Dialog,
 * permission and location-settings state survive recreation through the saved-instance bundle.
 */
package com.caldeto.tc2.geofence.view;

import apierror.ApiFailedException;
import app.location.ui.AddressAutoCompleteAdapter;
import app.cache.CommonCache;
import config.BuildConfig;
import androidx.activity.result.contract.ActivityResultContracts;
import app.geofence2.GeofenceManager;
import app.helper.AppHelper;
import location.GeocodeCallable;
import location.GeofenceSync;
import location.LocationUtils;
import app.maps.GeofenceRequest;
import app.maps.LocationPoint;
import app.maps.ScaleBarCalculator;
import mvp.Presenter;
import app.live.view.StreamListener;
import app.requests.RequestDispatcher;
import app.requests.RequestRegistry;
import app.subscription.RequestManager;
import app.location.LocationTracker;
import app.wrapper.ViewWrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Geofence;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Objects;
import java.util.Timer;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The fragment is itself the map callback, location listener, camera-idle listener and
 * activity-result callback, so each of those events lands in a method below and works on the
 * shared fields declared here.
 */
public class GeofenceMapFragment extends BaseFragment implements OnMapReadyCallback, LocationTracker.Listener, GoogleMap.OnCameraIdleListener, ActivityResultCallback<ActivityResult> {
    public static final int DEFAULT_CODE = 0;
    public Context appContext;
    public AddressAutoCompleteAdapter addressAdapter;
    public CustomAutoCompleteTextView addressInput;
    public GoogleMap googleMap;
    public ViewWrapper presenter;
    /**
     * Geofence radius in meters, since the touch code derives it as pixels times meters per pixel.
     * It starts at 500 and is set back to 500 for a new configuration or whenever a drag happens
     * without geofence info.
     */
    public Float radius = 500.0F;
    /**
     * Id of the location being edited. It stays -1 until onCreate reads it from the arguments or
     * the restored bundle.
     */
    public long locationId = -1L;
    public boolean isSaving = false;
    public GeofenceCircleView geofenceOverlay;
    public GeofenceScaleView scaleView;
    public ConfirmationDialogFragment confirmationDialog;
    public MapView mapView;
    public FrameLayout mapLayout;
    public TCTextView radiusText;
    public Geofence geofence;
    public FloatingActionButton locateFab;
    public LinearLayout messageLayout;
    public Button saveButton;
    public android.location.Location currentLocation;
    /**
     * Current center. Either may be null until a stored center, a restored value or a location
     * supplies one; onSaveInstanceState writes them only when set, so a restore brings back null
     * rather than 0.
     */
    public Double latitude, longitude;
    /**
     * Center and radius the geofence had when the screen opened. onResponse compares against them
     * to detect a save where nothing changed.
     */
    public Double savedLatitude, savedLongitude;
    public Float savedRadius;
    /**
     * Both markers are created invisible in onCameraIdle; the circle overlay is drawn between them
     * and the touch code moves the radius marker.
     */
    public Marker centerMarker;// center mark on the center of map.
    public Marker radiusMarker; // radius mark on the circumference of the circle.
    /**
     * Started in onResume with a 60 second task while the first location is awaited, and cancelled
     * in onPause so it cannot fire after the screen is left.
     */
    public Timer timeoutTimer;
    public LocationTracker locationProvider;
    public String mapAddress;
    /**
     * One launcher serves several flows, so onActivityResult tells them apart by a request code
     * carried in the result intent rather than by the launcher.
     */
    public ActivityResultLauncher<Intent> permissionLauncher;
    /**
     * Visibility of the help overlay, restored from the bundle; while the overlay is shown the
     * address field has no suggestion adapter.
     */
    public int helpVisibility = View.GONE;
    public View helpView;
    public boolean fromSettings;
    /**
     * Cleared in onPause; onResume asks the tracker for a location only while this is false and
     * the center is still unknown.
     */
    public boolean locationResolved;
    public Handler handler5;
    /**
     * Size of the overlay's expand bitmap; the drag code treats a touch within this many pixels of
     * the radius marker, in each axis, as grabbing it.
     */
    public int markerWidthPx, markerHeightPx;
    /**
     * True when the stored geofence had no center (the -1000 sentinel in onCreate); such a screen
     * starts at 0,0 with a 500 m radius and asks for an address once location settings are
     * resolved.
     */
    public boolean isNewConfig;
    /**
     * Which dialog must be reopened after recreation: 10 for the update-center dialog, 12 for the
     * enter-address dialog, -1 once the user has answered. onPendingResume reads it and it is kept
     * in the saved bundle.
     */
    public int updateDialogStatus;
    /**
     * Set in onCameraIdle to the marker bitmap width, so the value it is compared with in the
     * touch code is a pixel count.
     */
    public float touchToleranceMeters;
    /**
     * Lets checkLocationSettings offer the turn-on-location prompt only once; it is cleared after
     * the first check and kept across recreation.
     */
    public boolean turnOnDialogShown = true;
    /**
     * Cleared when a location permission is missing or denied and set again by
     * checkLocationSettings; the request code 1000 result asks for an address only while it is
     * true.
     */
    public boolean locationPermissionGranted = true;
    public StreamListener navigator;
    /**
     * Bound to the looper of the thread that constructs the fragment. Whatever sends the message,
     * it acts only while the fragment is visible, ending the wait with an error dialog whose OK
     * button goes back.
     */
    public final Handler timeoutHandler = new Handler(message -> {
        if (getIsVisible()) {
            // Pause the map view
            mapView.onPause();
            dismissProgressBar();
            showErrorDialog(getString(com.caldeto.tc2.R.string.msg_unable_to_locate));
        }
        return true;
    });
    /**
     * Copies the edited center and radius into the cached location's geofence object before any
     * permission step, so saveGeofence, which looks the location up again by id, sends the new
     * values. A missing location or missing geofence info makes the tap do nothing.
     */
    public final View.OnClickListener saveClickListener = view -> {
        Location location = AppHelper.getLocationById(locationId);
        if (location == null) return;
        Geofence geofenceInfo = location.getGeoFenceInfo();
        if (geofenceInfo == null) return;
        geofenceInfo.setRadius(radius);
        geofenceInfo.setLatitude(latitude);
        geofenceInfo.setLongitude(longitude);
        // An id is made only when a user is cached and the stored id is null or empty. It is the
        // Base64 of the text userId_locationId, so user 42 and location 7 give the encoding of
        // "42_7"; onResponse builds the same string with the Android Base64 class, and both give
        // identical output because neither adds line breaks.
        if (CommonCache.getInstance().userInfo != null) {
            boolean isGeofenceIDEmpty = location.getGeoFenceInfo().getGeofenceID() == null
                    || location.getGeoFenceInfo().getGeofenceID().isEmpty();
            if (isGeofenceIDEmpty) {
                String userId = String.valueOf(CommonCache.getInstance().userInfo.getUserID());
                userId = userId.concat("_").concat(String.valueOf(location.getLocationID()));
                CommonCache.getInstance().userInfo.getUserID();
                location.getLocationID();
                geofenceInfo.setGeofenceID(Base64.getEncoder().encodeToString(userId.getBytes(StandardCharsets.UTF_8)));
            }
        }
        location.setGeoFenceInfo(geofenceInfo);
        // From Android 13 the notification permission state picks the path: state 0 saves at once,
        // states 1 and 2 ask for the permission with code 116, answered in
        // onRequestPermissionsResult, and state 3 offers the app settings. Other states do
        // nothing, and older versions save directly.
        if (DeviceUtils.isAndroid13OrHigher()) {
            final String[] permissionList = new String[]{"android.permission.POST_NOTIFICATIONS"};
            int ret = PermissionUtils.getNotificationPermissionState(requireActivity(), permissionList);
            switch (ret) {
                case 0:
                    saveGeofence();
                    break;
                case 1:
                case 2:
                    PermissionUtils.requestPermissions(this, permissionList, 116);
                    break;
                case 3:
                    UIUtils.showPostNotificationDialog(requireActivity(),
                            new ConfirmationDialogFragment.OkCancelListener() {
                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    dialog.dismiss();
                                    UIUtils.openAppSettings(appContext);
                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void onCancel2(DialogInterface dialog) {
                                    dialog.dismiss();
                                    promptConfigureAnotherLocation();
                                }

                                @Override
                                public void writeToParcel(Parcel parcel, int flags) {
                                }
                            });
                    break;
            }
        } else saveGeofence();
    };
    /**
     * The locate button asks whether to move the center to the device's position; the answer is
     * handled by updateListener.
     */
    public final View.OnClickListener locateClickListener = view -> showUpdateGeofenceDialog();
    public final View.OnClickListener helpClickListener = view -> setViewVisibility(helpView, View.VISIBLE);
    /**
     * The suggestion adapter is attached only after the help overlay is closed, matching what
     * onCreateView does when help starts hidden.
     */
    public final View.OnClickListener doneClickListener = view -> {
        setViewVisibility(helpView, View.GONE);
        if (getActivity() != null) {
            addressAdapter = new AddressAutoCompleteAdapter(appContext);
            addressInput.setAdapter(addressAdapter);
        }
    };

    public final View.OnClickListener closeMessageClickListener = view -> {
        messageLayout.setVisibility(View.INVISIBLE);
    };
    public final DismissDialogListener cancelListener = new DismissDialogListener();
    /**
     * Moves the center to the best known position: the last known location from GeofenceSync
     * first, then currentLocation, otherwise the old center. Clearing updateDialogStatus stops
     * onPendingResume from reopening this dialog.
     */
    public final DialogInterface.OnClickListener updateListener = (dialogInterface, i) -> {
        updateDialogStatus = -1;
        android.location.Location lastLocation = GeofenceSync.getLastKnownLocation(requireActivity());
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        } else {
            latitude = currentLocation != null ? currentLocation.getLatitude() : latitude;
            longitude = currentLocation != null ? currentLocation.getLongitude() : longitude;
        }
        // Map and marker updates run only when geofence info was loaded; the scale is refreshed
        // either way.
        setViewVisibility(geofenceOverlay, View.VISIBLE);
        dialogInterface.dismiss();
        android.location.Location loc = new android.location.Location("Location");
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        if (geofence != null) {
            moveGeofenceToLocation(loc);
            // For a new configuration the overlay's start and end markers are set to the current
            // center and radius markers.
            if (isNewConfig) {
                geofenceOverlay.startMarker = centerMarker;
                geofenceOverlay.endMarker = radiusMarker;
            }
            enableSaveButton();
        }
        updateScaleView(googleMap.getCameraPosition());
    };
    /**
     * Passed to animateCamera only to fill the parameter; finishing or cancelling the zoom needs
     * no action.
     */
    public final GoogleMap.CancelableCallback cameraCallback = new GoogleMap.CancelableCallback() {
        @Override
        public void onFinish() {
        }

        @Override
        public void onCancel() {
        }
    };
    /**
     * Decides whether a touch on the overlay grabs the radius handle or falls through to the map,
     * then turns finger movement into a new radius. Both marker positions are read before anything
     * else, so the listener relies on onCameraIdle having created the markers.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener mapTouchListener = new View.OnTouchListener() {
        // Set by a down event that lands on the handle; move events are ignored unless it is true.
        boolean isDragging = false;
        // Kept so a new limit toast replaces the previous one instead of queuing behind it.
        Toast lastToast = null;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final LatLng centerMarkerPos = centerMarker.getPosition();
            final LatLng radiusMarkerPos = radiusMarker.getPosition();

            final Float touchX = event.getX();
            final Float touchY = event.getY();

            final int px = Math.round(touchX); // TouchX x coordinate
            final int py = Math.round(touchY); // TouchY y coordinate

            final Point touchPoint = new Point();
            touchPoint.set(px, py);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // If user tries to drag the radius marker and move it around
                Projection projection = googleMap.getProjection();
                final Point radiusPos = projection.toScreenLocation(radiusMarkerPos);
                final Point circleCenter = projection.toScreenLocation(centerMarkerPos);
                // clickRadius is the finger's pixel distance from the circle center. In screen
                // coordinates y grows downward, so atan2 gives 0 for a touch straight right of the
                // center and -90 degrees for one straight above; adding 90 turns those into 90 and
                // 0, so 0 means up on screen, and the result is converted back to radians for
                // destinationPoint.
                final float clickRadius = (float) Math.sqrt(Math.pow(px - circleCenter.x, 2) + Math.pow(py - circleCenter.y, 2));

                // Calculate degrees from center of the circle to touched point
                final double angle = Math.atan2((py - circleCenter.y), (px - circleCenter.x));
                // Rotate angle by 90 degrees to align with compass's north as 0/360
                final double degrees = Math.toDegrees(angle) + 90;

                // Convert degrees value back to radians, this rotated value will be used to find new center point on circumference
                final Double newRadiusPointDegree = Math.toRadians(degrees);

                final Float metersPerPixel = LocationUtils.metersPerPixel(centerMarkerPos, projection);
                // A zero scale would make the pixel conversions below divide by zero, so the touch
                // is handed to the map instead.
                if (metersPerPixel.compareTo(0f) == 0) return false;

                // diffInPx is how far, in pixels, the touch lies from the drawn edge. Example:
                // radius 500 m at 2 m per pixel puts the edge 250 px out; a touch 240 px out gives
                // radiusMeter 480, diff 20 m and diffInPx 10, which is within a 48 px tolerance.
                final Float radiusMeter = clickRadius * metersPerPixel;
                final float diff = radius - radiusMeter;
                final float diffInPx = Math.abs(diff) / metersPerPixel;

                // Find the coordinate of a point that corresponding from centerMarkerPos to the user touched point
                final LatLng pointOnCircum = LocationUtils.destinationPoint(centerMarkerPos, radius, newRadiusPointDegree);
                if (pointOnCircum == null) return false;
                // Near the edge the radius marker jumps to the touched angle at the current
                // radius, and dragging starts only if the finger lies inside a box of one marker
                // width and height on each side of that marker's new screen point.
                if (diffInPx <= touchToleranceMeters) {
                    radiusMarker.setPosition(pointOnCircum);
                    geofenceOverlay.invalidate();
                    final LatLng newRadiusPos = radiusMarker.getPosition();
                    projection = googleMap.getProjection();
                    final Point newRadiusPointOnScreen = projection.toScreenLocation(newRadiusPos);

                    boolean xRange = px <= (newRadiusPointOnScreen.x + markerWidthPx)
                            && px >= (newRadiusPointOnScreen.x - markerWidthPx);
                    boolean yRange = py <= (newRadiusPointOnScreen.y + markerHeightPx)
                            && py >= (newRadiusPointOnScreen.y - markerHeightPx);
                    if (xRange && yRange) {
                        isDragging = true;
                        return true;
                    }
                } else {
                    // A touch away from the edge returns false, so the overlay gets no further
                    // events of that gesture and the map handles it, for example as a pan.
                    isDragging = false;
                    return false;
                }
                // A near-edge touch outside the marker box reaches this line and is still consumed
                // by the final return true.
                updateScaleView(googleMap.getCameraPosition());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves that did not start on the handle are left to the map.
                if (!isDragging) {
                    return false;
                }
                // move the geofence here.
                Projection projection = googleMap.getProjection();
                // The new radius is the finger's pixel distance from the center times the meters
                // per pixel at the center.
                final Point circleCenterBeforeDrag = projection.toScreenLocation(centerMarkerPos);
                final float newRadiusInPixel = (float) Math.sqrt(Math.pow(px - circleCenterBeforeDrag.x, 2) + Math.pow(py - circleCenterBeforeDrag.y, 2));
                final Float metersPerPixel = LocationUtils.metersPerPixel(centerMarkerPos, projection);
                if (metersPerPixel.compareTo(0f) == 0) return false;

                // The radius is clamped to the geofence's limits by comparing rounded meters.
                // Example: with limits 200 and 5000, a computed 150.4 rounds to 150 and becomes
                // 200, while 5000.4 rounds to 5000 and is kept unrounded.
                if (geofence != null) {
                    final float newRadius = metersPerPixel * newRadiusInPixel;
                    final float maxRadius = geofence.getMaxRadius();
                    final float minRadius = geofence.getMinRadius();

                    if (Math.round(newRadius) < Math.round(minRadius)) {
                        radius = minRadius;
                    } else if (Math.round(newRadius) > Math.round(maxRadius)) {
                        radius = maxRadius;
                    } else {
                        radius = newRadius;
                    }
                } else {
                    radius = 500f;
                }

                // In metric locales the limit in meters is shown in kilometers by dividing by
                // 1000; otherwise it is scaled by the fixed factor and formatted to at most two
                // decimals. A message is built only when the radius sits at or beyond a limit.
                final float unitDivisor = 1000.0F;
                String message = null;
                if (geofence != null && radius <= geofence.getMinRadius()) {
                    if (DeviceUtils.isMetricSystem()) {
                        message = String.format(getString(com.caldeto.tc2.R.string.msg_your_geofence_radius_below), "" + (geofence.getMinRadius() / unitDivisor));
                    } else {
                        message = String.format(getString(com.caldeto.tc2.R.string.msg_your_geofence_radius_below), new DecimalFormat("##.##").format(geofence.getMinRadius() * 0.0006213699816726148));
                    }
                } else if (geofence != null && radius >= geofence.getMaxRadius()) {
                    if (DeviceUtils.isMetricSystem()) {
                        message = String.format(getString(com.caldeto.tc2.R.string.msg_your_geofence_radius_above), "" + (geofence.getMaxRadius() / unitDivisor));
                    } else {
                        message = String.format(getString(com.caldeto.tc2.R.string.msg_your_geofence_radius_above), new DecimalFormat("##.##").format(geofence.getMaxRadius() * 0.0006213699816726148));
                    }
                }
                // The earlier toast is cancelled on every move, even when no new message follows.
                if (lastToast != null) lastToast.cancel();
                if (getActivity() != null && message != null) {
                    lastToast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT);
                    lastToast.show();
                }
                radiusText.setText("" + radius);
                // Same angle rule as in the down branch: the marker follows the finger's direction
                // but sits at the clamped radius, so at a limit it stays short of or past the
                // finger.
                final Double newRadiusPointDegree = Math.toRadians(Math.toDegrees(Math.atan2((py - circleCenterBeforeDrag.y), (px - circleCenterBeforeDrag.x))) + 90);

                final LatLng pointOnCircum = LocationUtils.destinationPoint(centerMarkerPos, radius, newRadiusPointDegree);
                if (pointOnCircum == null) return false;
                radiusMarker.setPosition(pointOnCircum);

                //radius changed, need to do zoom here
                int zoom = LocationUtils.zoomForRadius(radius);
                // When the radius calls for a different whole zoom level, the camera animates to
                // it around the center over one second while the overlay's animator is posted
                // after 16 ms; otherwise only the circle is redrawn over the unchanged map.
                if (zoom != (int) googleMap.getCameraPosition().zoom) {
                    // Animate the circle while the camera zooms
                    geofenceOverlay.radius = 1000;
                    geofenceOverlay.handler.postDelayed(geofenceOverlay.animator, 16L);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerMarkerPos, zoom), 1000, cameraCallback);
                    geofenceOverlay.invalidate();
                } else {
                    //radius is in between, we can freeze the map and keep refresh the circle
                    geofenceOverlay.invalidate();
                }
                // Any drag enables saving and refreshes the scale; returning true keeps the rest
                // of the gesture on the overlay.
                enableSaveButton();
                updateScaleView(googleMap.getCameraPosition());
            }
            return true;
        }
    };

    @Override
    public void onSubscribed(int requestType) {
        // Request type 50 is the geofence save; onResponse and onPendingResume check the same
        // type.
        if (requestType == 50) {
            showProgress(getString(com.caldeto.tc2.R.string.saving_geofence));
        }
    }

    /**
     * Handles results from permissionLauncher. The request code comes from the result intent's
     * requestCode extra and is -1 when the extra is absent, which matches no branch.
     */
    @Override
    public void onActivityResult(ActivityResult object) {
        ActivityResult activityRes = (ActivityResult) object;
        int requestCode = activityRes.getData().getIntExtra("requestCode", -1);
        int resultCode = activityRes.getResultCode();
        // Code 1000 is the location-settings resolution: on success a new configuration asks for
        // an address and disables saving until the center changes; updateDialogStatus 12 lets that
        // dialog reappear after recreation.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (isNewConfig && locationPermissionGranted) {
                    updateDialogStatus = 12;
                    showEnterAddressDialog();
                    saveButton.setEnabled(false);
                }
            }
        } else if (requestCode == 201) {
            // A 201 result carries a permission answer in its extras; it is passed to
            // onRequestPermissionsResult whether the result is OK or canceled, and other result
            // codes are dropped.
            int requestResultCode = activityRes.getData().getIntExtra("extra_result_code", -1);
            String[] permission = activityRes.getData().getStringArrayExtra("extra_permission_list");
            int[] grantedResults = activityRes.getData().getIntArrayExtra("extra_grant_result");
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    onRequestPermissionsResult(requestResultCode, permission, grantedResults);
                    break;
                case Activity.RESULT_OK:
                    onRequestPermissionsResult(requestResultCode, permission, grantedResults);
                    break;
                default:
                    break;
            }
        } else if (requestCode == 456) {
            // Code 456 forwards a back key press from the launched screen to this activity's back
            // dispatcher.
            if (resultCode == Activity.RESULT_OK && activityRes.getData().getIntExtra("keycode", -1) == KeyEvent.KEYCODE_BACK && getActivity() != null) {
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    /**
     * The map view is created and started here, on every start of the fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        MapView view = this.mapView;
        // Allow disk access on this thread while the map view is created
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        // The finally block restores the earlier policy even when map creation throws, so the
        // relaxed policy never outlives these two calls.
        try {
            view.onCreate(null);
            view.onStart();
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context is kept for dialogs, permission checks and geocoding in the methods
        // below.
        appContext = context;
    }

    /**
     * Handles a successful response. The progress bar is dismissed for any response, but only the
     * geofence save, api key 50, has follow-up work.
     */
    @Override
    public void onResponse(BaseResponseModel model) {
        model.getApiKey();
        dismissProgressBar();

        if (model.getApiKey() == 50) {
            // Without a cached user only the success dialog is shown. With one, the saved
            // location's geofence status becomes 2, which also removes it from the status 0
            // locations that promptConfigureAnotherLocation looks for.
            if (CommonCache.getInstance().userInfo != null) {
                CommonCache.getInstance().userInfo.setPushNotificationStatus(2, getContext());
            }
            if (CommonCache.getInstance().userInfo == null) showSetupSuccessDialog();
            else {
                LongSparseArray locationMap = AppHelper.getLocations();
                if (locationMap != null) {
                    Location savedLocation = (Location) locationMap.get(locationId);
                    if (savedLocation != null && savedLocation.getLocationModuleFlags() != null) {
                        savedLocation.getLocationModuleFlags().setGeofenceStatusForLocation(2);
                    }
                }
                // Objects.equals compares the boxed values and treats two nulls as equal. A new
                // configuration that was not recreated has no saved center, so its save takes the
                // else branch; after a restore the saved values come from getDouble and getFloat,
                // which give 0 when the keys were absent.
                if (Objects.equals(latitude, savedLatitude) && Objects.equals(longitude, savedLongitude) && Objects.equals(radius, savedRadius)) {
                    // An unchanged geofence gets a non-cancelable dialog asking the user to update
                    // it; its cancel button leads to the next-location prompt.
                    confirmationDialog = new ConfirmationDialogFragment();
                    confirmationDialog.setDialogContent(getString(com.caldeto.tc2.R.string.update),
                            getString(com.caldeto.tc2.R.string.msg_please_update_geofence),
                            getString(com.caldeto.tc2.R.string.cancel_caps), getString(com.caldeto.tc2.R.string.ok),
                            new ConfirmationDialogFragment.OkCancelListener() {
                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    dialog.dismiss();
                                    dismissProgressBar();
                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void onCancel2(DialogInterface dialog) {
                                    promptConfigureAnotherLocation();
                                }

                                @Override
                                public void writeToParcel(Parcel parcel, int flags) {
                                }
                            });
                    confirmationDialog.setCancelable(false);
                    confirmationDialog.show(requireActivity().getSupportFragmentManager(), "update_geofence_dialog");
                } else {
                    // A changed geofence is stored with RequestRegistry under the location id as
                    // an active point with the new center, the radius and the Base64 id of
                    // userId_locationId.
                    LocationPoint request = new LocationPoint();
                    String orgId = CommonCache.getInstance().userInfo.getUserID() + "_" + locationId;
                    // The catch branch cannot be reached in practice, since every Java platform
                    // must support UTF-8.
                    String encodedGeofenceId = "";
                    try {
                        encodedGeofenceId = android.util.Base64.encodeToString(orgId.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
                    } catch (UnsupportedEncodingException e) {

                    }
                    request.name = encodedGeofenceId;
                    request.active = true;
                    request.latitude = latitude;
                    request.longitude = longitude;
                    request.radius = radius;
                    RequestRegistry.instance.storeTracking(locationId, request);
                    // show success dialog if we are still visible
                    if (this.getIsVisible()) {
                        GeofenceManager geofenceManager = GeofenceManager.instance;
                        geofenceManager.attachContext(appContext);
                        geofenceManager.requestGeofences();
                        showSetupSuccessDialog();
                    }
                }
            }
        }
    }

    /**
     * Sets up state before any view exists, either from the saved bundle or from the fragment
     * arguments and the cached location.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Objects.toString(savedInstanceState);
        super.onCreate(savedInstanceState);

        // A restore takes every value from the bundle written by onSaveInstanceState; a restored
        // center also becomes currentLocation, so moveGeofenceToLocation and updateListener have a
        // fallback.
        if (savedInstanceState != null) {
            geofence = savedInstanceState.getParcelable("loc_geo_info");
            mapAddress = savedInstanceState.getString("map_address");
            locationId = savedInstanceState.getLong("geo_loc_id");
            isNewConfig = savedInstanceState.getBoolean("is_new_config");
            latitude = savedInstanceState.containsKey("latitude") ? savedInstanceState.getDouble("latitude") : null;
            longitude = savedInstanceState.containsKey("longitude") ? savedInstanceState.getDouble("longitude") : null;
            radius = savedInstanceState.getFloat("radius");
            updateDialogStatus = savedInstanceState.getInt("update_geofence_dialog_status");
            fromSettings = savedInstanceState.getBoolean("is_from_settings");
            helpVisibility = savedInstanceState.getInt("should_display_help");
            savedLatitude = savedInstanceState.getDouble("geofence_saved_latitude");
            savedLongitude = savedInstanceState.getDouble("geofence_saved_longitude");
            savedRadius = savedInstanceState.getFloat("geofence_saved_radius");
            turnOnDialogShown = savedInstanceState.getBoolean("turn on dialog already displayed");

            if (latitude != null && longitude != null) {
                android.location.Location location = new android.location.Location("Location");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                currentLocation = location;
            }
            Objects.toString(currentLocation);
        } else {
            // Opened from settings the id is under locationid, otherwise under geo_loc_id. An id
            // of 0 or less, or one with no cached location, leaves geofence null and goes straight
            // to the next-location prompt.
            Bundle args = getArguments();
            Objects.toString(args);
            if (args != null) {
                fromSettings = args.getBoolean("from_settings");
                if (fromSettings) {
                    locationId = requireArguments().getLong("locationid");
                } else {
                    locationId = requireArguments().getLong("geo_loc_id");
                }
                Location fetchedLocation = AppHelper.getLocationById(locationId);
                if (locationId > 0 && fetchedLocation != null)
                    geofence = fetchedLocation.getGeoFenceInfo();
                else promptConfigureAnotherLocation();
            }
            if (geofence != null) {
                // Center coordinates
                geofence.getLatitude();
                geofence.getLongitude();

                // Latitude and longitude both equal to -1000 mark a geofence with no center yet;
                // such a screen starts as a new configuration at 0,0 with a 500 m radius and no
                // saved values to compare against.
                if (geofence.getLatitude().compareTo(-1000.0d) == 0 && geofence.getLongitude().compareTo(-1000.0d) == 0) {
                    isNewConfig = true;
                    latitude = 0.0d;
                    longitude = 0.0d;
                    radius = 500F;
                } else {
                    // An existing geofence starts from its stored center and radius, and that
                    // center also becomes the fallback currentLocation.
                    isNewConfig = false;
                    latitude = geofence.getLatitude();
                    longitude = geofence.getLongitude();
                    radius = geofence.getRadius();

                    // Kept so onResponse can tell whether a save changed anything.
                    savedLatitude = latitude;
                    savedLongitude = longitude;
                    savedRadius = radius;

                    android.location.Location location = new android.location.Location("Location");
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);
                    currentLocation = location;

                }
            }
        }

        // MapsInitializer runs before onStart creates the map view. The launcher is registered
        // here because the Activity Result API requires registration before the fragment reaches
        // the started state.
        FragmentActivity activity = requireActivity();
        MapsInitializer.initialize(activity);

        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this);
    }

    /**
     * Builds the screen and wires its listeners, then either requests a missing location
     * permission or goes on to the location-settings check.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.caldeto.tc2.R.layout.fragment_geofence_map, container, false);
        // The presenter is created with each view and handed this fragment; getPresenter returns
        // it.
        presenter = new ViewWrapper(1);
        presenter.onSuccess(this);
        handler5 = new Handler(Looper.myLooper());
        mapLayout = view.findViewById(com.caldeto.tc2.R.id.mapLayout);
        mapView = view.findViewById(com.caldeto.tc2.R.id.map);
        // The map arrives later in onMapReady, so nothing in this method touches googleMap.
        mapView.getMapAsync(this);

        addressInput = view.findViewById(com.caldeto.tc2.R.id.autocomplete);
        saveButton = view.findViewById(com.caldeto.tc2.R.id.save_coordinates);
        saveButton.setOnClickListener(saveClickListener);
        // Saving starts enabled; the only call that disables it is the request code 1000 branch of
        // onActivityResult.
        enableSaveButton();

        locateFab = view.findViewById(com.caldeto.tc2.R.id.fab_current_loc);
        locateFab.setOnClickListener(locateClickListener);

        Button helpButton = view.findViewById(com.caldeto.tc2.R.id.map_help);
        helpButton.setOnClickListener(helpClickListener);

        messageLayout = view.findViewById(com.caldeto.tc2.R.id.msg_lay);
        view.findViewById(com.caldeto.tc2.R.id.btn_close_geo_msg).setOnClickListener(closeMessageClickListener);

        scaleView = view.findViewById(com.caldeto.tc2.R.id.scale_view);

        radiusText = view.findViewById(com.caldeto.tc2.R.id.tv_radius);
        // The radius readout is made visible only when the environment name contains "et";
        // otherwise the layout's visibility stands.
        String envName = app.util.AppHelper.environment;
        if (null != envName &&  envName.contains("et")) {
            radiusText.setVisibility(View.VISIBLE);
        }

        helpView = view.findViewById(com.caldeto.tc2.R.id.geofence_help_layout);
        BaseFragment.setViewVisibility(helpView, helpVisibility);
        helpView.findViewById(com.caldeto.tc2.R.id.done_button).setOnClickListener(doneClickListener);
        // While help is visible the address field has no adapter; doneClickListener attaches one
        // when help closes.
        if (helpVisibility != View.VISIBLE && getActivity() != null) {
            addressAdapter = new AddressAutoCompleteAdapter(appContext);
            addressInput.setAdapter(addressAdapter);
        }
        addressInput.setOnTouchListener(new GeofenceTouchListener(0, this));
        addressInput.setOnItemClickListener(new AddressSuggestionClickListener(this));
        // A restored address is put back in the field.
        addressInput.setText(mapAddress);

        radiusText.setText("" + radius);

        // Builds with integration server id 2002 skip the permission check and go straight to the
        // settings check.
        if (BuildConfig.INTEGRATION_SERVER_ID != 2002) {
            // Confirm whether the user has granted location permission.
            Context context = appContext;
            String[] permissions = LocationUtils.locationPermissions();
            // Only the first two entries of locationPermissions are checked. A result other than
            // 0, PERMISSION_GRANTED, stops at the first missing permission, requests it with an
            // explanation and returns without the settings check; onRequestPermissionsResult calls
            // checkLocationSettings when a code 112 answer grants everything.
            for (int i = 0; i < 2; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) != 0) {
                    locationPermissionGranted = false;
                    PermissionUtils.requestLocationPermissionWithExplanation(this, LocationUtils.locationPermissions(), locationId, permissionLauncher);
                    return view;
                }
            }
        }
        checkLocationSettings();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mapView != null) {
            // Destroy the map view
            this.mapView.onDestroy();
        }
    }

    /**
     * Runs on resume when work may be pending: a save that is still subscribed shows its progress
     * again, and a dialog interrupted by recreation is reopened from updateDialogStatus.
     */
    @Override
    public void onPendingResume() {
        if (RequestManager.INSTANCE.hasSubscribed(50, this)) {
            showProgress(getString(com.caldeto.tc2.R.string.saving_geofence));
        }
        switch (updateDialogStatus) {
            case 10:
                showUpdateGeofenceDialog();
                break;
            case 12:
                showEnterAddressDialog();
                break;
        }
    }

    /**
     * Screens not opened from settings hide the action bar in onResume, so it is shown again here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (!fromSettings) {
            BaseActivity activity = (BaseActivity) requireActivity();
            if (activity.getSupportActionBar() != null)
                activity.getSupportActionBar().show();
        }
    }

    /**
     * Stops the location timeout, pauses the map and removes the overlay from the layout;
     * onCameraIdle adds it back because its parent is then null. locationResolved is cleared so
     * the next resume may ask for a location again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }
        // Pause the map view
        mapView.onPause();
        if (geofenceOverlay != null) {
            mapLayout.removeView(geofenceOverlay);
        }
        locationResolved = false;
        if (confirmationDialog != null) {
            confirmationDialog.dismiss();
            confirmationDialog = null;
        }
        dismissProgressBar();
        if (confirmationDialog != null && confirmationDialog.getDialog() != null && confirmationDialog.getDialog().isShowing()) {
            confirmationDialog.dismiss();
        }
    }

    /**
     * Handles permission answers. Code 112 is location: a denial clears the granted and
     * pending-request flags and shows a dialog saying location is required, and a full grant
     * continues with checkLocationSettings. A null result array is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedPermissions) {
        if (requestCode == 112) {
            if (grantedPermissions != null) {
                if (!PermissionUtils.allGranted(grantedPermissions)) {
                    locationPermissionGranted = false;
                    BaseFragment.permissionRequestPending = false;
                    // Show a popup informing the user that the location permissions are required for the application.
                    new AlertDialog.Builder(appContext)
                            .setMessage(getString(com.caldeto.tc2.R.string.msg_application_requires_location))
                            .setPositiveButton(getString(com.caldeto.tc2.R.string.okay_caps), new MapDialogClickListener(this)).show();
                } else {
                    checkLocationSettings();
                }
            }
        } else if (116 == requestCode) {
            // Code 116 is the notification permission asked before saving. An empty result, which
            // Android returns when the request is interrupted, counts as a denial.
            if (grantedPermissions.length > 0 && grantedPermissions[0] == PackageManager.PERMISSION_GRANTED) {
                saveGeofence();
            } else {
                // After a denial the state decides: 2 shows a dialog whose confirm asks again with
                // code 116, 3 shows one that opens app settings; both cancel to the next-location
                // prompt, and other states end here without saving.
                if (getActivity() != null && DeviceUtils.isAndroid13OrHigher()) {
                    final String[] permissionList = new String[]{"android.permission.POST_NOTIFICATIONS"};
                    int ret = PermissionUtils.getNotificationPermissionState(requireActivity(), permissionList);
                    switch (ret) {
                        case 2:
                            UIUtils.showPostNotificationDialog(requireActivity(),
                                    new ConfirmationDialogFragment.OkCancelListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog) {
                                            dialog.dismiss();
                                            if (DeviceUtils.isAndroid13OrHigher()) {
                                                String[] notificationPermission = new String[]{"android.permission.POST_NOTIFICATIONS"};
                                                PermissionUtils.requestPermissions(GeofenceMapFragment.this, notificationPermission, 116);
                                            }
                                        }

                                        @Override
                                        public int describeContents() {
                                            return 0;
                                        }

                                        @Override
                                        public void onCancel2(DialogInterface dialog) {
                                            dialog.dismiss();
                                            promptConfigureAnotherLocation();
                                        }

                                        @Override
                                        public void writeToParcel(Parcel parcel, int flags) {
                                        }
                                    });
                            break;
                        case 3:
                            UIUtils.showPostNotificationDialog(requireActivity(),
                                    new ConfirmationDialogFragment.OkCancelListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog) {
                                            dialog.dismiss();
                                            UIUtils.openAppSettings(appContext);
                                        }

                                        @Override
                                        public int describeContents() {
                                            return 0;
                                        }

                                        @Override
                                        public void onCancel2(DialogInterface dialog) {
                                            dialog.dismiss();
                                            promptConfigureAnotherLocation();
                                        }

                                        @Override
                                        public void writeToParcel(Parcel parcel, int flags) {
                                        }
                                    });
                            break;
                    }
                }
            }
        }
    }

    /**
     * Each resume checks the first two location permissions and GPS. With both, a loading spinner
     * and a 60 second timer run while the first location is awaited and the controls are shown;
     * when either is missing and the availability check returns 2, the controls are hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireActivity());
        Context context = appContext;
        String[] permissions = LocationUtils.locationPermissions();
        boolean permissionsGranted = true;
        for (int i = 0; i < 2; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != 0) {
                permissionsGranted = false;
                break;
            }
        }
        if (permissionsGranted && GeofenceSync.isGpsEnabled(appContext)) {
            showCancelableProgress(getString(com.caldeto.tc2.R.string.loading));
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new MapMessageTimerTask(this), 60000L);
            setVisibilityAll(View.VISIBLE, addressInput, messageLayout, locateFab, saveButton);
        } else if (2 == googlePlayServicesAvailable) {
            setVisibilityAll(View.GONE, addressInput, messageLayout, locateFab, saveButton);
        }
        // Outside the settings flow the action bar is hidden while this screen shows; from
        // settings the address field gets a clear icon instead.
        if (!fromSettings) {
            BaseActivity activity = (BaseActivity) requireActivity();
            if (activity.getSupportActionBar() != null)
                activity.getSupportActionBar().hide();
        } else {
            addressInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.caldeto.tc2.R.drawable.clear, 0);
        }
        if (BuildConfig.INTEGRATION_SERVER_ID == 2002) {
            locateFab.setVisibility(View.GONE);
        }
        // Resume the map view
        mapView.onResume();
        // A location is requested only when none was resolved and no center is known yet, and
        // only once the tracker exists (it is created when the location permission is granted).
        if (locationProvider != null && !locationResolved && (latitude == null || longitude == null)) {
            locationProvider.requestLocation();
        }
        // Asking for the map again runs onMapReady again, which registers the camera idle listener
        // once more.
        mapView.getMapAsync(this);
    }

    /**
     * Writes the state onCreate restores. The location id goes under both argument keys, the
     * center only when known so a restore can bring back null, and the saved snapshot only when
     * all three parts exist.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (geofence != null) outState.putParcelable("loc_geo_info", geofence);
        outState.putString("map_address", mapAddress);
        outState.putLong("geo_loc_id", locationId);
        outState.putLong("locationid", locationId);
        outState.putBoolean("is_new_config", isNewConfig);
        if (latitude != null) outState.putDouble("latitude", latitude);
        if (longitude != null) outState.putDouble("longitude", longitude);
        outState.putFloat("radius", radius);
        outState.putBoolean("is_from_settings", fromSettings);
        outState.putInt("update_geofence_dialog_status", updateDialogStatus);
        // The help overlay's live visibility is stored when the view exists, otherwise the last
        // known value.
        outState.putInt("should_display_help", (helpView == null ? helpVisibility : helpView.getVisibility()));
        outState.putBoolean("turn on dialog already displayed", turnOnDialogShown);

        if (savedLatitude != null && savedLongitude != null && savedRadius != null) {
            outState.putDouble("geofence_saved_latitude", savedLatitude);
            outState.putDouble("geofence_saved_longitude", savedLongitude);
            outState.putFloat("geofence_saved_radius", savedRadius);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    /**
     * Moves the geofence to a location, or to currentLocation when given null. Returns false when
     * there is no location, no map or no markers yet, or when the radius point cannot be computed.
     */
    public boolean moveGeofenceToLocation(android.location.Location loc) {
        loc = (loc != null ? loc : currentLocation);
        if (loc != null && googleMap != null && centerMarker != null) {
            Context ct = appContext;
            // Reverse geocoding runs on an io thread and its result is delivered on the main
            // executor, so the address field is written on the UI thread.
            Single<Object> source = Single.fromCallable(new GeocodeCallable(0, ct, loc)).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(ContextCompat.getMainExecutor(ct)));
            // The address found is shown in the address field; a failed lookup leaves it as it is.
            source.subscribe(address -> {
                mapAddress = (String) address;
                addressInput.setText(mapAddress);
            }, error -> { });
            loc.getLatitude();
            loc.getLongitude();
            source.toString();

            // The center is updated before the radius marker is placed radius meters away at the
            // 90-degree angle; if that point cannot be found the method returns false with the
            // center marker already moved.
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
            centerMarker.setPosition(new LatLng(latitude, longitude));
            LatLng newCenterLatLng = LocationUtils.destinationPoint(centerMarker.getPosition(), radius, Math.toRadians(90));
            if (newCenterLatLng == null) return false;
            radiusMarker.setPosition(newCenterLatLng);
            geofenceOverlay.radius = 600;
            geofenceOverlay.handler.postDelayed(geofenceOverlay.animator, 16L);

            // The camera glides over 600 ms at the current zoom with bearing 0. The scale update
            // right after it reads the camera position at the start of the animation, and
            // onCameraIdle refreshes it once the camera stops.
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(buildCameraPosition(latitude, longitude)), 600, null);
            updateScaleView(googleMap.getCameraPosition());
            return true;
        }
        return false;
    }

    // This method builds a CameraPosition object with specific coordinates and zoom level.
    public CameraPosition buildCameraPosition(double lat, double lon) {
        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng(lat, lon));
        // Copying the current zoom needs googleMap to be set; bearing 0 turns the map back to
        // north-up.
        builder.zoom(googleMap.getCameraPosition().zoom);
        builder.bearing(0f);
        // Create the CameraPosition from the values held in the builder.
        return builder.build();
    }

    /**
     * Any failed request, not only the save, closes the progress and shows an error dialog whose
     * OK button goes back.
     */
    @Override
    public void onResult(int requestType, ApiFailedException exception) {
        dismissProgressBar();
        showErrorDialog(getString(com.caldeto.tc2.R.string.msg_unable_to_create));
    }

    /**
     * Ends the flow. From settings the navigator gets result 1008 with the location id. Otherwise,
     * if any sorted location has the security flag and geofence status 0, the user is asked
     * whether to configure another one: confirm goes back, later finishes the activity. With no
     * such location, or no list, the activity finishes.
     */
    public void promptConfigureAnotherLocation() {
        if (fromSettings) {
            navigator.onResult(1008, locationId);
        } else {
            boolean otherLocationsAvailable = false;
            ArrayList<Location> mLocs = AppHelper.getSortedLocations2();
            if (mLocs != null) {
                // Example: location A with security and status 2 and location B with security and
                // status 0 give the prompt because of B; if B also had status 2 the activity would
                // finish.
                for (Location mLoc : mLocs) {
                    if (mLoc.getLocationModuleFlags().isSecurity()) {
                        int geoStatus = mLoc.getLocationModuleFlags().getGeofenceStatusForLocation();
                        if (geoStatus == 0) {
                            otherLocationsAvailable = true;
                            break;
                        }
                    }
                }
                if (otherLocationsAvailable) {
                    confirmationDialog = new ConfirmationDialogFragment();
                    confirmationDialog.setDialogContent(getString(com.caldeto.tc2.R.string.configure_another_location),
                            getString(com.caldeto.tc2.R.string.msg_if_you_wish),
                            getString(com.caldeto.tc2.R.string.later_caps),
                            getString(com.caldeto.tc2.R.string.configure_another_location_caps),
                            new ConfirmationDialogFragment.OkCancelListener() {
                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    dialog.dismiss();
                                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                                }

                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void onCancel2(DialogInterface dialog) {
                                    dialog.dismiss();
                                    if (getActivity() != null) requireActivity().finish();
                                }

                                @Override
                                public void writeToParcel(Parcel parcel, int flags) {
                                }
                            });
                    confirmationDialog.setCancelable(false);
                    confirmationDialog.show(requireActivity().getSupportFragmentManager(), "configure_another_location_dialog");
                } else {
                    if (getActivity() != null) requireActivity().finish();
                }
            } else {
                if (getActivity() != null) requireActivity().finish();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The call is forwarded to the map view, which passes it on once its delegate exists.
        this.mapView.onLowMemory();
    }

    /**
     * Shown after a successful save. In high accuracy location mode the shorter message with OK is
     * used and the cancel label is null; otherwise the dialog adds a button that opens location
     * settings. Both buttons continue to promptConfigureAnotherLocation.
     */
    public void showSetupSuccessDialog() {
        confirmationDialog = new ConfirmationDialogFragment();
        String message = getString(com.caldeto.tc2.R.string.msg_you_have_successfully_setup_geofence);
        String ok = getString(com.caldeto.tc2.R.string.dismiss);
        String cancel = getString(com.caldeto.tc2.R.string.msg_turn_on_high);
        // If the setting cannot be read, the longer message with the location-settings button is
        // kept.
        try {
            if (Settings.Secure.getInt(requireActivity().getContentResolver(), Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                cancel = null;
                message = getString(com.caldeto.tc2.R.string.msg_you_have_successfully_setup);
                ok = getString(com.caldeto.tc2.R.string.ok);
            }
        } catch (Settings.SettingNotFoundException e) {
        }
        confirmationDialog.setDialogContent(getString(com.caldeto.tc2.R.string.geofence_setup_successful),
                message,
                cancel,
                ok,
                new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        promptConfigureAnotherLocation();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        Intent locationSettingIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivity(locationSettingIntent);
                        promptConfigureAnotherLocation();
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                });
        confirmationDialog.setCancelable(false);
        confirmationDialog.show(requireActivity().getSupportFragmentManager(), "geofence_setup_successful_dialog");

    }

    public void enableSaveButton() {
        saveButton.setEnabled(true);
    }

    /**
     * Called once location permission is known to be granted, so it sets the flag first. The
     * prompt to turn location on is offered at most once, and a location tracker is created and
     * asked for a location whenever there is no current location or no tracker.
     */
    public void checkLocationSettings() {
        locationPermissionGranted = true;
        if (!GeofenceSync.isGpsEnabled(appContext) && turnOnDialogShown) {
            // geofence enabled request the location,if not enabled prompt the dialog
            FragmentActivity activity = requireActivity();
            // High-accuracy request with a 10 second interval and 5 second minimum, used only to
            // describe the needs to the settings check.
            long UPDATE_INTERVAL = 10000;
            long FASTEST_INTERVAL = 5000;
            LocationRequest mLocationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL)
                    .setMinUpdateIntervalMillis(FASTEST_INTERVAL)
                    .build();
            LocationSettingsRequest mLocationSettingsRequest = new LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest)
                    .build();

            // Check the location settings and attach the result listeners. When location is off
            // and the user can turn it on, the system dialog answers with request code 1000.
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity).checkLocationSettings(mLocationSettingsRequest);
            // Only failures are handled: a resolvable failure opens the system dialog, and a
            // failure to send it is ignored. The flag is cleared right away, not when the dialog
            // returns.
            task.addOnFailureListener(activity, e -> {
                if (e instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(activity, 1000);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                }
            });
            turnOnDialogShown = false;
        }
        Objects.toString(currentLocation);
        // Each time this holds, a new tracker with this fragment as its listener replaces the old
        // one.
        if (currentLocation == null || locationProvider == null) {
            Context appContext = this.appContext;
            com.google.android.gms.location.FusedLocationProviderClient fusedClient = LocationServices.getFusedLocationProviderClient(appContext);
            this.locationProvider = new LocationTracker(this.appContext, this, fusedClient);
            this.locationProvider.requestLocation();
        }
        Objects.toString(currentLocation);
    }

    /**
     * Non-cancelable prompt to type an address. Confirming focuses the address field, toggles the
     * soft keyboard and clears updateDialogStatus; the cancel path goes to
     * promptConfigureAnotherLocation.
     */
    public void showEnterAddressDialog() {
        confirmationDialog = new ConfirmationDialogFragment();
        confirmationDialog.setDialogContent(getString(com.caldeto.tc2.R.string.enter_your_location),
                getString(com.caldeto.tc2.R.string.msg_please_enter_your_address),
                null,
                getString(com.caldeto.tc2.R.string.okay_caps), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        addressInput.setFocusableInTouchMode(true);
                        addressInput.requestFocus();
                        Activity ac = getActivity();
                        if (ac != null) {
                            ((InputMethodManager) Objects.requireNonNull(ac.getSystemService(Context.INPUT_METHOD_SERVICE))).toggleSoftInput(0, 0);
                        }
                        updateDialogStatus = -1;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        promptConfigureAnotherLocation();
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }

                });
        confirmationDialog.setCancelable(false);
        confirmationDialog.show(requireActivity().getSupportFragmentManager(), "enter_address_dialog");
    }

    /**
     * Sends the cached location's geofence, which saveClickListener has already updated in place,
     * as a request with mode 2, passing this fragment to makeRequest; onSubscribed, onResponse and
     * onPendingResume check the save's type 50. The analytics event is tracked even when the
     * location is not found.
     */
    public void saveGeofence() {
        Location updatedLocation = AppHelper.getLocationById(locationId);
        if (updatedLocation != null) {
            GeofenceRequest geofenceRequest = new GeofenceRequest(locationId, updatedLocation.getGeoFenceInfo(), 0);
            geofenceRequest.mode = 2;
            RequestManager.INSTANCE.makeRequest(geofenceRequest, RequestDispatcher.getInstance(), this);
        }
        AppHelper.trackEvent(getContext(), "Geo Location saved", "Saved", "Saved");
    }

    /**
     * Asks for a fresh location first so updateListener can use a newer position, then records
     * status 10 so onPendingResume can reopen the dialog after recreation. The dialog closes only
     * through its buttons.
     */
    public void showUpdateGeofenceDialog() {
        if (locationProvider != null) {
            locationProvider.requestLocation();
        }
        updateDialogStatus = 10;
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setTitle(com.caldeto.tc2.R.string.update_geofence_center)
                .setMessage(com.caldeto.tc2.R.string.msg_do_you_want_update)
                .setPositiveButton(com.caldeto.tc2.R.string.update, updateListener)
                .setNegativeButton(com.caldeto.tc2.R.string.cancel, cancelListener)
                .setCancelable(false);
        builder.show();
    }

    /**
     * Stores the map and listens for camera idle; the overlay and markers are built in
     * onCameraIdle, not here.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setOnCameraIdleListener(this);
    }

    /**
     * Once the camera settles, the geofence is put on the map the first time: invisible center and
     * radius markers at the known center, and the circle overlay drawn between them, which takes
     * the touches that drag the radius. Each settle refreshes the scale.
     */
    @Override
    public void onCameraIdle() {
        if (googleMap == null) {
            return;
        }
        // The overlay is created once; the touch tolerance and the marker box come from its expand
        // bitmap size.
        if (geofenceOverlay == null) {
            geofenceOverlay = new GeofenceCircleView(appContext);
            geofenceOverlay.setOnTouchListener(mapTouchListener);
            markerWidthPx = geofenceOverlay.expandBitmap.getWidth();
            markerHeightPx = geofenceOverlay.expandBitmap.getHeight();
            touchToleranceMeters = markerWidthPx;
        }
        geofenceOverlay.setMap(googleMap);
        if (geofenceOverlay.getParent() == null) {
            mapLayout.addView(geofenceOverlay);
        }
        // Markers are made only once a center is known. If the edge point cannot be computed the
        // radius marker starts at the center, and moveGeofenceToLocation(null) then centers on
        // currentLocation when it is set.
        if (centerMarker == null && latitude != null && longitude != null) {
            LatLng center = new LatLng(latitude, longitude);
            centerMarker = googleMap.addMarker(new MarkerOptions().position(center).visible(false));
            LatLng edge = LocationUtils.destinationPoint(center, radius, Math.toRadians(90));
            radiusMarker = googleMap.addMarker(new MarkerOptions().position(edge != null ? edge : center).visible(false));
            geofenceOverlay.startMarker = centerMarker;
            geofenceOverlay.endMarker = radiusMarker;
            moveGeofenceToLocation(null);
        }
        geofenceOverlay.invalidate();
        updateScaleView(googleMap.getCameraPosition());
    }

    /**
     * Unlike the other dialogs this one is shown with the parent fragment manager; confirming goes
     * back and its cancel handler does nothing.
     */
    public void showErrorDialog(String mesg) {
        confirmationDialog = new ConfirmationDialogFragment();
        confirmationDialog.setDialogContent(null, mesg,
                null, getString(android.R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                });
        confirmationDialog.show(getParentFragmentManager(), "geofence_map_dialog");
    }

    /**
     * Feeds the camera's zoom and center latitude to the scale calculator, since on a Mercator map
     * meters per pixel depend on both, then redraws the scale. Without a calculator the scale view
     * is still redrawn with its earlier values.
     */
    public void updateScaleView(CameraPosition cameraPosition) {
        GeofenceScaleView scaleView = this.scaleView;
        float zoom = cameraPosition.zoom;
        double centerLatitude = cameraPosition.target.latitude;
        ScaleBarCalculator calculator = scaleView.getScaleMetrics();
        if (calculator != null) {
            calculator.setZoom(zoom);
            calculator.setLatitude(centerLatitude);
        }
        scaleView.updateScale();
    }
}
