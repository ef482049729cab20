/*
 * Parameterless request model that only passes 10 to BaseRequestModel.
 */
package app.request5;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class Request10 extends BaseRequestModel {

   public Request10() {
      super(10);
   }
}
