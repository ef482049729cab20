/*
 * Parameterless request model that only passes 132 to BaseRequestModel.
 */
package app.request5;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class Request132 extends BaseRequestModel {

   public Request132() {
      super(132);
   }
}
