/*
 * Tracks, per API key, which SubscriptionCallbacks wait for a result and how many results each
 * still expects, and sends requests through a RequestHandler. A request goes through
 * handleMakeRequest, which may refuse it. makeRequest then subscribes the callback and sends only
 * when asked to or when the callback is new. Results come back through the publish overloads,
 * which notify every callback under the key, count each down, and drop callbacks and keys that
 * reach zero. subscribe and the three publish methods lock on the class; the cancel, lookup and
 * clear methods do not.
 */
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

public enum RequestManager {
    INSTANCE;

    private static final String TAG = RequestManager.class.getSimpleName();
    /**
     * Maps each API key to a map from callback to remaining count; a count of 2 means the callback
     * stays subscribed through two more publishes.
     */
    private static final SparseArray<ConcurrentHashMap<SubscriptionCallback, Integer>> mSubscription = new SparseArray<>();

    RequestManager() {
    }

    public static void cancel(SubscriptionCallback subscriptionCallback) {
        Objects.toString(subscriptionCallback);
        // Removes the callback from every key it appears under, but leaves keys whose maps become
        // empty, so hasSubscribed(int) still reports them.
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

    public static boolean hasSubscribed(int apiKey, SubscriptionCallback subscriptionCallback) {
        ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(apiKey);
        Objects.toString(concurrentHashMap);
        if (concurrentHashMap != null) {
            concurrentHashMap.size();
        }
        // True only when a map exists for the key and holds this exact callback.
        return concurrentHashMap != null && concurrentHashMap.containsKey(subscriptionCallback);
    }

    /**
     * Subscribes without incrementing: a repeat callback is reset to one expected result and no
     * request is sent for it.
     */
    public static void makeRequest(BaseRequestModel baseRequestModel, RequestHandler requestHandler, SubscriptionCallback subscriptionCallback) {
        handleMakeRequest(baseRequestModel, requestHandler, subscriptionCallback, false, false);
    }

    public static synchronized void publish(BaseResponseModel baseResponseModel) {
        // Responses whose API key has no entry are dropped without notifying anyone.
        if (!(mSubscription == null || baseResponseModel == null || mSubscription.indexOfKey(baseResponseModel.getApiKey()) == -1)) {
            baseResponseModel.getApiKey();
            ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(baseResponseModel.getApiKey());
            Objects.toString(concurrentHashMap);
            baseResponseModel.getApiKey();
            if (concurrentHashMap != null) {
                boolean callbacksRemain = false;
                for (SubscriptionCallback next : concurrentHashMap.keySet()) {
                    Objects.toString(next);
                    baseResponseModel.getApiKey();
                    next.onResponse(baseResponseModel);
                    // A missing count is read as 0 and removes the callback; otherwise the count
                    // drops by one, so 3 becomes 2 and stays, while 1 becomes 0 and is removed.
                    int remainingCount = concurrentHashMap.get(next) != null ? concurrentHashMap.get(next) - 1 : 0;
                    if (remainingCount == 0) {
                        concurrentHashMap.remove(next);
                    } else {
                        concurrentHashMap.put(next, remainingCount);
                        callbacksRemain = true;
                    }
                }
                baseResponseModel.getApiKey();
                // The key is removed only when no callback visited in this pass kept a positive
                // count; for example, {A:2, B:1} leaves A:1 and keeps the key.
                if (!callbacksRemain) {
                    mSubscription.remove(baseResponseModel.getApiKey());
                }
            }
        }
    }

    // Without connectivity only the flagged request codes are sent.
    private static void handleMakeRequest(BaseRequestModel baseRequestModel, RequestHandler requestHandler, SubscriptionCallback subscriptionCallback, boolean unusedFlag, boolean alwaysSend) {
        // The request goes ahead when isMaintenanceMode() returns true or its API key is flagged
        // in RequestCodeFlags (44 to 47). Otherwise no subscription is made and
        // ConnectivityUtils.notifyConnectivityChanged(false, false) is called instead.
        boolean canSend = false;
        if (NetworkCoroutine.MaintenanceCheck.isMaintenanceMode() || RequestCodeFlags.enabledCodes.get(baseRequestModel.getApiKey())) {
            canSend = true;
        }
        if (canSend) {
            // This goes to the public five-argument makeRequest, which has no such check, so
            // callers who call that overload directly bypass it.
            makeRequest(baseRequestModel, requestHandler, subscriptionCallback, unusedFlag, alwaysSend);
        } else {
            ConnectivityUtils.notifyConnectivityChanged(false, false);
        }
    }

    private static void processRequest(BaseRequestModel baseRequestModel, RequestHandler requestHandler) {
        requestHandler.handle(baseRequestModel);
    }

    public static boolean hasSubscribed(int apiKey) {
        ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(apiKey);
        Objects.toString(concurrentHashMap);
        if (concurrentHashMap != null) {
            concurrentHashMap.size();
        }
        // A key whose map has been emptied by cancel or cancelForCallback still counts as
        // subscribed here.
        return concurrentHashMap != null;
    }

    /**
     * Drops every callback for the key at once, so later publishes for it notify nobody.
     */
    public static void cancel(int apiKey) {
        mSubscription.remove(apiKey);
    }

    /**
     * Same countdown as the response publish, but calls onError; its boolean result is not used.
     */
    public static synchronized void publish(int apiKey, Exception exc) {
        if (mSubscription.indexOfKey(apiKey) != -1) {
            ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(apiKey);
            if (concurrentHashMap != null) {
                boolean callbacksRemain = false;
                for (SubscriptionCallback next : concurrentHashMap.keySet()) {
                    next.onError(apiKey, exc);
                    int remainingCount = concurrentHashMap.get(next) != null ? concurrentHashMap.get(next) - 1 : 0;
                    if (remainingCount == 0) {
                        concurrentHashMap.remove(next);
                    } else {
                        concurrentHashMap.put(next, remainingCount);
                        callbacksRemain = true;
                    }
                }
                if (!callbacksRemain) {
                    mSubscription.remove(apiKey);
                }
            }
        }
    }

    /**
     * Same countdown again, calling onResult, which does nothing unless the callback overrides it.
     */
    public static synchronized void publish(int apiKey, ApiFailedException apiFailedException) {
        if (mSubscription.indexOfKey(apiKey) != -1) {
            ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(apiKey);
            if (concurrentHashMap != null) {
                boolean callbacksRemain = false;
                for (SubscriptionCallback next : concurrentHashMap.keySet()) {
                    next.onResult(apiKey, apiFailedException);
                    int remainingCount = concurrentHashMap.get(next) != null ? concurrentHashMap.get(next) - 1 : 0;
                    if (remainingCount == 0) {
                        concurrentHashMap.remove(next);
                    } else {
                        concurrentHashMap.put(next, remainingCount);
                        callbacksRemain = true;
                    }
                }
                if (!callbacksRemain) {
                    mSubscription.remove(apiKey);
                }
            }
        }
    }

    /**
     * Passes alwaysSend through, so a forced send also raises the callback's expected result
     * count.
     */
    public static void makeRequest(BaseRequestModel baseRequestModel, RequestHandler requestHandler, SubscriptionCallback subscriptionCallback, boolean alwaysSend) {
        handleMakeRequest(baseRequestModel, requestHandler, subscriptionCallback, false, alwaysSend);
    }

    /**
     * With alwaysSend the request is always sent. Otherwise it is sent only when this callback was new for
     * the key, so a second distinct callback still sends one.
     */
    public static void makeRequest(BaseRequestModel baseRequestModel, RequestHandler requestHandler, SubscriptionCallback subscriptionCallback, boolean unusedFlag, boolean alwaysSend) {
        // alwaysSend is also subscribe's incrementCount: two forced sends with the same callback
        // leave its count at 2, so it stays through two publishes before removal.
        boolean subscribe = subscribe(baseRequestModel.getApiKey(), subscriptionCallback, alwaysSend);
        Objects.toString(subscriptionCallback);
        if (alwaysSend || subscribe) {
            processRequest(baseRequestModel, requestHandler);
        }
    }

    /**
     * Removes one callback from one key, leaving the key's map in place even when it becomes
     * empty.
     */
    public static void cancelForCallback(SubscriptionCallback subscriptionCallback, int apiKey) {
        Objects.toString(subscriptionCallback);
        ConcurrentHashMap<SubscriptionCallback, Integer> concurrentHashMap = mSubscription.get(apiKey);
        if (concurrentHashMap != null) {
            concurrentHashMap.remove(subscriptionCallback);
        }
    }

    /**
     * Forgets every subscription for every key without notifying any callback.
     */
    public static void clearSubscriptionMap() {
        mSubscription.clear();
    }

    // Returns true when the callback was not yet subscribed for this key.
    public static synchronized boolean subscribe(Integer apiKey, SubscriptionCallback subscriptionCallback, boolean incrementCount) {
        // apiKey is unboxed, so a null key throws NullPointerException.
        ConcurrentHashMap concurrentHashMap = mSubscription.get(apiKey.intValue());
        boolean isNewSubscription = false;
        Integer firstCount = 1;
        // ConcurrentHashMap holds no null values, so a null get means the callback is absent under
        // this key.
        if (concurrentHashMap == null || concurrentHashMap.get(subscriptionCallback) == null) {
            if (concurrentHashMap == null) {
                concurrentHashMap = new ConcurrentHashMap();
            }
            concurrentHashMap.put(subscriptionCallback, firstCount);
            Objects.toString(subscriptionCallback);
            isNewSubscription = true;
        } else {
            Objects.toString(subscriptionCallback);
            // With incrementCount, a repeat subscription expects one more response, so 2 becomes 3. Without incrementCount
            // the count resets to 1.
            if (incrementCount) {
                concurrentHashMap.put(subscriptionCallback, Integer.valueOf(((Integer) concurrentHashMap.get(subscriptionCallback)).intValue() + 1));
            } else {
                concurrentHashMap.put(subscriptionCallback, firstCount);
            }
        }
        // Needed to register a newly created map; for an existing map it stores the same instance
        // again.
        mSubscription.put(apiKey.intValue(), concurrentHashMap);
        // onSubscribed runs for new and repeat subscriptions alike, while the class lock is held.
        subscriptionCallback.onSubscribed(apiKey.intValue());
        return isNewSubscription;
    }
}
