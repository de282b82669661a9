/*
 * Simulates a door's Bluetooth LE module on Robolectric's Bluetooth shadows. The constructor
 * enables the shadow adapter and adds one scan result whose advertisement carries the name. When
 * the door answers, it also installs an interceptor so that a GATT connection from the app lands
 * in accept. accept gives the connection the serial service and posts the connection callback to
 * the main looper, so the app only sees the connection once a test idles that looper. written
 * reads back what the app sent. Because the constructor also registers the BluetoothLeService
 * binder, build the device before the app binds.
 */
package com.calnovia.ehome.doors;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calnovia.ehome.bluetooth.BluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for a door's Bluetooth module, on Robolectric's Bluetooth shadows: it advertises its name (the door's
 * bluetoothName is the hex of it) and, when it answers, accepts the GATT connection with one serial service
 * (FFE0, characteristic FFE1: write and notify) whose writes succeed. The system's binding of BluetoothLeService is
 * done here as well.
 */
final class DoorDevice {
    final BluetoothDevice device;
    final byte[] record;
    /**
     * Shadow of the app's connection, set in accept. It stays null if the door never answers or is
     * never connected to.
     */
    ShadowBluetoothGatt gatt;

    DoorDevice(String address, String name, int rssi, boolean answers) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        // The advertisement is a single AD structure: a length byte counting the type byte plus
        // the name, then the type, then the name. For a 6-character name, record is 8 bytes and
        // record[0] is 7.
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        record = new byte[nameBytes.length + 2];
        record[0] = (byte) (nameBytes.length + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(nameBytes, 0, record, 2, nameBytes.length);
        // The rssi passed in is the signal strength the app sees for this scan result. The
        // timestamp is 0.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, 0));
        // A door that doesn't answer still appears in scans, but nothing accepts a connection to
        // it.
        if (answers) {
            shadowOf(device).setGattConnectionInterceptor(this::accept);
        }
        // Creates the service and registers its binder for the BluetoothLeService component, so
        // the app's bindService to it receives this instance.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLeService.class), service.onBind(new Intent()));
    }

    private void accept(BluetoothGatt connection) {
        gatt = shadowOf(connection);
        BluetoothGattService serial = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        serial.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        gatt.addDiscoverableService(serial);
        // Posted rather than called directly, so the connection-state callback arrives on the main
        // looper after the interceptor has returned.
        new Handler(Looper.getMainLooper()).post(() -> gatt.notifyConnection(device.getAddress()));
    }

    /** What the app last wrote to the module, as text ("" before any write). */
    String written() {
        // Also empty while no connection has been accepted.
        return gatt == null || gatt.getLatestWrittenBytes() == null ? ""
                : new String(gatt.getLatestWrittenBytes(), StandardCharsets.US_ASCII);
    }
}
