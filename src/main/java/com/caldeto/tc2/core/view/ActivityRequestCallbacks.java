/*
 * Passes every SubscriptionCallback event for a BaseActivity to no further action: each response,
 * error and result is received and the activity's tag is read, but nothing else changes.
 */
package com.caldeto.tc2.core.view;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import apierror.ApiFailedException;
import app.subscription.SubscriptionCallback;

public final class ActivityRequestCallbacks implements SubscriptionCallback {

   public final BaseActivity activity;

   public ActivityRequestCallbacks(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResponse(BaseResponseModel model) {
      String str = activity.tag;
   }

   @Override
   public final boolean onError(int requestId, Exception exception) {
      String str = activity.tag;
      // Every error yields false, whatever the request id or the exception.
      return false;
   }

   @Override
   public final void onSubscribed(int requestId) {
   }

   @Override
   public final void onResult(int requestId, ApiFailedException exception) {
      String str = activity.tag;
   }
}
