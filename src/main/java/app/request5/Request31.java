/*
 * Parameterless request model that only passes 31 to BaseRequestModel.
 */
package app.request5;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class Request31 extends BaseRequestModel {

   public Request31() {
      super(31);
   }
}
