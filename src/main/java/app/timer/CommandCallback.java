package app.timer;

/**
 * The owner of a CommandTimerHandler: the panel status manager, which the handler's timers call
 * back when an arming command's event is late.
 */
public interface CommandCallback {
}
