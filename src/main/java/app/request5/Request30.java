/*
 * Parameterless subclass of PauseNotificationsRequest that adds no fields or behavior.
 */
package app.request5;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class Request30 extends app.user.PauseNotificationsRequest {

   public Request30() {
      super();
   }
}
