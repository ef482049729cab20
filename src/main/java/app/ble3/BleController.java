/*
 * Drives a single BLE link on Android: it scans for advertisers, connects over LE, discovers
 * services, and moves payloads to and from characteristics in chunks. Scan results are parsed
 * field by field from the raw advertisement, filtered against scanFilterUuids and gathered into
 * scannedDevices. A connection runs connect, then onConnectionStateChange, then an optional MTU
 * request, then onServicesDiscovered, which fills characteristicMap; reads, writes and
 * notifications all look characteristics up there. Outgoing data is split into header-prefixed
 * chunks held in commandQueue and sent one per write acknowledgement. Incoming reads and
 * notifications are rebuilt by PacketAssembler before BleCallback gets the whole payload.
 */
package app.ble3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import bluetooth.gatt.BluetoothCharacteristicHolder;
import bluetooth.gatt.ReadableCharacteristic;
import bluetooth.gatt.WritableCharacteristic;
import com.caldeto.tc2.ble.BleDevice;
import util.StringUtils;
import packet.Packet;
import packet.PacketAssembler;
import packet.PacketSplitter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class BleController {
    /**
     * Used in setNotification to find the descriptor whose written value switches notifications on
     * or off at the peer.
     */
    public static final UUID clientConfigUuid;
    /**
     * Static, so it is shared by every BleController. onCharacteristicRead accepts a read result
     * only when its UUID matches this one, and readCharacteristic sets it before each read
     * request.
     */
    public static BluetoothGattCharacteristic currentReadCharacteristic = null;
    /**
     * Static and shared like the read field. writePacket sets it, and onCharacteristicWrite treats
     * an acknowledgement as success only when the UUID matches.
     */
    public static BluetoothGattCharacteristic currentWriteCharacteristic = null;
    public final BluetoothAdapter bluetoothAdapter;
    public final BluetoothManager bluetoothManager;
    /**
     * Created lazily by pushWriteCharacteristic or readCharacteristic. It holds
     * WritableCharacteristic chunks waiting to be sent, is read and changed under the
     * BleController monitor, and is emptied on a failed write and after service discovery.
     */
    public ArrayDeque<Object> commandQueue;
    /**
     * This is true while a characteristic write is waiting for its acknowledgement.
     */
    private boolean writeInProgress;
    public final Context context;
    /**
     * Keyed by characteristic UUID and rebuilt on each successful service discovery.
     * getCharacteristic returns null for any UUID that is not in it.
     */
    public final HashMap<UUID, BluetoothGattCharacteristic> characteristicMap;
    /**
     * Set by connect and set to null after close in the disconnected branch, so null means there
     * is no live client.
     */
    public BluetoothGatt gatt;
    public final BluetoothGattCallback gattCallback;
    /**
     * Unboxed when a connection comes up. When false, MTU negotiation is skipped and services are
     * discovered at once.
     */
    public Boolean useMtuRequest = Boolean.TRUE;
    /**
     * Zero means no MTU request is made on connect. disconnect sets it back to 0, so a value must
     * be set again before each connection that should negotiate.
     */
    public int mtu;
    public final BleCallback listener;
    /**
     * While true, a disconnect starts another connect attempt instead of reporting DisConnected,
     * for as long as reconnectTrials stays below 3.
     */
    public boolean reconnecting;
    public int reconnectTrials;
    public final PacketAssembler readAssembler;
    /**
     * Despite its name, this assembler rebuilds notification payloads, not outgoing writes.
     */
    public final PacketAssembler writeAssembler;
    /**
     * True means the next read chunk with at least two bytes starts a new assembly. It is set back
     * to true after each delivery or error.
     */
    public boolean readFirstPacket = true;
    public boolean notifyFirstPacket = true;
    public final ScanCallback scanCallback;
    public final ArrayList<BleDevice> scannedDevices;
    /**
     * Null means the scan keeps any device that advertises at least one service UUID; otherwise a
     * device is kept only when one of its UUIDs is in this array.
     */
    public ParcelUuid[] scanFilterUuids;
    public final String tag = BleController.class.getCanonicalName();

    static {
        UUID clientConfig = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        clientConfigUuid = clientConfig;
    }

    public BleController(Context context, BleCallback list) {
        characteristicMap = new HashMap();
        gattCallback = new BluetoothGattCallback() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Forwards to the overload that takes a value, so both platform callback forms
                // share one assembly path.
                onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
                Log.d(tag, "[BLE] onCharacteristicChanged :: Data(" + value.length + ")  : " + HexUtils.toHexString(value));
                try {
                    // A chunk of two or more bytes opens a new assembly only when the previous one
                    // has finished. This keeps later chunks of the same payload from wiping what
                    // was already gathered.
                    if (value.length != 0 && value.length != 1) {
                        if (notifyFirstPacket) {
                            Log.d(tag, "[BLE] onCharacteristicChanged : isFirstPacket");
                            writeAssembler.reset();
                            notifyFirstPacket = false;
                        }
                    } else {
                        // an empty or single-byte packet resets the notify assembly
                        Log.d(tag, "[BLE] onCharacteristicChanged : length " + value.length);
                        notifyFirstPacket = true;
                        writeAssembler.reset();
                    }
                    Log.d("[BLE] onCharacteristicChanged", "Data(" + value.length + ")  : " + HexUtils.toHexString(value));
                    // The assembler keeps each chunk as a packet. Whether the payload is complete
                    // is judged only by the hasMore flag of the packet added last.
                    writeAssembler.addData(value);
                    boolean isLastPacket = !(!writeAssembler.packets.isEmpty() ? writeAssembler.packets.get(writeAssembler.packets.size() - 1) : null).hasMore;
                    if (isLastPacket) {
                        Log.d(tag, "[BLE] onCharacteristicChanged : no more data present, start processing");
                        // The notification is delivered against the characteristic it arrived on.
                        // The flag and assembler are reset afterwards so the next notification
                        // starts clean.
                        byte[] fullPayload = writeAssembler.buffer.array();
                        UUID charUuid = characteristic.getUuid();
                        listener.onCharacteristicChanged(charUuid, fullPayload);
                        notifyFirstPacket = true;// reset flag for next notify packet read
                        writeAssembler.reset();
                    }
                } catch (Exception e) {
                    // Any failure while adding or delivering drops the partial payload and reports
                    // an error, so a corrupt chunk cannot leak into the next notification.
                    writeAssembler.reset();// reset flag for next notify packet read
                    notifyFirstPacket = true;
                    Log.e(tag, "[BLE] onCharacteristicChanged : " + e.getMessage());
                    listener.onCharacteristicError(characteristic.getUuid());
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // Forwards to the overload that takes a value, passing the characteristic's stored
                // value as the data.
                onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final byte[] data, int status) {
                try {
                    // A failed status, or a result for any characteristic other than the one last
                    // requested, skips assembly entirely and goes to the error branch below.
                    if (status == BluetoothGatt.GATT_SUCCESS && characteristic.getUuid().equals(currentReadCharacteristic.getUuid())) {
                        if (data == null) {
                            Log.d(tag, "[BLE] onCharacteristicRead : ignoring null packet");
                            return;
                        }

                        if (data.length != 0 && data.length != 1) {
                            if (readFirstPacket) {
                                Log.d(tag, "[BLE] onCharacteristicRead : isFirstPacket");
                                readAssembler.reset();
                                readFirstPacket = false;
                            }
                        } else {
                            // an empty or single-byte packet resets the read assembly
                            Log.d(tag, "[BLE] onCharacteristicRead : length " + data.length);
                            readFirstPacket = true;
                            readAssembler.reset();
                        }

                        readAssembler.addData(data);
                        boolean isLastPacket = !(!readAssembler.packets.isEmpty() ? readAssembler.packets.get(readAssembler.packets.size() - 1) : null).hasMore;
                        // Each read returns a single chunk, so the characteristic is read again
                        // until a chunk arrives without the more flag. For example, a payload
                        // split into three chunks takes three read round trips before
                        // onCharacteristicRead reaches the listener.
                        if (!isLastPacket) {
                            // send again to get next packet
                            Log.d(tag, "[BLE] onCharacteristicRead : more data present, request for next packet");
                            readCharacteristic(characteristic);
                        } else {
                            Log.d(tag, "[BLE] onCharacteristicRead : no more data present, start processing");
                            // Every chunk of a multi-read payload is merged before delivery, and
                            // only one listener callback is made per payload.
                            byte[] fullPayload = readAssembler.buffer.array();
                            UUID charUuid = characteristic.getUuid();
                            listener.onCharacteristicRead(charUuid, fullPayload);
                            readFirstPacket = true;// reset flag for next read packet
                            readAssembler.reset();
                        }
                    } else {
                        Log.d(tag, "[BLE] not reading characteristics status: " + status + " charateristics UUID: " + characteristic.getUuid() + " mCurrentCharacteristicRead UUID: " + currentReadCharacteristic.getUuid());
                        listener.onCharacteristicError(characteristic.getUuid());
                    }
                } catch (Exception e) {
                    readAssembler.reset();// reset flag for next read packet
                    readFirstPacket = true;
                    Log.e(tag, "[BLE] onCharacteristicRead : " + e.getMessage());
                    listener.onCharacteristicError(characteristic.getUuid());
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                UUID charUuid = characteristic.getUuid();
                // Locks the same monitor as the synchronized methods, so queue changes and
                // writeInProgress stay consistent with writeBleInfo running on another thread.
                synchronized (BleController.this) {
                    // Cleared first because the acknowledgement has arrived, whether or not it
                    // succeeded.
                    writeInProgress = false;
                    if (status == BluetoothGatt.GATT_SUCCESS && characteristic.getUuid().equals(currentWriteCharacteristic.getUuid())) {
                        Log.d(tag, "[BLE] Writing packet");
                        // With chunks still queued, the next one is sent and the listener is not
                        // told yet. onCharacteristicWritten fires only on the acknowledgement that
                        // finds the queue empty. For three chunks: writeBleInfo sends chunk 1, ack
                        // 1 sends chunk 2, ack 2 sends chunk 3, and ack 3 reports written once.
                        if (commandQueue != null && commandQueue.size() > 0) {
                            Log.d(tag, "[BLE] " + commandQueue.size() + "packets left to write");
                            ArrayDeque<Object> q = commandQueue;
                            final String tag = BleController.this.tag;
                            if (q == null || q.size() <= 0) {
                                Log.d(tag, "[BLE] Not writing Next Command might be queue is null or size is zero");
                            } else if (commandQueue.peekFirst() instanceof WritableCharacteristic) {
                                WritableCharacteristic charCmd = (WritableCharacteristic) commandQueue.removeFirst();
                                writePacket(charCmd);
                            } else {
                                Log.d(tag, "[BLE] Not writing Next Command");
                            }
                        } else {
                            listener.onCharacteristicWritten(charUuid);
                        }
                    } else {
                        Log.e(tag, "[BLE] Writing packet not successful");
                        // A failed or mismatched acknowledgement drops every remaining chunk, so a
                        // later write does not resume partway through a payload.
                        clearCommandQueue();
                        listener.onCharacteristicError(charUuid);
                    }
                }
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                Log.d(tag, "[BLE] onConnectionStateChange(): mBleGattConnected = "
                        + isGattConnected() + ",status=" + status + " , newState="
                        + newState);

                BluetoothDevice device = gatt.getDevice();
                if (device != null) {
                    Log.d(tag, "[BLE] onConnectionStateChange(): Gatt connected BLE Type : "
                            + device.getType() + " : Bond state : "
                            + device.getBondState());
                }

                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i(tag, "[BLE] ------ Connected to GATT server : " + BleController.this.gatt
                            + ", status=" + status + " , newState=" + newState);
                    // High connection priority is requested before anything else, which favors
                    // throughput for the chunked transfers.
                    gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    listener.onConnectionStateChanged(BleLinkState.Connected);

                    // With MTU negotiation on and a nonzero mtu, service discovery is deferred to
                    // onMtuChanged. Otherwise discovery starts here.
                    if (useMtuRequest) {
                        if (mtu != 0) {
                            BleController.this.gatt.requestMtu(mtu);
                        } else {
                            BleController.this.gatt.discoverServices();
                        }
                    } else {
                        if (BleController.this.gatt != null) {
                            BleController.this.gatt.discoverServices();
                        }
                    }
                    // Once connected, any reconnect cycle in progress is finished.
                    reconnecting = false;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(tag, "[BLE] ------ Disconnected from GATT server., status=" + status
                            + " , newState=" + newState);

                    final String tag = BleController.this.tag;
                    Log.d(tag, "[BLE] closeBluetoothGatt::called");
                    // The client is closed and dropped on every disconnect, so a reconnect always
                    // builds a fresh one through connect.
                    if (BleController.this.gatt != null) {
                        BleController.this.gatt.close();
                        BleController.this.gatt = null;
                        Log.d(tag, "[BLE] closeBluetoothGatt::called::close completed");
                    } else {
                        Log.d(tag, "[BLE] closeBluetoothGatt::called but mBluetoothGatt is null");
                    }

                    // while reconnecting, try up to three times before reporting the disconnected state
                    if (reconnecting) {
                        // Each internal retry calls connect and returns early without telling the
                        // listener. With reconnecting true and reconnectTrials at 0, three
                        // disconnects start attempts 1, 2 and 3, and the fourth disconnect reports
                        // DisConnected.
                        if (reconnectTrials < 3) {
                            reconnectTrials++;
                            Log.i(BleController.this.tag, "[BLE] status is " + status + " - so reconnecting internally : Trial " + reconnectTrials);
                            connect(device.getAddress());
                            return;
                        }
                    }
                    Log.d(BleController.this.tag, "[BLE] reconnecting failed");
                    reconnecting = false;
                    listener.onConnectionStateChanged(BleLinkState.DisConnected);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                // Only successful descriptor writes reach the listener; a failure produces no
                // callback.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    listener.onDescriptorWrite(descriptor.getCharacteristic().getUuid());
                }
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                Log.i(tag, "[BLE] onMtuChanged::mtu = " + mtu + ", status=" + status);
                // Service discovery runs after the MTU exchange whatever its status, which
                // finishes the connect sequence started in onConnectionStateChange.
                BleController.this.gatt.discoverServices();
            }


            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                final String tag = BleController.this.tag;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.d(tag, System.currentTimeMillis() + " [BLE] " + " onServicesDiscovered success");
                    // The map is rebuilt from scratch. If two services hold characteristics with
                    // the same UUID, the one seen later replaces the earlier.
                    characteristicMap.clear();
                    List<BluetoothGattService> serviceList = gatt.getServices();
                    BluetoothGattService service;
                    List<BluetoothGattCharacteristic> characteristics;
                    BluetoothGattCharacteristic characteristic;
                    for (Iterator iterator = serviceList.iterator(); iterator.hasNext(); ) {
                        service = (BluetoothGattService) iterator.next();
                        Log.d(tag, "[BLE]  ------ onServicesDiscovered, service Type:"
                                + service.getType() + ", UUID:" + service.getUuid());
                        characteristics = service.getCharacteristics();
                        for (Iterator iter = characteristics.iterator(); iter.hasNext(); ) {
                            characteristic = (BluetoothGattCharacteristic) iter.next();
                            Log.d(tag, "[BLE] ----- onServicesDiscovered, characteristic UUID:"
                                    + characteristic.getUuid() + ", Value:"
                                    + characteristic.getValue() + ", Property:"
                                    + characteristic.getProperties() + ", Permission:"
                                    + characteristic.getPermissions());
                            characteristicMap.put(characteristic.getUuid(), characteristic);
                        }
                    }
                    // Chunks queued for an earlier connection are dropped, and writeInProgress is
                    // cleared, before the listener starts new traffic.
                    clearCommandQueue();
                    if (listener != null) {
                        listener.onServicesDiscovered(serviceList);
                    }
                } else {
                    Log.w(tag, "[BLE] onServicesDiscovered Error received: " + status);
                }
            }
        };
        scanCallback = new ScanCallback() {

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                Log.d(tag, "[BLE] onBatchScanResults():: called");
            }

            @Override
            public void onScanFailed(int errorCode) {
                // The scan failure code is passed to the listener unchanged.
                StringUtils.log("", errorCode, "[BLE] OnError");
                listener.onScanFailed(errorCode);
            }

            @Override
            public void onScanResult(int callbackType, ScanResult scanResult) {
                String tag = BleController.this.tag;
                StringUtils.log("[BLE] ++++onScanResult()::callbackType = ", callbackType, tag);
                if (scanResult != null) {
                    Log.d(tag, "[BLE] onScanResult():: scan result = " + scanResult);
                }
                BluetoothDevice device = scanResult.getDevice();
                byte[] scanRecord = scanResult.getScanRecord().getBytes();
                int rssi = scanResult.getRssi();
                Log.d(tag, "[BLE] updateDeviceListFromScanResults: " + device);
                BleScanRecord advscanRecord = null;
                // Devices with no address, an empty address or an all-zero address are skipped and
                // produce no listener callback.
                if (device == null || TextUtils.isEmpty(device.getAddress()) || device.getAddress().equals("00:00:00:00:00:00")) {
                    Log.d(tag, "[BLE] updateDeviceListFromScanResults device address is empty or zero, ignore");
                } else {
                    // parse the advertisement structures: length byte, type byte, data
                    if (scanRecord == null) {
                        advscanRecord = null;
                    } else {
                        ArrayList<ParcelUuid> uuids = new ArrayList<>();
                        HashMap<ParcelUuid, byte[]> serviceData = new HashMap<>();
                        int currentPos = 0;
                        byte[] manufacturerBytes = null;
                        try {
                            int dataLength;
                            int dataStart;
                            // Each field is a length byte, a type byte and length-1 data bytes, so
                            // the next field starts at currentPos + 1 + fieldLength. For example,
                            // a field with length 3 at position 0 covers bytes 0 to 3, and the
                            // next field starts at 4. A zero length byte ends the parse.
                            for (; currentPos < scanRecord.length; currentPos = dataStart + dataLength) {
                                int typePos = currentPos + 1;
                                int fieldLength = scanRecord[currentPos] & 0xff;
                                if (fieldLength == 0) {
                                    break;
                                }
                                dataLength = fieldLength - 1;
                                dataStart = currentPos + 2;
                                int fieldType = scanRecord[typePos] & 0xff;
                                // Type 22 is read as a two-byte UUID followed by service data,
                                // type 255 is copied whole as the manufacturer bytes, and types 2
                                // to 7 add service UUIDs of 2, 4 or 16 bytes. The other cases read
                                // values that are then discarded.
                                if (fieldType != 22) {
                                    if (fieldType != 255) {
                                        switch (fieldType) {
                                            case 1: {
                                                byte advertiseFlags = scanRecord[dataStart];
                                                break;
                                            }
                                            case 2:
                                            case 3:
                                                BleScanRecord.parseServiceUuid(scanRecord, dataStart, dataLength, 2, uuids);
                                                break;
                                            case 4:
                                            case 5:
                                                BleScanRecord.parseServiceUuid(scanRecord, dataStart, dataLength, 4, uuids);
                                                break;
                                            case 6:
                                            case 7:
                                                BleScanRecord.parseServiceUuid(scanRecord, dataStart, dataLength, 16, uuids);
                                                break;
                                            case 8:
                                            case 9: {
                                                byte[] nameBytes = new byte[dataLength];
                                                System.arraycopy(scanRecord, dataStart, nameBytes, 0, dataLength);
                                                new String(nameBytes);
                                                break;
                                            }
                                            case 10: {
                                                byte txPowerLevel = scanRecord[dataStart];
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                    } else {
                                        // If more than one field of this type is present, only the
                                        // last one's bytes are kept.
                                        manufacturerBytes = new byte[dataLength];
                                        System.arraycopy(scanRecord, dataStart, manufacturerBytes, 0, dataLength);
                                    }
                                } else {
                                    byte[] uuidBytes = new byte[2];
                                    System.arraycopy(scanRecord, dataStart, uuidBytes, 0, 2);
                                    ParcelUuid serviceDataUuid = UuidUtils.parseUuidFrom(uuidBytes);
                                    // Moves past the length, type and two UUID bytes to reach the
                                    // data, and drops those three counted bytes from the length.
                                    // For example, a field of length 5 at position 0 takes the
                                    // UUID from bytes 2 to 3 and the data from bytes 4 to 5. The
                                    // loop still moves on by the dataStart and dataLength computed
                                    // earlier.
                                    currentPos += 4;
                                    fieldLength -= 3;
                                    byte[] serviceDataBytes = new byte[fieldLength];
                                    System.arraycopy(scanRecord, currentPos, serviceDataBytes, 0, fieldLength);
                                    serviceData.put(serviceDataUuid, serviceDataBytes);
                                }
                            }
                            // An empty UUID list is stored as null, so a device that advertises no
                            // service UUIDs takes the ignore branch below.
                            ArrayList<ParcelUuid> serviceUuidList = uuids.isEmpty() ? null : uuids;
                            advscanRecord = new BleScanRecord(serviceUuidList, manufacturerBytes, serviceData);
                        } catch (Exception e) {
                            Log.e("v6.g", "unable to parse scan record: " + Arrays.toString(scanRecord));
                            // If any field runs past the end of the record, the whole
                            // advertisement is treated as carrying no UUIDs, manufacturer data or
                            // service data, so the device is ignored.
                            advscanRecord = new BleScanRecord(null, null, null);
                        }
                    }
                    List<ParcelUuid> serviceUUIds = advscanRecord.serviceUuids;
                    if (serviceUUIds != null) {
                        ParcelUuid[] advUUids = (ParcelUuid[]) serviceUUIds.toArray(new ParcelUuid[serviceUUIds.size()]);
                        ParcelUuid[] scanFilters = scanFilterUuids;
                        // skip devices that advertise none of the filter UUIDs
                        uuidCheck:
                        {
                            // With filters set, the device is kept only if at least one filter
                            // UUID is among its advertised UUIDs. Without filters, it is kept if
                            // it advertises any UUID.
                            if (advUUids != null || scanFilters != null) {
                                if (advUUids == null) {
                                    if (scanFilters.length != 0) {
                                        Log.d(tag, "[BLE] ----onScanResult()::");
                                        return;
                                    }
                                } else {
                                    if (scanFilters != null) {
                                        List<ParcelUuid> uuidList = Arrays.asList(advUUids);
                                        Set<ParcelUuid> advSet = new HashSet(uuidList);
                                        for (ParcelUuid scanUuid : scanFilters) {
                                            if (advSet.contains(scanUuid)) {
                                                break uuidCheck;
                                            }
                                        }
                                        Log.d(tag, "[BLE] ----onScanResult()::");
                                        return;
                                    }
                                    if (advUUids.length == 0) {
                                        Log.d(tag, "[BLE] ----onScanResult()::");
                                        return;
                                    }
                                }
                            }
                        }
                        String deviceName = device.getName();
                        String deviceAddress = device.getAddress();

                        String manufacturerHex = "";
                        if (advscanRecord.manufacturerData != null) {
                            int length = advscanRecord.manufacturerData.length;
                            int[] unsignedBytes = new int[length];
                            // Masking with 255 turns signed bytes into values from 0 to 255 before
                            // formatting. For example, bytes 0x0A and 0xFF become "0A:FF".
                            for (int i = 0; i < advscanRecord.manufacturerData.length; i++) {
                                unsignedBytes[i] = advscanRecord.manufacturerData[i] & 255;
                            }
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < length; i++) {
                                builder.append(String.format("%02X%s", new Object[]{Integer.valueOf(unsignedBytes[i]), i < length - 1 ? ":" : ""}));
                            }
                            manufacturerHex = builder.toString();
                        }
                        BleDevice bleDevice = new BleDevice();
                        bleDevice.bluetoothDevice = device;
                        bleDevice.name = deviceName;
                        bleDevice.address = deviceAddress;
                        bleDevice.manufacturerName = manufacturerHex;
                        bleDevice.rssi = rssi;
                        bleDevice.advertisementData = scanRecord;
                        // Matching uses BleDevice's equals. A device seen again keeps its list
                        // position and gets only its rssi and advertisement refreshed, so repeated
                        // advertisements do not add duplicates.
                        if (scannedDevices.contains(bleDevice)) {
                            int index = scannedDevices.indexOf(bleDevice);
                            scannedDevices.get(index).rssi = rssi;
                            scannedDevices.get(index).advertisementData = scanRecord;
                        } else {
                            scannedDevices.add(bleDevice);
                        }
                        if (listener != null) {
                            // The listener gets the whole accumulated list on every accepted
                            // result, not just the new device.
                            listener.onDevicesFound(scannedDevices);
                        }
                    } else {
                        Log.d(tag, "[BLE] updateDeviceListFromScanResults device serviceUUIDs are null, ignore");
                    }
                }
                Log.d(tag, "[BLE] ----onScanResult()::");
            }
        };
        this.context = context;
        scanFilterUuids = null;
        listener = list;
        // The adapter comes from the system BluetoothManager. isGattConnected also uses that
        // manager to query the link state.
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        readAssembler = new PacketAssembler();
        writeAssembler = new PacketAssembler();
        scannedDevices = new ArrayList();
        Log.d(tag, "[BLE] BleController():: constructor");
    }

    /**
     * Resetting writeInProgress along with the queue lets the next writeBleInfo send its first
     * chunk at once instead of waiting for an acknowledgement that will not come.
     */
    public final synchronized void clearCommandQueue() {
        Log.d(tag, "[BLE] clearBleCommandQueue " + commandQueue);
        writeInProgress = false;
        if (commandQueue != null) {
            commandQueue.clear();
        }
    }

    public final void connect(String address) {
        Log.d(tag, "[BLE] startBlePairing()::connectGatt() called..");
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        Log.d(tag, "[BLE] startBlePairing():: BLE Type : " + device.getType() + " : Bond state : " + device.getBondState());
        Log.d(tag, "[BLE] startBlePairing()::connectGatt() connect via LE");
        // autoConnect is false, so this is a direct attempt, and the LE transport is forced. The
        // returned client replaces the gatt field, and all events arrive in gattCallback.
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Sends one chunk. writeInProgress takes the platform's return value, so a refused write
     * leaves it false and the next writeBleInfo can start sending again. When gatt is null,
     * nothing is sent and the flag is left as it was.
     */
    public final synchronized void writePacket(WritableCharacteristic writableCharacteristic) {
        if (writableCharacteristic != null) {
            if (writableCharacteristic.value != null) {
                writableCharacteristic.characteristic.setValue(writableCharacteristic.value);
            }
            // Recorded before sending so that onCharacteristicWrite can check the acknowledgement
            // against it.
            currentWriteCharacteristic = writableCharacteristic.characteristic;

            if (gatt != null) {
                writeInProgress = gatt.writeCharacteristic(currentWriteCharacteristic);
            }
        } else {
            Log.d(tag, "[BLE] Not writing since data is null");
        }
    }

    public final BluetoothGattCharacteristic getCharacteristic(UUID characteristicUuid) {
        final String tag = BleController.this.tag;
        // Returns null for any UUID not found in the last service discovery. Callers treat null as
        // unavailable.
        if (characteristicMap == null || !characteristicMap.containsKey(characteristicUuid)) {
            Log.d(tag, "[BLE] returning null");
            return null;
        }
        return (BluetoothGattCharacteristic) characteristicMap.get(characteristicUuid);
    }

    public final boolean isGattConnected() {
        if (gatt == null || gatt.getDevice() == null) {
            Log.d(tag, " [BLE] GATT connection state ==>  0");
            return false;
        }
        BluetoothDevice device = gatt.getDevice();
        // The manager is asked for the link state instead of relying on a tracked flag. The value
        // 2 matches BluetoothProfile.STATE_CONNECTED.
        int connectionState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
        StringUtils.log("[BLE]  GATT connection state ==>  ", connectionState, tag);
        return connectionState == 2;
    }

    /**
     * Only queues chunks; nothing is sent here. writeBleInfo sends the first chunk and
     * onCharacteristicWrite sends the rest.
     */
    public final synchronized void pushWriteCharacteristic(BluetoothGattCharacteristic characteristic, byte[] writeValue) {
        String characteristicUuid = characteristic == null ? "null" : characteristic.getUuid() + "";
        Log.d(tag, "[BLE] -------writeCharacteristic uuid: " + characteristicUuid);
        Log.d(tag, "[BLE] -------writeCharacteristic writeValue Size:" + (writeValue == null ? "null" : Integer.valueOf(writeValue.length)));
        try {
            // If splitting or any chunk fails, the exception is only logged. Chunks queued before
            // the failure stay in the queue.
            for (Packet packet : PacketSplitter.split(writeValue)) {
                byte header;
                if (packet == null) {
                    throw new Packet.PacketException("Invalid payload data");
                }
                // Each chunk is one header byte followed by its payload. For example, sequence 1
                // with more to follow and two payload bytes gives the header 0x81 and three bytes
                // in all.
                byte[] data = new byte[(packet.payload.length + 1)];
                header = (byte) packet.sequenceNumber;
                // the high bit marks that more packets follow
                if (packet.hasMore) {
                    header = (byte) (header | -128);
                }
                data[0] = header;
                System.arraycopy(packet.payload, 0, data, 1, packet.payload.length);
                WritableCharacteristic writableCharacteristic = new WritableCharacteristic();
                writableCharacteristic.characteristic = characteristic;
                writableCharacteristic.value = data;
                if (commandQueue == null) {
                    commandQueue = new ArrayDeque();
                }
                commandQueue.addLast(writableCharacteristic);
            }
        } catch (Exception e) {
            Log.e(tag, "[BLE] pushWriteCharacteristic : " + e);
        }
    }

    /**
     * Returns true whenever the link is up, even if the UUID is unknown and readCharacteristic
     * only logs and sends nothing.
     */
    public final boolean readBleInfo2(UUID characteristicUuid) {
        Log.d(tag, "[BLE] readBleInfo():: called");
        if (!isGattConnected()) {
            return false;
        }
        Log.d(tag, "[BLE] readBleInfo():: isBleGattConnected()");
        Log.d(tag, "[BLE] readCharacteristic : " + characteristicUuid);
        readCharacteristic(getCharacteristic(characteristicUuid));
        return true;
    }

    public final synchronized void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            int charaProp = characteristic.getProperties();
            // Reading is allowed if the characteristic has any one of the platform's PROPERTY_READ
            // (2), PROPERTY_WRITE (8) or PROPERTY_NOTIFY (16) bits.
            if ((charaProp & 2) == 2 || (charaProp & 8) == 8 || (charaProp & 16) == 16) {
                BluetoothCharacteristicHolder readableCharacteristic = new ReadableCharacteristic();
                readableCharacteristic.characteristic = characteristic;
                if (commandQueue == null) {
                    commandQueue = new ArrayDeque();
                }
                // removeLast takes back this read, so queued write chunks stay in place.
                commandQueue.addLast(readableCharacteristic);
                readableCharacteristic = (BluetoothCharacteristicHolder) commandQueue.removeLast();
                Log.d(tag, "[BLE] Reading command doRead");
                // Set before the request so that onCharacteristicRead can match the result. A read
                // started before an earlier read has finished replaces this value.
                currentReadCharacteristic = readableCharacteristic.characteristic;
                gatt.readCharacteristic(currentReadCharacteristic);
                return;
            }
            Log.d(tag, "[BLE] UNKNOW PROPERTY");
            return;
        }
        Log.d(tag, "[BLE] Unable to read characteristics due to instance is null");
    }

    /**
     * Sets notifications locally and writes the descriptor value when the descriptor exists. The
     * return value reflects only the local setting; the outcome of the descriptor write arrives
     * later in onDescriptorWrite.
     */
    public final boolean setNotification(UUID characteristicUUID, boolean enable) {
        String tag = BleController.this.tag;
        boolean success = false;
        if (!(bluetoothAdapter == null || gatt == null)) {
            BluetoothGattCharacteristic characteristic = getCharacteristic(characteristicUUID);
            // An unknown UUID returns false before any state changes.
            if (characteristic == null) {
                return false;
            }
            success = gatt.setCharacteristicNotification(characteristic, enable);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(clientConfigUuid);
            if (descriptor != null) {
                byte[] value;
                if (enable) {
                    value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                } else {
                    value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                }
                descriptor.setValue(value);
                gatt.writeDescriptor(descriptor);
            }
            return success;
        }
        Log.d(tag, "[BLE] returning false since adapter or Gatt is null");
        return false;
    }

    public final void startScan() {
        BluetoothAdapter adapter = bluetoothAdapter;

        Log.d(tag, "[BLE] start ble discovery with adapter == " + adapter);
        if (adapter != null) {
            BluetoothLeScanner lBleScanner = adapter.getBluetoothLeScanner();
            // A missing scanner or a disabled adapter is reported as onScanFailed with code 10
            // instead of starting a scan.
            if (lBleScanner == null || !adapter.isEnabled()) {
                if (listener != null) {
                    Log.d(tag, "[BLE] Posting BLE State OFF");
                    listener.onScanFailed(10);
                }
            } else {
                Log.d(tag, "[BLE] bluetooth adapter is enabled and lBleScanner is NOT NULL");
                ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                // No platform filters are passed, so every advertiser reaches onScanResult, and
                // UUID filtering happens there against scanFilterUuids.
                lBleScanner.startScan(null, scanSettings, scanCallback);
            }
        } else {
            Log.d(tag, "[BLE] Adapter is null");
        }
    }

    public final void stopScan() {
        if (bluetoothAdapter != null) {
            BluetoothLeScanner lBleScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (lBleScanner != null) {
                String tag = BleController.this.tag;
                Log.d(tag, "[BLE] Stopping BLE Discovery");
                // The same scanCallback instance passed to startScan must be given here to stop
                // that scan.
                lBleScanner.stopScan(scanCallback);
            }
        }
    }

    public final void disconnect() {
        Log.d(tag, "[BLE] stopBlePairing():: called");
        Log.d(tag, "[BLE] disconnectBluetoothGatt::called");
        if (this.gatt != null) {
            Log.d(tag, "[BLE] disconnectBluetoothGatt::called::befor disconnect");
            // This only asks the link to drop. The client is closed and set to null later, when
            // onConnectionStateChange reports the disconnected state.
            this.gatt.disconnect();
            Log.d(tag, "[BLE] disconnectBluetoothGatt::called::disconnect complete");
        } else {
            Log.d(tag, "[BLE] disconnectBluetoothGatt::called but mBluetoothGatt is null");
        }

        mtu = 0;
    }

    public final synchronized boolean writeBleInfo(final UUID characteristicUuid, final byte[] data) {
        final String tag = BleController.this.tag;
        if (isGattConnected()) {
            final BluetoothGattCharacteristic characteristic = getCharacteristic(characteristicUuid);
            // The properties must equal PROPERTY_WRITE alone (8) or exactly 10 (read plus write).
            // Any other combination, such as write with notify, is rejected and reported through
            // onCharacteristicError.
            if (characteristic == null || (characteristic.getProperties() != BluetoothGattCharacteristic.PROPERTY_WRITE && characteristic.getProperties() != 10)) {
                Log.d(tag, "[BLE] Not writing characteristic may be property state is unknow or characteristic is null " + characteristicUuid);
                this.listener.onCharacteristicError(characteristicUuid);
            } else {
                // The whole payload is queued before the in-progress check, so a write made while
                // another is pending joins the queue and is sent once the earlier chunks are
                // acknowledged.
                pushWriteCharacteristic(characteristic, data);
                Log.d(tag, "[BLE] ------- writeCharacteristic ------ mBleCommandQueue.size :  " + this.commandQueue.size());
                // Only the first chunk is sent here, and only when no write awaits its
                // acknowledgement. The rest go out one at a time as each write is acknowledged in
                // onCharacteristicWrite.
                if (!writeInProgress && this.commandQueue.peekFirst() instanceof WritableCharacteristic) {
                    writePacket((WritableCharacteristic) this.commandQueue.removeFirst());
                }
            }
        } else {
            Log.d(tag, "[BLE] WriteBleInfo returning false since BLE not connected");
            return false;
        }
        // True means the link was up, not that the write succeeded. Errors and completion arrive
        // through the listener.
        return true;
    }
}
