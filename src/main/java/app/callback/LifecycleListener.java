package app.callback;

/**
 * The scene editor's steps call their host: onNextClicked moves to the next step,
 * resetProgressSteps cuts the progress back to the name and trigger steps.
 */
public interface LifecycleListener {
    void onNextClicked();

    void resetProgressSteps();
}
