package com.dorlalix.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/** The moxibustion device's side of the link, played through Robolectric's Bluetooth shadows. */
final class MoxibustionDevice {
    final BluetoothDevice device;
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private BluetoothGatt gatt;

    MoxibustionDevice(String name, String mac) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
    }

    /** Advertises to whoever scans. */
    void advertise() {
        for (BluetoothAdapter.LeScanCallback cb : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            cb.onLeScan(device, -50, new byte[0]);
        }
    }

    /** Accepts the app's latest connect: offers service fff0 (fff1 notify, fff2 write) and links up. */
    void accept() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    void dropLink() {
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    int connectCount() {
        return shadowOf(device).getBluetoothGatts().size();
    }

    /** Status packet: set temperature, set time, live temperature, live time, mode, 3 spare bytes, work status. */
    void sendStatus(int setTemp, int setTime, int temp, int time, int mode, int work) {
        notify.setValue(new byte[]{(byte) setTemp, (byte) setTime, (byte) temp, (byte) time, (byte) mode, 0, 0, 0, (byte) work});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
    }

    /** The last command byte the app wrote, or -1. */
    int lastCommand() {
        byte[] b = shadowOf(gatt).getLatestWrittenBytes();
        return b == null ? -1 : b[0] & 0xff;
    }
}
