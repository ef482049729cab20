/*
 * Holds two one-element ParcelUuid arrays, built once when the class loads: one for a primary
 * service UUID and one for a secondary service UUID.
 */
package app.bluetooth.uuids;

import android.os.ParcelUuid;

import java.util.UUID;

public final class BluetoothUuids {

   public static final ParcelUuid[] primaryServiceUuids;
   public static final ParcelUuid[] secondaryServiceUuids;

   static {
      // This one local array variable is reused, so each field is assigned right after its own
      // array is built.
      ParcelUuid[] parcelUuidArray;

      // Primary service uuid
      UUID uuid = UUID.fromString("0000e300-0000-1000-8000-00805f9b34fb");
      parcelUuidArray = new ParcelUuid[]{new ParcelUuid(uuid)};
      primaryServiceUuids = parcelUuidArray;

      // Secondary service uuid
      uuid = UUID.fromString("0000f300-0000-1000-8000-00805f9b34fb");
      parcelUuidArray = new ParcelUuid[]{new ParcelUuid(uuid)};
      secondaryServiceUuids = parcelUuidArray;
   }
}
