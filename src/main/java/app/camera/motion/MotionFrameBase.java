package app.camera.motion;

/**
 * The presenter of the partner camera's detection-area screen (AdjustMotionFrameFragment); the
 * screen keeps it and hands the edited areas back through it (MotionAreaMapper).
 */
public interface MotionFrameBase {
}
