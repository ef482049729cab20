package cameraview;

/**
 * The view of the camera-type selection screen, as EdimaxCameraCounter (its presenter) holds it.
 */
public interface CameraSelectionView {
}
