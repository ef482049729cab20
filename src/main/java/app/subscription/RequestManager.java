package app.subscription;

import android.util.SparseArray;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.ConnectivityUtils;

import apierror.ApiFailedException;
import app.network.NetworkCoroutine;
import request.dispatch.RequestHandler;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton registry of callbacks per API key, each with a count of responses it still awaits.
 */
public enum RequestManager {
    INSTANCE;

    private static final String TAG = RequestManager.class.getSimpleName();
    private static final SparseArray<ConcurrentHashMap<SubscriptionCallback, Integer>> mSubscription = new SparseArray<>();

    RequestManager() {
    }

    public static void cancel(SubscriptionCallback subscriptionCallback) {
        Objects.toString(subscriptionCallback);
        // Empty inner maps are left in place, so hasSubscribed(int) still returns true for those
        // keys.
        for (int i = 0; i < mSubscription.size(); i++) {
            SparseArray<ConcurrentHashMap<SubscriptionCallback, Integer>> sparseArray = mSubscription;
            ConcurrentHashMap concurrentHashMap = sparseArray.get(sparseArray.keyAt(i));
            if (!(concurrentHashMap == null || concurrentHashMap.isEmpty() || concurrentHashMap.keySet() == null)) {
                Iterator it = concurrentHashMap.keySet().iterator();
                while (it.hasNext()) {
                    if (((SubscriptionCallback) it.next()) == subscriptionCallback) {
                        concurrentHashMap.remove(subscriptionCallback);
                        break;
                    }
                }
            }
        }
    }

    public static boolean hasSubscribed(int i, SubscriptionCallback subscriptionCallback) {
        ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(i);
        Objects.toString(concurrentHashMap);
        if (concurrentHashMap != null) {
            concurrentHashMap.size();
        }
        return concurrentHashMap != null && concurrentHashMap.containsKey(subscriptionCallback);
    }

    public static void makeRequest(BaseRequestModel baseRequestModel, RequestHandler requestHandler, SubscriptionCallback subscriptionCallback) {
        handleMakeRequest(baseRequestModel, requestHandler, subscriptionCallback, false, false);
    }

    public static synchronized void publish(BaseResponseModel baseResponseModel) {
        // A null response, or one whose key has no subscribers, is dropped without notice.
        if (!(mSubscription == null || baseResponseModel == null || mSubscription.indexOfKey(baseResponseModel.getApiKey()) == -1)) {
            baseResponseModel.getApiKey();
            ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(baseResponseModel.getApiKey());
            Objects.toString(concurrentHashMap);
            baseResponseModel.getApiKey();
            if (concurrentHashMap != null) {
                boolean z = false;
                for (SubscriptionCallback next : concurrentHashMap.keySet()) {
                    Objects.toString(next);
                    baseResponseModel.getApiKey();
                    next.onResponse(baseResponseModel);
                    // Each delivery spends one count, and a missing count counts as 0. For
                    // example, 3 becomes 2 and the callback stays, while 1 becomes 0 and it is
                    // removed.
                    int intValue = concurrentHashMap.get(next) != null ? concurrentHashMap.get(next) - 1 : 0;
                    if (intValue == 0) {
                        // ConcurrentHashMap's key iterator tolerates removal during the loop.
                        concurrentHashMap.remove(next);
                    } else {
                        concurrentHashMap.put(next, intValue);
                        z = true;
                    }
                }
                baseResponseModel.getApiKey();
                // The key is dropped only when no callback has counts left.
                if (!z) {
                    mSubscription.remove(baseResponseModel.getApiKey());
                }
            }
        }
    }

    // Without connectivity only the flagged request codes are sent.
    private static void handleMakeRequest(BaseRequestModel baseRequestModel, RequestHandler requestHandler, SubscriptionCallback subscriptionCallback, boolean z, boolean z2) {
        boolean z3 = false;
        if (NetworkCoroutine.MaintenanceCheck.isMaintenanceMode() || RequestCodeFlags.enabledCodes.get(baseRequestModel.getApiKey())) {
            z3 = true;
        }
        if (z3) {
            makeRequest(baseRequestModel, requestHandler, subscriptionCallback, z, z2);
        } else {
            // In this branch nothing is subscribed or sent; only the connectivity notice goes out.
            ConnectivityUtils.notifyConnectivityChanged(false, false);
        }
    }

    private static void processRequest(BaseRequestModel baseRequestModel, RequestHandler requestHandler) {
        requestHandler.handle(baseRequestModel);
    }

    public static boolean hasSubscribed(int i) {
        ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(i);
        Objects.toString(concurrentHashMap);
        if (concurrentHashMap != null) {
            concurrentHashMap.size();
        }
        return concurrentHashMap != null;
    }

    /**
     * Drops all callbacks for the key, so later publishes for it do nothing.
     */
    public static void cancel(int i) {
        mSubscription.remove(i);
    }

    /**
     * Same counting as publish(BaseResponseModel), delivered through onError. Its boolean result
     * is ignored.
     */
    public static synchronized void publish(int i, Exception exc) {
        if (mSubscription.indexOfKey(i) != -1) {
            ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(i);
            if (concurrentHashMap != null) {
                boolean z = false;
                for (SubscriptionCallback next : concurrentHashMap.keySet()) {
                    next.onError(i, exc);
                    int intValue = concurrentHashMap.get(next) != null ? concurrentHashMap.get(next) - 1 : 0;
                    if (intValue == 0) {
                        concurrentHashMap.remove(next);
                    } else {
                        concurrentHashMap.put(next, intValue);
                        z = true;
                    }
                }
                if (!z) {
                    mSubscription.remove(i);
                }
            }
        }
    }

    /**
     * Same counting, delivered through onResult.
     */
    public static synchronized void publish(int i, ApiFailedException apiFailedException) {
        if (mSubscription.indexOfKey(i) != -1) {
            ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(i);
            if (concurrentHashMap != null) {
                boolean z = false;
                for (SubscriptionCallback next : concurrentHashMap.keySet()) {
                    next.onResult(i, apiFailedException);
                    int intValue = concurrentHashMap.get(next) != null ? concurrentHashMap.get(next) - 1 : 0;
                    if (intValue == 0) {
                        concurrentHashMap.remove(next);
                    } else {
                        concurrentHashMap.put(next, intValue);
                        z = true;
                    }
                }
                if (!z) {
                    mSubscription.remove(i);
                }
            }
        }
    }

    public static void makeRequest(BaseRequestModel baseRequestModel, RequestHandler requestHandler, SubscriptionCallback subscriptionCallback, boolean z) {
        handleMakeRequest(baseRequestModel, requestHandler, subscriptionCallback, false, z);
    }

    /**
     * With z2 the request is always sent. Otherwise it is sent only when this callback was new for
     * the key, so a second distinct callback still sends one.
     */
    public static void makeRequest(BaseRequestModel baseRequestModel, RequestHandler requestHandler, SubscriptionCallback subscriptionCallback, boolean z, boolean z2) {
        boolean subscribe = subscribe(baseRequestModel.getApiKey(), subscriptionCallback, z2);
        Objects.toString(subscriptionCallback);
        if (z2 || subscribe) {
            processRequest(baseRequestModel, requestHandler);
        }
    }

    /**
     * The inner map stays registered even when it becomes empty.
     */
    public static void cancelForCallback(SubscriptionCallback subscriptionCallback, int i) {
        Objects.toString(subscriptionCallback);
        ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(i);
        if (concurrentHashMap != null) {
            concurrentHashMap.remove(subscriptionCallback);
        }
    }

    /**
     * Removes every subscription without notifying any callback.
     */
    public static void clearSubscriptionMap() {
        mSubscription.clear();
    }

    // Returns true when the callback was not yet subscribed for this key.
    public static synchronized boolean subscribe(Integer num, SubscriptionCallback subscriptionCallback, boolean z) {
        ConcurrentHashMap concurrentHashMap = mSubscription.get(num.intValue());
        boolean z2 = false;
        Integer num2 = 1;
        if (concurrentHashMap == null || concurrentHashMap.get(subscriptionCallback) == null) {
            if (concurrentHashMap == null) {
                concurrentHashMap = new ConcurrentHashMap();
            }
            concurrentHashMap.put(subscriptionCallback, num2);
            Objects.toString(subscriptionCallback);
            z2 = true;
        } else {
            Objects.toString(subscriptionCallback);
            // With z, a repeat subscription expects one more response, so 2 becomes 3. Without z
            // the count resets to 1.
            if (z) {
                concurrentHashMap.put(subscriptionCallback, Integer.valueOf(((Integer) concurrentHashMap.get(subscriptionCallback)).intValue() + 1));
            } else {
                concurrentHashMap.put(subscriptionCallback, num2);
            }
        }
        // The map is stored again before onSubscribed runs, so a newly created map is registered
        // first.
        mSubscription.put(num.intValue(), concurrentHashMap);
        subscriptionCallback.onSubscribed(num.intValue());
        return z2;
    }
}
