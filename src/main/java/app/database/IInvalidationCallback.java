/*
 * Declares a Binder interface that tells another process which tables were invalidated. Proxy
 * writes the interface token and table names into a Parcel and sends transaction code 1 as
 * FLAG_ONEWAY, so the call returns without waiting for a reply.
 */
package app.database;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInvalidationCallback extends IInterface {
	void onInvalidated(String[] tables) throws RemoteException;

	public static abstract class Stub extends Binder implements IInvalidationCallback {
		public static final class Proxy implements IInvalidationCallback {
			public IBinder mRemote;

			@Override
			public final IBinder asBinder() {
				return mRemote;
			}

			@Override
			public final void onInvalidated(String[] tables) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
					data.writeStringArray(tables);
					mRemote.transact(1, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					// Recycling in finally returns the parcel to the pool even when transact
					// throws.
					data.recycle();
				}
			}
		}
	}
}
