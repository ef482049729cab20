/*
 * Abstract invalidation-callback Binder stub that adds a zero NO_CLIENT_ID constant.
 */
package app.database;

public abstract class StubDefaults extends IInvalidationCallback.Stub {
	public static final int NO_CLIENT_ID = 0;
}
