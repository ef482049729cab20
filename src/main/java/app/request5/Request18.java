/*
 * Parameterless request model that only passes 18 to BaseRequestModel.
 */
package app.request5;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class Request18 extends BaseRequestModel {

   public Request18() {
      super(18);
   }
}
