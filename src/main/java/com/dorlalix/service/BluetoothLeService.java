/*
 * Holds one Bluetooth LE GATT connection to the device and relays its events to a single bound
 * client through ICallback. The client binds through LocalBinder, sets the callback, calls
 * initialize and then connect. The GATT callback reports the link state, discovers services, picks
 * a write characteristic and the notifying one, enables notifications and then asks the client to
 * start sending commands. Incoming packets are hex-encoded, checked for the work-status field and
 * passed on. mWorkStartTime spans these callbacks and becomes a stored row whenever work stops,
 * the link drops or the service is destroyed; an upload is also started if a user is logged in.
 */
package com.dorlalix.service;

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
import android.util.Log;

import com.dorlalix.AysApplication;
import com.dorlalix.constants.Actions;
import com.dorlalix.dao.Bluetooth;
import com.dorlalix.dao.BluetoothDao;
import com.dorlalix.helper.UserHelper;
import com.dorlalix.utils.BluetoothUtils;

import java.util.Date;
import java.util.UUID;

/**
 * Keeps the GATT link to the moxibustion device. Notifications of the "fff1" characteristic are
 * handed to the callback as '|'-separated hex (type 1), the answer to each written command as
 * type 2. Every stretch in which the device reports itself working is stored as a Bluetooth row.
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {
    private final static String TAG = BluetoothLeService.class.getSimpleName();

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * The standard Client Characteristic Configuration descriptor; writing the enable value to it
     * is what makes the peripheral send notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface ICallback {
        void updateConnectState(int state);

        /**
         * @param type 1 device data, 2 answer to a written command
         */
        void updateCharacteristic(int type, String data);

        void stopSendWriteCommand();

        void startSendWriteCommand();
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    private String mDeviceName;
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Mirrors the link state for getConnectState. connect sets it to connecting, and the GATT
     * callback updates it afterwards.
     */
    private int mConnectionState = STATE_DISCONNECTED;
    private ICallback mCallback;

    // the work session in progress: started when the device reports work status 1
    private Date mWorkStartTime;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                Log.i(TAG, "Connected to GATT server.");
                notifyConnectState(STATE_CONNECTED);
                // Discovery starts only once the link is up; its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server.");
                mConnectionState = STATE_DISCONNECTED;
                // Ends any open session before the characteristics are dropped, so a lost link
                // still stores the stretch worked so far.
                endWorkSession();
                mNotifyCharacteristic = null;
                mWriteCharacteristic = null;
                if (mCallback != null) {
                    mCallback.stopSendWriteCommand();
                }
                notifyConnectState(STATE_DISCONNECTED);
                // Closing releases the GATT client, so the next connect, even to the same address,
                // opens a new one.
                close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onServicesDiscovered received: " + status);
                return;
            }
            for (BluetoothGattService s : gatt.getServices()) {
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                    // Any writable characteristic qualifies; when several do, the last one found
                    // across all services is kept.
                    if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) > 0) {
                        mWriteCharacteristic = c;
                    }
                    // Matched by a substring of the UUID text. The same characteristic may also be
                    // the write target.
                    if (c.getUuid().toString().toLowerCase().contains("fff1")) {
                        mNotifyCharacteristic = c;
                    }
                }
            }
            if (mNotifyCharacteristic != null) {
                // This only enables delivery on the phone; the descriptor write below switches
                // notifications on at the device.
                gatt.setCharacteristicNotification(mNotifyCharacteristic, true);
                BluetoothGattDescriptor descriptor = mNotifyCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
            if (mCallback != null) {
                // Called after every successful discovery, even when no notify characteristic was
                // found.
                mCallback.startSendWriteCommand();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            String data = toHexString(characteristic.getValue());
            checkWorkStatus(data);
            if (mCallback != null) {
                mCallback.updateCharacteristic(1, data);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && mCallback != null) {
                // After a successful write, reports the value just written, hex-encoded like
                // device data.
                mCallback.updateCharacteristic(2, toHexString(characteristic.getValue()));
            }
        }
    };

    private void notifyConnectState(int state) {
        if (mCallback != null) {
            mCallback.updateConnectState(state);
        }
    }

    /**
     * "AA|1E|" for the bytes 0xAA 0x1E.
     */
    private static String toHexString(byte[] value) {
        StringBuilder sb = new StringBuilder();
        if (value != null) {
            for (byte b : value) {
                // Masking with 0xff turns negative bytes into 0..255, so each prints as two
                // digits. Null input gives an empty string.
                sb.append(String.format("%02X", b & 0xff)).append("|");
            }
        }
        return sb.toString();
    }

    /**
     * Field 8 of a status packet is the work status; 0 → 1 opens a session, 1 → 0 closes it.
     */
    private void checkWorkStatus(String data) {
        // split takes a regex, so the bar is escaped. The trailing empty field is dropped, so a
        // 9-byte packet yields exactly 9 fields.
        String[] val = data.split("\\|");
        if (val.length < 9) {
            return;
        }
        int workStatus = BluetoothUtils.print10(val[8]);
        // A repeated 1 while a session is open keeps the first start time. Values other than 0 and
        // 1 change nothing.
        if (workStatus == 1 && mWorkStartTime == null) {
            mWorkStartTime = new Date();
        } else if (workStatus == 0) {
            endWorkSession();
        }
    }

    private void endWorkSession() {
        // With no open session there is nothing to store, so repeated calls from disconnect and
        // onDestroy have no effect.
        if (mWorkStartTime == null) {
            return;
        }
        Date endTime = new Date();
        Bluetooth bluetooth = new Bluetooth();
        // a session run while logged out stays without a user until the next login stamps it
        bluetooth.setUserId(UserHelper.INSTANCE.isNoLogin() ? "" : UserHelper.INSTANCE.getUserId());
        bluetooth.setStartTime(mWorkStartTime);
        bluetooth.setEndTime(endTime);
        // minutes
        bluetooth.setDuration((endTime.getTime() - mWorkStartTime.getTime()) / 60000);
        bluetooth.setAddress(mBluetoothDeviceAddress);
        bluetooth.setDeviceName(mDeviceName);
        bluetooth.setSyncFlg(0);
        // Cleared before the insert, so the same session is never stored twice.
        mWorkStartTime = null;
        BluetoothDao bluetoothDao = ((AysApplication) getApplication()).getDaoSession().getBluetoothDao();
        bluetoothDao.insert(bluetooth);
        // rows without a user wait for the login, which stamps and uploads them
        if (!UserHelper.INSTANCE.isNoLogin()) {
            BluetoothSyncService.startCommand(this, Actions.SYNC_DATA_ACTION);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // A session still open when the service goes away is stored before the link is released.
        endWorkSession();
        close();
        super.onDestroy();
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    public int getConnectState() {
        return mConnectionState;
    }

    /**
     * @return false when the device has no Bluetooth
     */
    public boolean initialize() {
        // The manager is looked up once and kept, while the adapter is read again on every call.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // the same device: reuse the GATT object
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            // Calling connect() on the existing GATT object asks it to reconnect; the outcome
            // arrives through the same callback.
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                notifyConnectState(STATE_CONNECTING);
                return true;
            }
            return false;
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // Releases any previous GATT client before opening one for the new address.
        close();
        // With autoConnect false, a direct connection attempt starts now.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        mDeviceName = device.getName();
        mConnectionState = STATE_CONNECTING;
        notifyConnectState(STATE_CONNECTING);
        return true;
    }

    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // This only starts the disconnect. Cleanup runs in onConnectionStateChange once the device
        // is reported disconnected.
        mBluetoothGatt.disconnect();
    }

    private void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * @param data one command byte as hex text, e.g. "0x11" (see bluetooth.BleCommand)
     */
    public void writeBluetoothData(String data) {
        if (mBluetoothGatt == null || mWriteCharacteristic == null) {
            return;
        }
        // Sends exactly one byte, the value BluetoothUtils.print10 yields for the text. The
        // written value is then reported as type 2 through onCharacteristicWrite.
        mWriteCharacteristic.setValue(new byte[]{(byte) BluetoothUtils.print10(data)});
        mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
    }
}
