/*
 * Request model built from a username and password; the constructor passes 24 to BaseRequestModel
 * and fixes protocolVersion and clientId, so callers supply only the credentials.
 */
package app.request5;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class CredentialsRequest extends BaseRequestModel {

   public final String username;
   public final String password;

   public final int    protocolVersion;       // 61021020
   public final String clientId;

   public CredentialsRequest(String username, String password) {
      super(24);
      this.username        = username;
      this.password        = password;
      this.protocolVersion = 61021020;
      this.clientId        = "0";
   }
}
