/*
 * Marker interface: it only inherits Presenter and declares nothing of its own.
 */
package app.contract2;

import mvp.Presenter;

public interface ViewHolderCallback extends Presenter {
}
