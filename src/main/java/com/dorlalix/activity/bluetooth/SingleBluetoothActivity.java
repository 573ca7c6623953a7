/*
 * Drives a single-device Bluetooth LE control screen. It finds a nearby device whose name contains
 * "ays" or "dorlalix", connects to it through a BluetoothLeService shared via AysApplication,
 * shows the values the device reports and sends fixed command strings when buttons are pressed.
 * Startup either reuses the service the application already holds or starts and binds one, after
 * which scanning, connecting and their 30-second timeouts run on mHandler. The service reports
 * back through callback, whose two non-empty methods repost onto mHandler, so view and field
 * updates run on the main thread. mState, written only by refreshUI, gates the button commands,
 * and mSetDataTypeFlg with mButtonType decide which fields of an incoming record are displayed
 * after a time or wendu button press.
 */
package com.dorlalix.activity.bluetooth;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.activity.BaseActivity;
import com.dorlalix.service.BluetoothLeService;
import com.dorlalix.utils.BluetoothUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Implements View.OnClickListener so that switchView, ledView and modeView share the single
 * onClick dispatcher wired up in bindClick.
 */
@SuppressLint("NewApi")
public class SingleBluetoothActivity extends BaseActivity implements View.OnClickListener    {
    @BindView(R.id.workStateView)
    ImageView workStateView;
    @BindView(R.id.offOrCloseView)
    ImageView offOrCloseView;

    @BindView(R.id.dtjView)
    TextView dtjView;
    @BindView(R.id.stjView)
    TextView stjView;

    @BindView(R.id.wenduUpView)
    ImageView wenduUpView;
    @BindView(R.id.wenduDownView)
    ImageView wenduDownView;
    @BindView(R.id.wenduView)
    TextView wenduView;
    @BindView(R.id.wenduFhView)
    TextView wenduFhView;

    @BindView(R.id.timeUpView)
    ImageView timeUpView;
    @BindView(R.id.timeDownView)
    ImageView timeDownView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.timeFhView)
    TextView timeFhView;

    @BindView(R.id.switchView)
    ImageView switchView;

    @BindView(R.id.ledView)
    ImageView ledView;

    @BindView(R.id.modeView)
    ImageView modeView;

    /**
     * Same object as this; kept so anonymous runnables and dialog listeners can build intents and
     * dialogs.
     */
    private Context mContext;

    private Handler mHandler;                               // 处理连接和搜索搜索设备超时
    private static final long SCAN_PERIOD = 30 * 1000;      // 搜索设备的超时时间(ms)
    private AysApplication mApp;
    private BluetoothAdapter mBluetoothAdapter;             // 蓝牙适配器
    private BluetoothLeService mBluetoothLeService;         // Service
    /**
     * One progress dialog serves both scanning and connecting; mLoadTextView is its label and is
     * switched between the two phases.
     */
    private Dialog mLoadDialog;
    private TextView mLoadTextView;

    private int mState = 0;                                 // 0 未连接 1 已连接
    private Animation blueShowAnim = null;

    /**
     * Static launcher that needs only a Context; no extras are passed.
     */
    public static void startAc(Context context) {
        Intent intent = new Intent(context, SingleBluetoothActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before bindClick and the typeface calls below, which dereference
        // them.
        ButterKnife.bind(this);
        mContext = this;
        bindClick();
        // createDialog also assigns mLoadTextView, so it has to run before any scan or connect
        // path sets the dialog text.
        mLoadDialog = createDialog(this);
        blueShowAnim = AnimationUtils.loadAnimation(this, R.anim.blue_show);
        Typeface font = Typeface.createFromAsset(getAssets(), "DS-DIGI.TTF");
        wenduView.setTypeface(font);
        timeView.setTypeface(font);
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mHandler = new Handler();
        mApp = (AysApplication) getApplication();
        // When the application holds no service, it is started here and bound after a one second
        // delay on mHandler; onServiceConnected then stores it in mApp and starts the first scan.
        if (mApp.getBluetoothLeService() ==  null){
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            startService(gattServiceIntent);
        }
        mBluetoothLeService = mApp.getBluetoothLeService();
        if (mBluetoothLeService == null){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
                    bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
                }
            },1000);
        }else {
            mBluetoothLeService.setCallback(callback);
            // With an existing service, state 0 starts a fresh scan, 1 only shows the connecting
            // dialog and waits for updateConnectState, and any other value is drawn as connected
            // straight away.
            int state = mBluetoothLeService.getConnectState();
            if (state == 0){
                scanLeDevice(true);
            }else if (state == 1){
                mLoadTextView.setText("连接设备");
                if(!mLoadDialog.isShowing()){
                    mLoadDialog.show();
                }
            }else {
                refreshUI(1);
            }
        }
    }

    /**
     * 搜索蓝牙设备
     *
     * @param enable
     */
    private void scanLeDevice(final boolean enable) {
        // Starting arms findDeviceRunnable for SCAN_PERIOD before the scan begins. Stopping only
        // halts the scan and leaves that timeout posted; it is removed by refreshUI(1) or
        // onDestroy.
        if (enable) {
            mHandler.postDelayed(findDeviceRunnable, SCAN_PERIOD);
            mLoadTextView.setText("查找设备");
            mLoadDialog.show();
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Scan timeout: after 30 s it stops the scan and closes the dialog. Only when no matching
     * device was seen does it offer a retry, whose Yes calls scanLeDevice(true) and so re-arms the
     * timeout.
     */
    private Runnable findDeviceRunnable = new Runnable() {
        @Override
        public void run() {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mLoadDialog.dismiss();
            if (!mHadDeviceFlg){
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("没有找到对应设备,是否继续查找")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                scanLeDevice(true);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        }
    };

    /**
     * Set by the scan callback on a match; mDevice keeps that device so connect retries can reuse
     * it.
     */
    private boolean mHadDeviceFlg = false;
    private BluetoothDevice mDevice;

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Scan results arrive off the main thread. Names are matched case-insensitively on
            // containing "ays" or "dorlalix", and devices with no name are skipped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String deviceName = device.getName();
                    Log.e("BluetoothLeService" ,"device name : "+ deviceName);
                    if (!TextUtils.isEmpty(deviceName)){
                        // Example: a device named "AYS-01" lowercases to "ays-01" and matches. A
                        // match stops the scan, records the device and starts connecting.
                        if (deviceName.toLowerCase().indexOf("ays") != -1 || deviceName.toLowerCase().indexOf("dorlalix") != -1){
                            scanLeDevice(false);
                            mHadDeviceFlg = true;
                            mDevice = device;
                            connectDevice();
                        }
                    }
                }
            });
        }
    };

    /**
     * Does nothing before a device is found. Arms connectDeviceRunnable with the same 30 s period,
     * shows the dialog only if it is not already up, then asks the service to connect by address;
     * the result arrives later through updateConnectState.
     */
    private void connectDevice(){
        if(mDevice == null){
            return;
        }
        mHandler.postDelayed(connectDeviceRunnable, SCAN_PERIOD);
        mLoadTextView.setText("连接设备");
        if(!mLoadDialog.isShowing()){
            mLoadDialog.show();
        }
        mBluetoothLeService.connect(mDevice.getAddress());
    }

    /**
     * Connect timeout: closes the dialog and, if refreshUI has not moved mState off 0, offers a
     * retry through connectDevice, which posts a new timeout.
     */
    private Runnable connectDeviceRunnable = new Runnable() {
        @Override
        public void run() {
            if(mLoadDialog.isShowing()){
                mLoadDialog.dismiss();
            }
            if(mState == 0){
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("设备连接失败,是否继续连接")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                connectDevice();
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }


        }
    };

    /**
     * The only place that writes mState. State 1 cancels both pending timeouts so no failure
     * prompt appears after connecting. State 0 draws the disconnected look; any other value takes
     * the connected branch, which swaps in the selector drawables but leaves workStateView and the
     * dtj/stj icons to updateModelUI.
     */
    private void refreshUI(int state){
        if(state == 1){
            mHandler.removeCallbacks(findDeviceRunnable);
            mHandler.removeCallbacks(connectDeviceRunnable);
        }


        mState = state;
        if(state == 0){
            workStateView.setVisibility(View.INVISIBLE);
            offOrCloseView.setImageResource(R.mipmap.bt_off);

            dtjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_dtj_normal, 0, 0);
            stjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_stj_normal, 0, 0);

            setTextColor(R.color.blue_off_color);

            timeUpView.setImageResource(R.mipmap.bt_time_up_normal);
            timeDownView.setImageResource(R.mipmap.bt_time_down_normal);

            ledView.setImageResource(R.mipmap.bt_led_normal);

            switchView.setImageResource(R.mipmap.bt_kg_normal);

            wenduUpView.setImageResource(R.mipmap.bt_wendu_up_normal);
            wenduDownView.setImageResource(R.mipmap.bt_wendu_down_normal);

        }else{
            offOrCloseView.setImageResource(R.mipmap.bt_on);

            setTextColor(R.color.blue_on_color);

            timeUpView.setImageResource(R.drawable.bt_time_up_bg);
            timeDownView.setImageResource(R.drawable.bt_time_down_bg);

            ledView.setImageResource(R.drawable.bt_led_bg);

            switchView.setImageResource(R.drawable.bt_kg_bg);

            wenduUpView.setImageResource(R.drawable.bt_wendu_up_bg);
            wenduDownView.setImageResource(R.drawable.bt_wendu_down_bg);
        }
    }

    /**
     * Applies one color resource to the wendu and time numbers and their companion labels, so all
     * four always switch together.
     */
    private void setTextColor(int resId){
        wenduView.setTextColor(getResources().getColor(resId));
        wenduFhView.setTextColor(getResources().getColor(resId));

        timeView.setTextColor(getResources().getColor(resId));
        timeFhView.setTextColor(getResources().getColor(resId));
    }

    /**
     * When not connected, it asks the system to enable Bluetooth if it is off, and
     * onActivityResult starts the scan on success; otherwise it scans directly. When connected, it
     * confirms before disconnecting, and the rest of the screen is reset only when the service
     * reports state 0.
     */
    @OnClick(R.id.offOrCloseView)
    public void offOrCloseClick(){
        if (mState == 0) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }else{
                scanLeDevice(true);
            }
        }else{
            new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("确定要断开当前连接?")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stops the animation and hides the work indicator right away, without
                            // waiting for the state callback.
                            workStateView.clearAnimation();
                            workStateView.setVisibility(View.INVISIBLE);
                            mBluetoothLeService.disconnect();
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }



    /**
     * Builds the loading dialog and, as a side effect, stores its label in mLoadTextView. Outside
     * taps do not close it, and -1 for both layout params is MATCH_PARENT.
     */
    @SuppressWarnings("deprecation")
    private Dialog createDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.blue_loading, null);
        mLoadTextView = (TextView) v.findViewById(R.id.tv_load_dialog);
        Dialog loadingDialog = new Dialog(context, R.style.CustomDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(-1,
                -1));
        return loadingDialog;

    }

    /**
     * Used only for the delayed bind from onCreate. On connect it stores the service in mApp so
     * the next onCreate reuses it, starts scanning, records the binding for onDestroy and
     * registers callback.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
            if (!mBluetoothLeService.initialize()) {
                finish();
            }
            mApp.setBluetoothLeService(mBluetoothLeService);
            scanLeDevice(true);
            serviceConnectionBindFlg = true;
            mBluetoothLeService.setCallback(callback);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the field is cleared; onClick and the touch listener check it for null before
            // writing.
            mBluetoothLeService = null;
        }
    };
    private boolean serviceConnectionBindFlg = false;

    /**
     * Service-side events. Both non-empty methods post to mHandler, created on the main thread in
     * onCreate, before touching views or fields.
     */
    private BluetoothLeService.ICallback callback = new BluetoothLeService.ICallback() {
        @Override
        public void updateCharacteristic(final int flag, final String value) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                // 1: 设备数据 2: 指令应答
                if(flag == 1){
                    if(!StringUtils.isEmpty(value)){
                        Log.e("BluetoothService", value+ " flg = " + mSetDataTypeFlg);
                        // A data record is '|'-separated and needs at least nine fields; otherwise
                        // both readouts show "- -". Field 4 becomes the mode and field 8 the work
                        // status, each passed through BluetoothUtils.print10.
                        String[] strVal = value.split("\\|");
                        if(strVal.length >= 9){
                            mModeVal = BluetoothUtils.print10(strVal[4]);
                            mCurrentWorkStatus = BluetoothUtils.print10(strVal[8]);
                            int wendu = 0, time = 0;
                            // Status 0 shows fields 0 and 1. Otherwise fields 2 and 3 are shown,
                            // unless a set is pending. After a time arrow (mButtonType 1), wendu
                            // comes from field 2 and time from field 1. After a wendu arrow (type
                            // 2), wendu comes from field 0 and time from field 3. With type 0 both
                            // stay 0.
                            if(mCurrentWorkStatus == 0){
                                wendu = BluetoothUtils.print10(strVal[0]);
                                time = BluetoothUtils.print10(strVal[1]);
                            }else{
                                if(!mSetDataTypeFlg){
                                    wendu = BluetoothUtils.print10(strVal[2]);
                                    time = BluetoothUtils.print10(strVal[3]);

                                }else{
                                    if(mButtonType == 1){
                                        wendu = BluetoothUtils.print10(strVal[2]);
                                        time = BluetoothUtils.print10(strVal[1]);
                                    }else if(mButtonType == 2){
                                        wendu = BluetoothUtils.print10(strVal[0]);
                                        time = BluetoothUtils.print10(strVal[3]);
                                    }
                                }
                            }
                            // Values below ten are zero-padded to two digits, e.g. 7 shows as "07"
                            // and 12 as "12".
                            if(time < 10){
                                timeView.setText("0"+time);
                            }else{
                                timeView.setText(""+time);
                            }
                            if(wendu < 10){
                                wenduView.setText("0"+wendu);
                            }else{
                                wenduView.setText(""+wendu);
                            }
                            updateModelUI();
                        }else{
                            wenduView.setText("- -");
                            timeView.setText("- -");
                        }


                    }
                }else if(flag == 2 && !StringUtils.isEmpty(value)){
                    // An acknowledgement is matched after trimming, lowercasing and removing '|'.
                    // The eight accepted values are the commands the time and wendu arrows send,
                    // without the "0x" prefix. Each one restarts the five-second window during
                    // which mSetDataTypeFlg stays true.
                    String temp = value.trim().toLowerCase().replace("|", "");
                    if (temp.equals("44") || temp.equals("55") || temp.equals("66") || temp.equals("77")
                    || temp.equals("88") || temp.equals("99") || temp.equals("aa") || temp.equals("bb")){
                        mDataHandler.removeMessages(1);
                        mSetDataTypeFlg = true;
                        mDataHandler.sendEmptyMessageDelayed(1, 5000);
                    }
                }
                }
            });

        }

        @Override
        public void updateConnectState(final int state) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only 2 is treated as connected and 0 as disconnected; other values, such as
                    // the 1 that onCreate shows as connecting, change nothing here.
                    if (2 == state) {
                        if(mLoadDialog.isShowing()){
                            mLoadDialog.dismiss();
                        }
                        refreshUI(1);
                    } else if (state == 0){
                        refreshUI(0);
                    }
                }
            });

        }

        @Override
        public void startSendWriteCommand() {

        }

        @Override
        public void stopSendWriteCommand() {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth;
    }

    /**
     * Acts only while mState is 1 and the service is present; each of the three views sends its
     * own fixed command string.
     */
    @Override
    public void onClick(View v) {
        if(mState == 1){
            if(mBluetoothLeService== null){
                return;
            }
            if(v.getId() == R.id.switchView){
                mBluetoothLeService.writeBluetoothData("0x11");
            }else if(v.getId() == R.id.ledView){
                mBluetoothLeService.writeBluetoothData("0x22");
            }else if (v.getId() == R.id.modeView){
                mBluetoothLeService.writeBluetoothData("0x33");
            }
        }
    }


    private int mCurrentWorkStatus = 1; // 当前工作状态(0关 1开)
    private int mModeVal = 0;           // 1 dtj 2 stj

    /**
     * Runs after every complete data record. A work status of 1 shows workStateView, restarts its
     * animation on each record and highlights dtj for mode 1 or stj for mode 2. Any other status
     * stops the animation and resets both icons.
     */
    private void updateModelUI(){
        if(mCurrentWorkStatus == 1){
            workStateView.setVisibility(View.VISIBLE);
            workStateView.startAnimation(blueShowAnim);
            if(mModeVal == 1){
                dtjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_dtj_hover, 0, 0);
                stjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_stj_normal, 0, 0);
            }else if (mModeVal == 2){
                dtjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_dtj_normal, 0, 0);
                stjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_stj_hover, 0, 0);
            }else{
                dtjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_dtj_normal, 0, 0);
                stjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_stj_normal, 0, 0);
            }
        }else{
            workStateView.clearAnimation();
            workStateView.setVisibility(View.INVISIBLE);
            dtjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_dtj_normal, 0, 0);
            stjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_stj_normal, 0, 0);
        }

    }

    /**
     * Plain clicks serve switchView, ledView and modeView. The four up/down arrows use
     * touchListener instead, so the press duration picks either a short command or a repeating
     * long one.
     */
    private void bindClick(){
        switchView.setOnClickListener(this);
        ledView.setOnClickListener(this);
        modeView.setOnClickListener(this);

        timeUpView.setOnTouchListener(touchListener);
        timeDownView.setOnTouchListener(touchListener);
        wenduUpView.setOnTouchListener(touchListener);
        wenduDownView.setOnTouchListener(touchListener);
    }

    /**
     * The last view touched and the time its press began; shared by the touch listener,
     * handleClickEvent and the long-press runnable.
     */
    private View mCurrentTouchView;
    private long mCurrentClickTime;

    private LongPressedThread mLongPressedThread;
    private static final long LONG_PRESS_TIME = 1000l;

    /**
     * Returning true consumes every event, so these views get no normal click handling.
     * mCurrentTouchView is set even while disconnected, but commands are only scheduled when
     * mState is 1.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mCurrentTouchView = v;
            if (mState == 1) {
                if (mBluetoothLeService == null) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Press starts: record the time and schedule the first long-press command
                        // one second ahead.
                        mCurrentClickTime = System.currentTimeMillis();
                        mLongPressedThread = new LongPressedThread();
                        mBaseHandler.postDelayed(mLongPressedThread, LONG_PRESS_TIME);
                        break;
                    case MotionEvent.ACTION_UP:
                        mBaseHandler.removeCallbacks(mLongPressedThread);
                        // Example: a release after 400 ms removes the pending runnable and sends
                        // the short command. Holding for 1900 ms sends long commands at 1000, 1300
                        // and 1600 ms and nothing on release.
                        long time = System.currentTimeMillis() - mCurrentClickTime;
                        // 短按才发送单击指令, 长按已由 LongPressedThread 处理
                        if(time <= LONG_PRESS_TIME){
                            handleClickEvent();
                        }
                        break;
                }
            }

            return true;
        }
    };

    /**
     * Set by the arrow handlers: 1 for the time arrows, 2 for the wendu arrows.
     * updateCharacteristic reads it to pick fields while mSetDataTypeFlg is true.
     */
    private int mButtonType = 0;

    /**
     * Message 1 ends the pending-set window. It is posted five seconds after the latest
     * acknowledgement and removed in onDestroy.
     */
    private Handler mDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(msg.what == 1){
                mSetDataTypeFlg = false;
            }

        }
    };
    /**
     * True from an arrow press until five seconds after the last matching acknowledgement. Only
     * mDataHandler clears it, so it stays set if no acknowledgement arrives.
     */
    private boolean mSetDataTypeFlg = false;  // 设置数据标志

    /**
     * Short press: each arrow marks a pending set, records its button type and sends its
     * single-step command.
     */
    private void handleClickEvent(){
        if(mCurrentTouchView != null){
            switch (mCurrentTouchView.getId()){
                case R.id.timeUpView:
                    mSetDataTypeFlg = true;
                    mButtonType = 1;
                    mBluetoothLeService.writeBluetoothData("0x66");
                    break;
                case R.id.timeDownView:
                    mSetDataTypeFlg = true;
                    mButtonType = 1;
                    mBluetoothLeService.writeBluetoothData("0x77");
                    break;
                case R.id.wenduUpView:
                    mSetDataTypeFlg = true;
                    mButtonType = 2;
                    mBluetoothLeService.writeBluetoothData("0x44");
                    break;
                case R.id.wenduDownView:
                    mButtonType = 2;
                    mSetDataTypeFlg = true;
                    mBluetoothLeService.writeBluetoothData("0x55");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Long press: the same bookkeeping as handleClickEvent but with a separate command per arrow,
     * sent repeatedly while the arrow is held.
     */
    private void handleLongTouchEvent(){
        if(mCurrentTouchView != null){
            switch (mCurrentTouchView.getId()){
                case R.id.timeUpView:
                    mSetDataTypeFlg = true;
                    mButtonType = 1;
                    mBluetoothLeService.writeBluetoothData("0xaa");
                    break;
                case R.id.timeDownView:
                    mSetDataTypeFlg = true;
                    mButtonType = 1;
                    mBluetoothLeService.writeBluetoothData("0xbb");
                    break;
                case R.id.wenduUpView:
                    mSetDataTypeFlg = true;
                    mButtonType = 2;
                    mBluetoothLeService.writeBluetoothData("0x88");
                    break;
                case R.id.wenduDownView:
                    mSetDataTypeFlg = true;
                    mButtonType = 2;
                    mBluetoothLeService.writeBluetoothData("0x99");
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Main-thread handler that runs the long-press timer, kept apart from mHandler's scan and
     * connect timeouts.
     */
    private Handler mBaseHandler = new Handler();

    /**
     * Sends one long-press command, then reposts the instance held in mLongPressedThread every 300
     * ms until ACTION_UP removes it.
     */
    public class LongPressedThread implements Runnable {

        @Override
        public void run() {
            handleLongTouchEvent();
            mBaseHandler.postDelayed(mLongPressedThread, 300);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Result of the enable-Bluetooth request made in offOrCloseClick. On success scanning
        // starts; otherwise a toast reports the failure and nothing else happens.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                scanLeDevice(true);
            } else {
               ToastUtils.showLong("打开蓝牙失败");
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Unbinds only when this activity bound the service itself, sets the service's callback to
        // null, and drops pending timeouts and the data-flag message.
        super.onDestroy();
        if(mServiceConnection!= null && serviceConnectionBindFlg){
            unbindService(mServiceConnection);
        }
        if(mBluetoothLeService != null){
            mBluetoothLeService.setCallback(null);
        }
        if(mHandler != null){
            mHandler.removeCallbacks(findDeviceRunnable);
            mHandler.removeCallbacks(connectDeviceRunnable);
        }
        if(mDataHandler != null){
            mDataHandler.removeMessages(1);
        }
    }
}
