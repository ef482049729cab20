/*
 * Holds the result code and result text that Gson maps from the ResultCode and ResultData JSON
 * keys. Keys absent from the JSON keep the values set by the no-argument constructor.
 */
package app.helper;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
  @SerializedName("ResultCode")
  private int resultCode;
  @SerializedName("ResultData")
  private String resultData;

  public BaseResponse() {
    this.resultCode = 0;
    this.resultData = "";
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public String getResultData() {
    return this.resultData;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  public void setResultData(String resultData) {
    this.resultData = resultData;
  }
}
