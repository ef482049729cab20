/*
 * Listener with four status methods (progress, completion, cancel, and error with a code and
 * exception) and two that each receive a PanelResponse.
 */
package app.panel2;

import app.helper.PanelResponse;

public interface PartitionCallback {

   void onProgress(int  percent);
   void onComplete       ();
   void onCancel3     ();
   void onError2         (int errorCode, Exception e);

   void onLoaded( PanelResponse response);
   void onUpdated( PanelResponse response);
}
