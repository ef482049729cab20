/*
 * Callbacks a setup-flow screen can raise to skip, cancel, retry, finish, get help or continue.
 */
package app.flow;

public interface UnicornFlowCallbacks {

    public abstract void onSkip();

    public abstract void onCancel();

    public abstract void onRetry();

    public abstract void onFinish();

    public abstract void onHelp();

    public abstract void onContinue();

}
