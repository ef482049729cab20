/*
 * Parameterless request model that only passes 85 to BaseRequestModel.
 */
package app.request5;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class Request85 extends BaseRequestModel {

   public Request85() {
      super(85);
   }
}
