/*
 * Bound service that drives one GATT connection at a time. A client calls initialize, then connect
 * with a module address, waits for the ready broadcast, and then calls writeData for each packet.
 * After connecting, the GATT callback starts discovery, and findCharacteristics stores the target
 * in writeCharacteristic and may start a notification subscription. The subscribing flag decides
 * whether the ready broadcast goes out at once or after the descriptor write. bluetoothGatt,
 * connectedAddress and writeCharacteristic form the shared state, and close resets all three.
 */
package com.calnovia.ehome.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * Connection to a door's Bluetooth LE module (bound by StartOTDoorHomeActivity): connects over
 * GATT, finds the characteristic to write the open frame to (the serial characteristic FFE1 of
 * service FFE0 when the module has it, else the first writable one) and the one the module
 * answers on, writes the frame, and passes the module's acknowledgement on. Each step is
 * reported with a broadcast:
 * ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED (ready to write),
 * GATT_SERVICES_NO_DISCOVERED (nothing to write to), WRITE_SUCCESSFUL (a packet was written),
 * ACTION_DATA_AVAILABLE (the module answered, extra EXTRA_DATA).
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";

    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String GATT_SERVICES_NO_DISCOVERED = "com.example.bluetooth.le.GATT_SERVICES_NO_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String WRITE_SUCCESSFUL = "com.example.bluetooth.le.WRITE_SUCCESSFUL";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    private static final UUID SERIAL_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID SERIAL_CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder binder = new LocalBinder();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    /**
     * Address of the last connect call; it lets connect reuse the open BluetoothGatt for the same
     * module.
     */
    private String connectedAddress;
    /**
     * Null until discovery finds a writable characteristic. It is cleared on disconnect, on
     * connect to another module and on close, and writeData refuses to write while it is null.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * True while the descriptor write that enables notifications is pending; it holds back the
     * ready broadcast until onDescriptorWrite.
     */
    private boolean subscribing;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding closes the GATT link, so the connection lasts only while a client stays bound.
        close();
        return super.onUnbind(intent);
    }

    /** Gets the Bluetooth adapter; false when the device has none. */
    public boolean initialize() {
        // The manager is looked up once and reused, while the adapter is fetched on every call.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Connects to the module at address (again to the same one when the connection was there
     * before). The outcome comes as a broadcast.
     */
    public boolean connect(String address) {
        // initialize must have returned true first, or no GATT call is made.
        if (bluetoothAdapter == null || TextUtils.isEmpty(address)) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Same module with its GATT object still open: reconnect through it. On reconnect
        // discovery runs again and refills writeCharacteristic.
        if (address.equals(connectedAddress) && bluetoothGatt != null) {
            return bluetoothGatt.connect();
        }
        BluetoothDevice device;
        try {
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Invalid address " + address);
            return false;
        }
        // The previous module's GATT is closed before a new one is opened, so only one client
        // connection is held.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        writeCharacteristic = null;
        // autoConnect false asks for a direct attempt, and the result arrives in
        // onConnectionStateChange.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        connectedAddress = address;
        return bluetoothGatt != null;
    }

    /**
     * This only drops the link; the BluetoothGatt is kept so that connect to the same address can
     * reuse it, while close releases it.
     */
    public void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        writeCharacteristic = null;
        connectedAddress = null;
    }

    /** Writes one packet (at most 20 bytes) of the open frame; WRITE_SUCCESSFUL follows. */
    public boolean writeData(byte[] data) {
        if (bluetoothGatt == null || writeCharacteristic == null) {
            Log.w(TAG, "Not connected, nothing to write to.");
            return false;
        }
        writeCharacteristic.setValue(data);
        // Returns whether the stack accepted the write; the outcome arrives later in
        // onCharacteristicWrite.
        return bluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only the new state is checked, not status, and discovery starts right after
            // connecting.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED, null);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // With the target cleared, writeData fails until the next discovery.
                writeCharacteristic = null;
                broadcast(ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Reset before findCharacteristics, which sets it only when a subscription write was
            // accepted.
            subscribing = false;
            if (status == BluetoothGatt.GATT_SUCCESS && findCharacteristics(gatt)) {
                // Example: on a module whose FFE1 can notify and has a 0x2902 descriptor, the
                // descriptor write is accepted, subscribing becomes true, and the ready broadcast
                // waits for onDescriptorWrite. With no descriptor, the broadcast goes out here.
                if (!subscribing) {
                    broadcast(ACTION_GATT_SERVICES_DISCOVERED, null);
                }
            } else {
                broadcast(GATT_SERVICES_NO_DISCOVERED, null);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only the descriptor write started by discovery releases the ready broadcast, and its
            // status is not checked.
            if (subscribing) {
                subscribing = false;
                broadcast(ACTION_GATT_SERVICES_DISCOVERED, null);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed write sends no broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(WRITE_SUCCESSFUL, null);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Reads and notifications both report through ACTION_DATA_AVAILABLE with the value
                // bytes.
                broadcast(ACTION_DATA_AVAILABLE, characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcast(ACTION_DATA_AVAILABLE, characteristic.getValue());
        }
    };

    /**
     * Picks the characteristic to write to and subscribes to the one the module answers on.
     * False when the module has nothing writable.
     */
    private boolean findCharacteristics(BluetoothGatt gatt) {
        BluetoothGattCharacteristic write = null;
        BluetoothGattCharacteristic notify = null;
        // When the serial characteristic is present, it is used both to write and to listen.
        BluetoothGattService serial = gatt.getService(SERIAL_SERVICE);
        if (serial != null && serial.getCharacteristic(SERIAL_CHARACTERISTIC) != null) {
            write = serial.getCharacteristic(SERIAL_CHARACTERISTIC);
            notify = write;
        }
        // Fallback scan in the order the stack lists services: it takes the first characteristic
        // with either write property and the first that can notify or indicate. A characteristic
        // already chosen is never replaced.
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                if (write == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = characteristic;
                }
                if (notify == null && (properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    notify = characteristic;
                }
            }
        }
        // Nothing is stored, and onServicesDiscovered then broadcasts GATT_SERVICES_NO_DISCOVERED.
        if (write == null) {
            return false;
        }
        writeCharacteristic = write;
        // Checked again because notify may be the serial characteristic, which was taken without
        // looking at its properties; if it can neither notify nor indicate, nothing is subscribed.
        if (notify != null && (notify.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            // Enabling locally is not enough: the module sends only once its Client Characteristic
            // Configuration descriptor is written too.
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                // Notification is preferred; indication is used only when the characteristic
                // cannot notify.
                descriptor.setValue((notify.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                subscribing = gatt.writeDescriptor(descriptor);
            }
        }
        return true;
    }

    private void broadcast(String action, byte[] data) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }
}
