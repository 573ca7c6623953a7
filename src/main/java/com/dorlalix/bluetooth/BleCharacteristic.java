/*
 * Scans a connected GATT's services to pick one characteristic each for reading, writing and
 * notifications. It then routes reads and notification subscriptions for that device through the
 * FastBle BleManager singleton. Instances are created only through build, which needs the gatt's
 * service list already filled. read and notify pass the stored characteristic's service and
 * characteristic UUID strings to BleManager. onDestroy stops notifications before clearing the
 * characteristic references.
 */
package com.dorlalix.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.data.BleDevice;

import java.util.List;

@SuppressLint("NewApi")
public class BleCharacteristic {

    private final static String TAG = "BleCharacteristic";
    /**
     * 可读的特征
     */
    private BluetoothGattCharacteristic readCharacteristic;

    public BluetoothGattCharacteristic getReadCharacteristic() {
        return readCharacteristic;
    }

    private void setReadCharacteristic(BluetoothGattCharacteristic readCharacteristic) {
        this.readCharacteristic = readCharacteristic;
    }

    /**
     * 可写的特征
     */
    private BluetoothGattCharacteristic writeCharacteristic;

    public BluetoothGattCharacteristic getWriteCharacteristic() {
        return writeCharacteristic;
    }

    private void setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic) {
        this.writeCharacteristic = writeCharacteristic;
    }

    /**
     * 通知
     */
    private BluetoothGattCharacteristic notifyCharacteristic;

    public BluetoothGattCharacteristic getNotifyCharacteristic() {
        return notifyCharacteristic;
    }

    public void setNotifyCharacteristic(BluetoothGattCharacteristic notifyCharacteristic) {
        this.notifyCharacteristic = notifyCharacteristic;
    }

    private BleDevice bleDevice;

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    private void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    /**
     * UUID.toString gives the lowercase dashed form, and that string is what BleManager receives
     * in read, notify and stopNotify; the characteristic must belong to a service for the lookup
     * to work.
     */
    public String getServiceUuid(BluetoothGattCharacteristic characteristic) {
        return characteristic.getService().getUuid().toString();
    }

    public String getCharacteristicUuid(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().toString();
    }

    /**
     * stopNotify has to run first because it looks up notifyCharacteristic; if the fields were
     * cleared first it would return without unsubscribing. bleDevice is kept.
     */
    public void onDestroy() {
        stopNotify();
        writeCharacteristic = null;
        readCharacteristic = null;
        notifyCharacteristic = null;
    }

    public static BleCharacteristic build(BleDevice bleDevice, BluetoothGatt gatt) {
        List<BluetoothGattService> services = gatt.getServices();
        BluetoothGattCharacteristic write = null;
        BluetoothGattCharacteristic read = null;
        BluetoothGattCharacteristic notify = null;
        // Every characteristic of every service is checked, and a later match overwrites an
        // earlier one. Each role therefore ends up with the last qualifying characteristic in
        // service order. One characteristic may fill several roles, and a role with no match stays
        // null.
        for (BluetoothGattService s : services) {
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                String uuid = c.getUuid().toString();
                // Logs each characteristic's UUID with its raw property bitmask, at error level.
                Log.e(TAG,uuid+" ："+c.getProperties());
                boolean isRead = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0;
                // Addition binds tighter than &, so the two flag constants are summed into one
                // mask first, and isWrite is true when either write flag is set.
                boolean isWrite = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE + BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0;
                if (isRead) {
                    read = c;
                }
                if (isWrite) {
                    write = c;
                }
                // The notify role is chosen by UUID text rather than by properties: any UUID whose
                // lowercase form contains fff1 qualifies.
                if (uuid.toLowerCase().contains("fff1")) {
                    notify = c;
                }
            }
        }
        BleCharacteristic bleCharacteristic = new BleCharacteristic();
        bleCharacteristic.setReadCharacteristic(read);
        bleCharacteristic.setWriteCharacteristic(write);
        bleCharacteristic.setNotifyCharacteristic(notify);
        bleCharacteristic.setBleDevice(bleDevice);
        return bleCharacteristic;
    }

    /**
     * Returns without ever invoking callback when build found no readable characteristic, so a
     * caller waiting on the callback hears nothing.
     */
    public void read(BleReadCallback callback) {
        BluetoothGattCharacteristic read = getReadCharacteristic();
        if (read == null) {
            return;
        }
        String serviceUuid = getServiceUuid(read);
        String characteristickUuid = getCharacteristicUuid(read);
        BleManager.getInstance().read(bleDevice, serviceUuid, characteristickUuid, callback);
    }

    /**
     * As with read, a missing notify characteristic means the subscription is silently skipped and
     * callback is never called.
     */
    public void notify(BleNotifyCallback callback) {
        BluetoothGattCharacteristic notify = getNotifyCharacteristic();
        if (notify == null) {
            return;
        }
        String serviceUuid = getServiceUuid(notify);
        String characteristickUuid = getCharacteristicUuid(notify);
        BleManager.getInstance().notify(bleDevice, serviceUuid, characteristickUuid, callback);
    }

    /**
     * Unsubscribes using the same service and characteristic UUIDs that notify subscribed with;
     * does nothing when no notify characteristic is set.
     */
    private void stopNotify() {
        BluetoothGattCharacteristic notify = getNotifyCharacteristic();
        if (notify == null) {
            return;
        }
        String serviceUuid = getServiceUuid(notify);
        String characteristickUuid = getCharacteristicUuid(notify);
        BleManager.getInstance().stopNotify(bleDevice, serviceUuid, characteristickUuid);
    }

}
