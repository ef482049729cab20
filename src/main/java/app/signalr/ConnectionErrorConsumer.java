package app.signalr;

import com.caldeto.tc2.core.utils.EventsBroadcaster;

import gr.b_2;

/**
 * On any connection error, including a null one, every job held by EventsBroadcaster is cancelled.
 */
public final class ConnectionErrorConsumer<T> implements b_2 {

    public ConnectionErrorConsumer(SignalRManager connect) {
        this.owner = connect;
    }

    @Override
    public final void accept(Object t) {

        Throwable throwable = (Throwable) t;

        String tag = owner.tag;
        if (throwable != null) {
            throwable.getLocalizedMessage();
        }

        EventsBroadcaster.INSTANCE.cancelAll();
    }

    public final SignalRManager owner;
}
