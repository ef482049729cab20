package app.ble;

import android.os.ParcelUuid;

import java.util.UUID;

/**
 * Holds a single flags constant; loading the class also runs the static block.
 */
public final class BleUuids {

  public static final int DEFAULT_FLAGS = 0;

  static {
    // Builds the UUID when the class is loaded; the result is not kept.
    new ParcelUuid(UUID.fromString("0000c300-0000-1000-8000-00805f9b34fb"));
  }
}
