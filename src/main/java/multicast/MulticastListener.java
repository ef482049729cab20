/*
 * Binds a multicast socket to the inherited address when started, logging the bound local address
 * and loopback mode, or closing the socket and rethrowing if binding fails. The synchronized start
 * does nothing once closed is set.
 */
package multicast;

import addr.SocketAddressFormat;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import log.Logger;
import log.LoggerFactory;
import lombok.SneakyThrows;

public final class MulticastListener extends DialogManager {

    //-------------------------------------------------------------------------
    @Override
    @SneakyThrows
    public final synchronized void start()
    {
        // Returning early keeps a closed manager from opening a new socket.
        if(closed) return;
        address.getAddress();
        // Created unbound, so options are set before the explicit bind.
        final MulticastSocket s = new MulticastSocket(null);
        // Passing false asks the platform not to disable multicast loopback.
        s.setLoopbackMode(false);
        try {
            s.bind(address);
            
            LOG.info(SocketAddressFormat.format(
                (InetSocketAddress)s.getLocalSocketAddress()),
                    s.getLoopbackMode(), "socket {}, loopback mode {}");
        } catch(final BindException e) {
            // The socket is local, so closing it before rethrowing frees it.
            s.close();
            
            LOG.warn(SocketAddressFormat.format(address), "can't bind to {}");
            throw e;
        } catch(final SocketException e) {
            s.close();
            
            LOG.warn(SocketAddressFormat.format(address), "can't bind to {}");
            throw e;
        }
        throw null;
    }

    //-------------------------------------------------------------------------
    public static final Logger LOG =
        LoggerFactory.getLogger(MulticastListener.class);
}
