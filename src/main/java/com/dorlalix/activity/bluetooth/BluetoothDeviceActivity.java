/*
 * Device screen with two independent Bluetooth paths. The platform LE scan fills DeviceAdapter
 * with named nearby devices and is stopped by a handler timeout; tapping one, or a remembered
 * device from the DAO (reloaded on every resume), opens BluetoothActivity with its address and
 * name. The BleManager scan adds one MassageBallView per new MAC and connects it at once:
 * notifications flow into the view, and its send events are written back as a single byte.
 * onDestroy stops both scans and disconnects the balls.
 */
package com.dorlalix.activity.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.activity.BaseActivity;
import com.dorlalix.adapter.bluetooth.ConnectDeviceAdapter;
import com.dorlalix.adapter.bluetooth.DeviceAdapter;
import com.dorlalix.bluetooth.BleCharacteristic;
import com.dorlalix.bluetooth.BleCommand;
import com.dorlalix.bluetooth.MassageBallView;
import com.dorlalix.dao.ConnectDevice;
import com.dorlalix.dao.ConnectDeviceDao;
import com.dorlalix.entity.DeviceEntity;
import com.dorlalix.utils.BluetoothUtils;

import java.util.List;

/**
 * The devices of the Mine tab: the moxibustion device (search, remembered and nearby ones, each
 * opening its control screen) and the massage balls, one card each.
 */
@SuppressLint({"NewApi", "MissingPermission"})
public class BluetoothDeviceActivity extends BaseActivity {

    // Thirty seconds, in milliseconds: how long an LE scan runs before stopScanRunnable ends it.
    private static final long SCAN_PERIOD = 30 * 1000;

    private ConnectDeviceDao connectDeviceDao;
    private ConnectDeviceAdapter connectDeviceAdapter;
    private DeviceAdapter deviceAdapter;
    private BluetoothAdapter mBluetoothAdapter;
    private LinearLayout ballLayout;
    // Created on the main thread; used only to schedule the scan timeout.
    private final Handler mHandler = new Handler();

    public static void startAc(Context context) {
        context.startActivity(new Intent(context, BluetoothDeviceActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_device;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectDeviceDao = ((AysApplication) getApplication()).getDaoSession().getConnectDeviceDao();
        mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ballLayout = findViewById(R.id.ballLayout);

        // The search entry opens SingleBluetoothActivity; the scan and ball buttons stay on this
        // screen.
        findViewById(R.id.findDeviceView).setOnClickListener(v -> SingleBluetoothActivity.startAc(this));
        findViewById(R.id.scanView).setOnClickListener(v -> scanLeDevice());
        findViewById(R.id.findBallView).setOnClickListener(v -> scanMassageBall());

        connectDeviceAdapter = new ConnectDeviceAdapter(this);
        connectDeviceAdapter.setOnItemClickListener(new ConnectDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ConnectDevice device = connectDeviceAdapter.getDevice(position);
                // Only address and name are handed over; BluetoothActivity does its own
                // connecting.
                BluetoothActivity.startAc(BluetoothDeviceActivity.this, device.getAddress(), device.getDeviceName());
            }

            @Override
            public void onClearClick(View view, int position) {
                ConnectDevice device = connectDeviceAdapter.getDevice(position);
                // Deleted from the database before the list, so the device does not come back at
                // the next onResume reload.
                connectDeviceDao.delete(device);
                connectDeviceAdapter.removeDevice(device);
            }
        });
        RecyclerView connectRecyclerView = findViewById(R.id.connectRecyclerView);
        connectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        connectRecyclerView.setAdapter(connectDeviceAdapter);

        deviceAdapter = new DeviceAdapter(this);
        deviceAdapter.setOnItemClickListener((itemView, position) -> {
            DeviceEntity device = deviceAdapter.getDevice(position);
            // A nearby device opens the same control screen as a remembered one.
            BluetoothActivity.startAc(BluetoothDeviceActivity.this, device.getAddress(), device.getDeviceName());
        });
        RecyclerView deviceRecyclerView = findViewById(R.id.deviceRecyclerView);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceRecyclerView.setAdapter(deviceAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // newest first; BluetoothActivity refreshes the time of every connect
        connectDeviceAdapter.addAll(connectDeviceDao.queryRaw(" order by update_time desc"));
    }

    // ---- nearby moxibustion devices ----

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = (device, rssi, scanRecord) -> runOnUiThread(() -> {
        // Scan results are posted to the UI thread before touching the adapter; advertisements
        // without a name are skipped.
        if (!TextUtils.isEmpty(device.getName())) {
            deviceAdapter.addDevice(new DeviceEntity(device.getName(), device.getAddress()));
        }
    });

    // Stops with the same callback instance that started the scan, which stopLeScan needs to find
    // it.
    private final Runnable stopScanRunnable = () -> mBluetoothAdapter.stopLeScan(mLeScanCallback);

    private void scanLeDevice() {
        if (!mBluetoothAdapter.isEnabled()) {
            // With Bluetooth off, asks the user to enable it; onActivityResult restarts the scan
            // only if the user agrees.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            return;
        }
        // Each scan starts from an empty list rather than adding to the previous results.
        deviceAdapter.clear();
        // Drops a pending stop so pressing scan again gets a full thirty-second window instead of
        // ending early.
        mHandler.removeCallbacks(stopScanRunnable);
        mHandler.postDelayed(stopScanRunnable, SCAN_PERIOD);
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refusal or any other request code leaves the screen as it is.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            scanLeDevice();
        }
    }

    // ---- massage balls ----

    private void scanMassageBall() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // The view tag is the MAC, so a ball seen many times during a scan, or again in a
                // later scan, gets only one card.
                if (ballLayout.findViewWithTag(bleDevice.getMac()) == null) {
                    addMassageBall(bleDevice);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
    }

    private void addMassageBall(BleDevice bleDevice) {
        // Each card owns its own callbacks, so several balls can be connected and controlled at
        // once.
        MassageBallView ballView = new MassageBallView(this);
        ballView.setTag(bleDevice.getMac());
        ballView.setBleName(bleDevice.getName());
        ballView.setOnSendMessageListener((bleCharacteristic, content) -> {
            // Sends are ignored until the connection has produced a characteristic with a write
            // side.
            if (bleCharacteristic == null || bleCharacteristic.getWriteCharacteristic() == null) {
                return;
            }
            BluetoothGattCharacteristic write = bleCharacteristic.getWriteCharacteristic();
            // Writes exactly one byte: the value of BluetoothUtils.print10(content) narrowed to
            // its low eight bits, so an int of 300 would go out as 44.
            BleManager.getInstance().write(bleCharacteristic.getBleDevice(), bleCharacteristic.getServiceUuid(write),
                    bleCharacteristic.getCharacteristicUuid(write), new byte[]{(byte) BluetoothUtils.print10(content)},
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                        }
                    });
        });
        // Reconnecting reuses the same card and callback chain instead of adding a new view.
        ballView.setOnReconnectListener(device -> connectMassageBall(ballView, device));
        ballLayout.addView(ballView);
        // The card is added before connecting so its state changes are visible from the first
        // callback.
        connectMassageBall(ballView, bleDevice);
    }

    private void connectMassageBall(MassageBallView ballView, BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                // onStartConnect carries no device, so the one captured from the outer call is
                // used.
                ballView.setConnectState(bleDevice, BleCommand.BleState.on_connection);
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                ballView.setConnectState(device, BleCommand.BleState.connect_error);
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                // Stored on the view before subscribing, so the send listener can write as soon as
                // the state turns to connected.
                BleCharacteristic characteristic = BleCharacteristic.build(device, gatt);
                ballView.setBleCharacteristic(characteristic);
                characteristic.notify(new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Each notification reaches the view as a hex string with spaces between
                        // the bytes.
                        ballView.changeUi(HexUtil.formatHexString(data, true));
                    }
                });
                ballView.setConnectState(device, BleCommand.BleState.connect_success);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                ballView.setConnectState(device, BleCommand.BleState.dis_connect);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the timeout first keeps it from running after the activity is gone.
        mHandler.removeCallbacks(stopScanRunnable);
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        BleManager.getInstance().cancelScan();
        for (int i = 0; i < ballLayout.getChildCount(); i++) {
            MassageBallView ballView = (MassageBallView) ballLayout.getChildAt(i);
            // Only connected balls have a characteristic, so only they are disconnected one by one
            // and have their view cleaned up.
            if (ballView.getBleCharacteristic() != null) {
                BleManager.getInstance().disconnect(ballView.getBleCharacteristic().getBleDevice());
                ballView.onDestroy();
            }
        }
        // Balls still connecting have no characteristic yet.
        BleManager.getInstance().disconnectAllDevice();
    }
}
