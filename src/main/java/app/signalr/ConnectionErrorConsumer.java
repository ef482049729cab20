/*
 * Error handler that its owning SignalRManager subscribes to a hub start; whatever the Throwable,
 * even null, it ends by calling EventsBroadcaster.cancelAll().
 */
package app.signalr;

import com.caldeto.tc2.core.utils.EventsBroadcaster;

import io.reactivex.rxjava3.functions.Consumer;

public final class ConnectionErrorConsumer<T> implements Consumer<Throwable> {

    public ConnectionErrorConsumer(SignalRManager connect) {
        this.owner = connect;
    }

    @Override
    public final void accept(Throwable throwable) {

        String tag = owner.tag;
        if (throwable != null) {
            throwable.getLocalizedMessage();
        }

        EventsBroadcaster.INSTANCE.cancelAll();
    }

    public final SignalRManager owner;
}
