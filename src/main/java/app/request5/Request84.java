/*
 * Parameterless request model that only passes 84 to BaseRequestModel.
 */
package app.request5;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class Request84 extends BaseRequestModel {

   public Request84() {
      super(84);
   }
}
