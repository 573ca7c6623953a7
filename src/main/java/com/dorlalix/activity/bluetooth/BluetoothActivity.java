/*
 * Connects to the Bluetooth LE device whose address and name come from the launching Intent, shows
 * the time and wendu values it reports along with its work state, mode and LED, and sends command
 * codes through BluetoothLeService when buttons are pressed. The service is reused from the
 * application object, or started and then bound after a 1 s delay. Once the service is present,
 * connectDevice starts the connection with a 30 s timeout and records the device in
 * ConnectDeviceDao. Service reports arrive through ICallback and are posted to mHandler:
 * connection state drives refreshUI, and "|"-separated status data drives the numbers and
 * updateModelUI. The up and down buttons send tap codes or repeated long-press codes, and
 * mDataHandler coordinates this through mSetDataTypeFlg, mButtonType and endFlg. It also polls the
 * device with "0xcc" every 500 ms.
 */
package com.dorlalix.activity.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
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
import com.dorlalix.dao.ConnectDevice;
import com.dorlalix.dao.ConnectDeviceDao;
import com.dorlalix.service.BluetoothLeService;
import com.dorlalix.utils.BluetoothUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class BluetoothActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.workStateView)
    ImageView workStateView;

    @BindView(R.id.offOrCloseView)
    ImageView offOrCloseView;

    @BindView(R.id.dtjView)
    TextView dtjView;

    @BindView(R.id.stjView)
    TextView stjView;

    @BindView(R.id.wenduView)
    TextView wenduView;

    @BindView(R.id.timeView)
    TextView timeView;

    @BindView(R.id.wenduFhView)
    TextView wenduFhView;

    @BindView(R.id.timeFhView)
    TextView timeFhView;

    @BindView(R.id.switchView)
    ImageView switchView;

    @BindView(R.id.ledView)
    ImageView ledView;

    @BindView(R.id.modeView)
    ImageView modeView;

    @BindView(R.id.timeUpView)
    ImageView timeUpView;

    @BindView(R.id.timeDownView)
    ImageView timeDownView;

    @BindView(R.id.wenduUpView)
    ImageView wenduUpView;

    @BindView(R.id.wenduDownView)
    ImageView wenduDownView;

    /**
     * Read from the "address" extra in onCreate. connectDevice finishes the screen when it is
     * empty, so an empty address never reaches BluetoothLeService.connect.
     */
    private String address;

    private String name;

    /**
     * Created in onCreate on the main thread, so runnables that service callbacks post to it run
     * on the main looper, where view calls are allowed. It also carries the connect timeout.
     */
    Handler mHandler;

    Dialog mLoadDialog;

    private AysApplication mApp;

    private BluetoothLeService mBluetoothLeService;

    /**
     * 0 means not connected and 1 means connected. Only refreshUI writes it. onClick, the touch
     * listener and offOrCloseClick act only when it is non-zero or 1.
     */
    int mState = 0;  //当前状态，默认关闭


    /**
     * Assigned inside createDialog, so createDialog must run before connectDevice sets the dialog
     * text.
     */
    private TextView mLoadTextView;

    Context mContext;

    //蓝牙显示动画
    private Animation blueShowAnim = null;

    //led灯状态
    boolean ledFlg = false;


    //链接设备超时
    private static final long SCAN_PERIOD = 30000;
    /**
     * Posted by connectDevice with a 30 s delay and cancelled by refreshUI(1). If it runs while
     * mState is still 0, the connection is treated as failed.
     */
    private Runnable connectDeviceRunnable = new Runnable() {

        @Override
        public void run() {
            if (mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
            //设备链接失败
            if (mState == 0) {
                // The positive button calls connectDevice again, which posts a fresh 30 s timeout.
                // The negative button closes the screen.
                new AlertDialog.Builder(mContext).setTitle("提示").setMessage("设备连接失败,是否继续连接").setPositiveButton("是", (dialog, which) -> BluetoothActivity.this.connectDevice()).setNegativeButton("否", (dialog, which) -> BluetoothActivity.this.finish()).show();
            }
        }
    };

    /**
     * 长按时间
     */
    private static final long LONG_PRESS_TIME = 1000;

    /**
     * 长按实现方法
     */
    private LongPressedThread mLongPressedThread;

    /**
     * 记录按钮点击时间，点击和长按按钮都会用
     */
    private long mCurrentClickTime;

    //记录当前点击的view
    private View mCurrentTouchView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth;
    }

    /**
     * The extra keys "address" and "name" must match the ones onCreate reads back.
     */
    public static void startAc(Context context, String address, String name) {
        Intent intent = new Intent(context, BluetoothActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    private ConnectDeviceDao connectDeviceDao;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before bindClick attaches listeners and before any view is touched
        // below.
        ButterKnife.bind(this);
        mApp = (AysApplication) getApplication();
        connectDeviceDao = mApp.getDaoSession().getConnectDeviceDao();
        mContext = this;
        bindClick();
        // Builds the loading dialog and sets mLoadTextView, both of which connectDevice uses.
        mLoadDialog = createDialog(this);
        blueShowAnim = AnimationUtils.loadAnimation(this, R.anim.blue_show);
        Typeface mDIN = Typeface.createFromAsset(this.getAssets(),
                "DS-DIGI.TTF");
        wenduView.setTypeface(mDIN);
        timeView.setTypeface(mDIN);
        address = getIntent().getStringExtra("address");
        name = getIntent().getStringExtra("name");

        mHandler = new Handler();
        mApp = (AysApplication) getApplication();
        // With no shared service yet, the service is started so it keeps running apart from this
        // screen's later binding.
        if (mApp.getBluetoothLeService() == null) {
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            startService(gattServiceIntent);
        }
        mBluetoothLeService = mApp.getBluetoothLeService();

        // Without a service instance, binding is deferred by 1 s and the flow continues in
        // mServiceConnection.onServiceConnected, which calls connectDevice.
        if (mBluetoothLeService == null) {
		if(StringUtils.isEmpty(address)) {
			finish();
			return;
		}
            BluetoothActivity activity = this;
            mHandler.postDelayed(() -> activity.bindService(new Intent(activity.mContext, BluetoothLeService.class), activity.mServiceConnection,
                    BIND_AUTO_CREATE), 1000);
        } else {
            // Reuse path: the existing service gets this screen's callback. A connect state of 2
            // is treated as already connected, so the UI goes straight to state 1 and no timeout
            // is posted.
            mBluetoothLeService.setCallback(callback);
            if (mBluetoothLeService.getConnectState() == 2) {
                refreshUI(1);
            } else {
                connectDevice();
            }
        }
    }


    /**
     * 当前工作状态
     */
    int mCurrentWorkStatus = 0;
    /**
     * 模式
     */
    int mModeVal = 0;

    /**
     * Service-facing callbacks. Each update is posted to mHandler so views change on the main
     * thread.
     */
    private BluetoothLeService.ICallback callback = new BluetoothLeService.ICallback() {
        @Override
        public void updateConnectState(int stateConnected) {
            mHandler.post(() -> {
                // State 2 maps to refreshUI(1) and 0 maps to refreshUI(0). Any other value leaves
                // the screen unchanged.
                if (2 == stateConnected) {
                    if (mLoadDialog.isShowing()) {
                        mLoadDialog.dismiss();
                    }
                    refreshUI(1);
                } else if (stateConnected == 0) {
                    refreshUI(0);
                }
            });
        }

        @Override
        public void updateCharacteristic(int type, String data) {
            mHandler.post(() -> {
                // Type 1 carries a status packet and type 2 carries the echo of a written command.
                if (type == 1) {

                    if (!StringUtils.isEmpty(data)) {

                        Log.e("BluetoothService", data + " flg = " + mSetDataTypeFlg);


                        // Each "|"-separated field is converted with BluetoothUtils.print10 before
                        // use.
                        String[] val = data.split("\\|");
                        int workStatus;
                        int timeVal;
                        int wenduVal;
		        System.out.println("=====");
		        for(int i =0; i<val.length; i++) {
				System.out.print(BluetoothUtils.print10(val[i]) + "|");
			}
		        System.out.println("======");
                        // Fields used are 0 set wendu, 1 set time, 2 live wendu, 3 live time, 4
                        // mode, 8 work status and 10 LED. A packet with fewer than 9 fields shows
                        // "- -" in both displays instead.
                        if (val.length >= 9) {
                            //计算值获取数据
                            mModeVal = BluetoothUtils.print10(val[4]);

                            workStatus = BluetoothUtils.print10(val[8]);
                            // Example: workStatus 1, mSetDataTypeFlg true and mButtonType 1 (a
                            // time button) shows time from field 1 (the set value) and wendu from
                            // field 2 (the live value). Once mDataHandler clears the flag, both
                            // switch back to fields 3 and 2.
                            if (workStatus == 0) {
                                //显示已设置值
                                timeVal = BluetoothUtils.print10(val[1]);
                                wenduVal = BluetoothUtils.print10(val[0]);
                            } else {
                                //等待显示状态
                                if (!mSetDataTypeFlg) {  //不是等待设置的状态
                                    //显示实时值
                                    timeVal = BluetoothUtils.print10(val[3]);
                                    wenduVal = BluetoothUtils.print10(val[2]);
                                } else if (mButtonType == 1) {
                                    //设置的时间
                                    timeVal = BluetoothUtils.print10(val[1]);
                                    wenduVal = BluetoothUtils.print10(val[2]);
                                } else if (mButtonType == 2) {//设置的温度
                                    timeVal = BluetoothUtils.print10(val[3]);
                                    wenduVal = BluetoothUtils.print10(val[0]);
                                } else {
                                    // Reached only while a set is pending but mButtonType is still
                                    // 0, so both displays show "00".
                                    timeVal = wenduVal = 0;
                                }
                            }

                            // The LED field needs at least 11 fields. With 9 or 10 fields, ledFlg
                            // keeps whatever the previous packet set.
                            if (val.length > 10) {
                                int ledFlg = BluetoothUtils.print10(val[10]);
                                if (ledFlg == 1) {
                                    BluetoothActivity.this.ledFlg = true;
                                } else {
                                    BluetoothActivity.this.ledFlg = false;
                                }
                            }

                            // Pads single digits to two characters: 5 becomes "05" and 12 stays
                            // "12".
                            if (timeVal < 10) {
                                timeView.setText("0" + timeVal);
                            } else {
                                timeView.setText("" + timeVal);
                            }

                            if (wenduVal < 10) {
                                wenduView.setText("0" + wenduVal);
                            } else {
                                wenduView.setText("" + wenduVal);
                            }
                            Log.e("ddddddddddddd", "status : " + workStatus + " : " + mCurrentWorkStatus);
                            // Stored before updateModelUI runs, because that method reads
                            // mCurrentWorkStatus, mModeVal and ledFlg.
                            mCurrentWorkStatus = workStatus;
                            updateModelUI();
                        } else {
                            //灯灭
                            wenduView.setText("- -");
                            timeView.setText("- -");
                        }


                    }
                } else if (type == 2) {
                    //数据写入
                    if (!StringUtils.isEmpty(data)) {
                        // Trims, lowercases and strips "|", so an echo of "AA|" becomes "aa" for
                        // the comparison below.
                        String writeData = data.trim().toLowerCase().replace("|", "");

                        // The eight accepted values are the hex digits of the eight up/down codes
                        // that handleClickEvent and handleLongTouchEvent send.
                        if (writeData.equals("44") || writeData.equals("55") || writeData.equals("66")
                                || writeData.equals("77") || writeData.equals("88") || writeData.equals("99")
                                || writeData.equals("aa") || writeData.equals("bb")) {

                            endFlg = true;
                            currentViewId = 0;
                            // Removing message 1 before posting it again restarts the 5 s window
                            // on every echo instead of stacking several clears.
                            mDataHandler.removeMessages(1);
                            mSetDataTypeFlg = true;
                            // Example: an echo at t=0 starts "0xcc" writes at 1.0 s, 1.5 s, 2.0 s
                            // and so on, and mSetDataTypeFlg returns to false at 5.0 s.
                            mDataHandler.sendEmptyMessageDelayed(2, 1000);
                            mDataHandler.sendEmptyMessageDelayed(1, 5000);
                        }
                    }
                }
            });
        }

        @Override
        public void stopSendWriteCommand() {
            // Lets the service stop the "0xcc" polling loop by dropping any queued message 2.
            mDataHandler.removeMessages(2);
        }

        @Override
        public void startSendWriteCommand() {
            // Starts the polling loop immediately, with no 1 s delay.
            mDataHandler.sendEmptyMessage(2);
        }
    };

    /**
     * 连接设备
     */
    final void connectDevice() {
        if (StringUtils.isEmpty(address)) {
            finish();
            return;
        }
        // Arms the connect timeout before connecting. A success in refreshUI(1) removes it.
        mHandler.postDelayed(connectDeviceRunnable, SCAN_PERIOD);
        mLoadTextView.setText("连接设备");
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
        // Requires mBluetoothLeService to be set. The callers are the reuse branch of onCreate,
        // onServiceConnected and the retry button.
        mBluetoothLeService.connect(address);

        // Fetches at most one row for this address, the most recently updated one, so the device
        // is stored once and its update time is refreshed on each connect.
        List<ConnectDevice> list = connectDeviceDao.queryRaw(" where address=? group by address order by update_time desc limit 0,1", address);
        if(list != null && list.size() > 0) {
            ConnectDevice oldDevice = list.get(0);
            oldDevice.setUpdateTime(new Date());
            // Existing row: only updateTime changes, and save writes it back.
            connectDeviceDao.save(oldDevice);
            Log.e("BluetoothActivity", "update connect device succ " + oldDevice.getAddress() + " - " + oldDevice.getDeviceName());
        } else {
            // First connection to this address: both timestamps are set to now.
            ConnectDevice device = new ConnectDevice();
            device.setAddress(address);
            device.setDeviceName(name);
            device.setUpdateTime(new Date());
            device.setCreateTime(new Date());
            connectDeviceDao.save(device);
            Log.e("BluetoothActivity", "save connect device succ " + address + " - " + name);
        }
    }

    /**
     * 刷新连接状态界面
     */
    final void refreshUI(int state) {
        // Cancels the pending connect timeout once connected, so the failure dialog does not
        // appear.
        if (state == 1) {  //链接成功
            mHandler.removeCallbacks(connectDeviceRunnable);
        }
        this.mState = state;
        // Disconnected: the work indicator is hidden, mode icons are reset and the off colour is
        // applied. The connected branch leaves the indicator to updateModelUI.
        if (state == 0) { //关闭
            workStateView.setVisibility(View.INVISIBLE);
            offOrCloseView.setImageResource(R.mipmap.bt_off);
            dtjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_dtj_normal, 0, 0);
            stjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_stj_normal, 0, 0);
            setTextColor(R.color.blue_off_color);
        } else {
            offOrCloseView.setImageResource(R.mipmap.bt_on);
            setTextColor(R.color.blue_on_color);
        }
    }

    private void setTextColor(int color) {
        // Resolves the colour resource once for each of the four numeric and symbol views.
        wenduView.setTextColor(getResources().getColor(color));
        wenduFhView.setTextColor(getResources().getColor(color));
        timeView.setTextColor(getResources().getColor(color));
        timeFhView.setTextColor(getResources().getColor(color));
    }


    /**
     * Set only after onServiceConnected runs, so onDestroy unbinds only when a binding actually
     * delivered a service.
     */
    private boolean serviceConnectionBindFlg = false;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to BluetoothLeService.LocalBinder to get the service object
            // itself.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
            if (!mBluetoothLeService.initialize()) {
                finish();
            }
            // Besides marking the binding, the service is stored in the application below, so a
            // later launch of this screen takes the reuse path in onCreate.
            serviceConnectionBindFlg = true;
            // 连接   BLE设备
            mApp.setBluetoothLeService(mBluetoothLeService);
            mBluetoothLeService.setCallback(callback);
            connectDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clears the reference, so onClick, the touch listener and the polling loop stop
            // writing.
            mBluetoothLeService = null;
        }
    };

    @OnClick({R.id.offOrCloseView})
    public void offOrCloseClick() {
        // Acts only when not in state 0. After confirmation it disconnects the service and closes
        // the screen.
        if (mState != 0) {  //断开链接
            BluetoothActivity activity = this;
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定要断开当前连接?").setPositiveButton("是", (dialog, which) -> {
                //断开蓝牙
                activity.workStateView.clearAnimation();
                activity.workStateView.setVisibility(View.INVISIBLE);
                activity.mBluetoothLeService.disconnect();
                activity.finish();
            }).setNegativeButton("否", (dialog, which) -> {
            }).show();
        }
    }

    private Dialog createDialog(Context context) {
        // mLoadTextView is captured here so connectDevice can change the dialog text later.
        View v = LayoutInflater.from(context).inflate(R.layout.blue_loading, null);
        mLoadTextView = (TextView) v.findViewById(R.id.tv_load_dialog);
        Dialog loadingDialog = new Dialog(context, R.style.CustomDialog);
        // The dialog cannot be dismissed by an outside tap, so it stays up until a connection
        // result or the timeout.
        loadingDialog.setCanceledOnTouchOutside(false);
        // -1 is MATCH_PARENT in both directions, so the inflated view fills the dialog.
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(-1, -1));
        return loadingDialog;
    }

    @Override
    public void onClick(View v) {
        // Switch, LED and mode each send one fixed code, and only while connected with a service
        // present. Taps in any other state are ignored.
        if(mState == 1 && mBluetoothLeService != null) {  //连接成功 开关、led灯、模式
            if (v.getId() == R.id.switchView) {
                mBluetoothLeService.writeBluetoothData("0x11");
            } else if (v.getId() == R.id.ledView) {
                mBluetoothLeService.writeBluetoothData("0x22");
            } else if (v.getId() == R.id.modeView) {
                mBluetoothLeService.writeBluetoothData("0x33");
            }
            vibrate(this, 500);
        }
    }

    /**
     * 更新界面
     */
    final void updateModelUI() {
        // Only workStatus 1 counts as active. Any other non-zero status still shows live numbers
        // in updateCharacteristic but uses the inactive look here.
        if (mCurrentWorkStatus == 1) {
            // The visibility check starts blueShowAnim only on the change to active, so packets
            // that repeat the same status do not restart it.
            if(workStateView.getVisibility() != View.VISIBLE) {
                workStateView.setVisibility(View.VISIBLE);
                workStateView.startAnimation(blueShowAnim);
            }
            // Mode 1 highlights dtjView, mode 2 highlights stjView, and any other value highlights
            // neither.
            if (mModeVal == 1) {
                dtjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_dtj_hover, 0, 0);
                stjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_stj_normal, 0, 0);
            } else if (mModeVal == 2) {
                dtjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_dtj_normal, 0, 0);
                stjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_stj_hover, 0, 0);
            } else {
                dtjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_dtj_normal, 0, 0);
                stjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_stj_normal, 0, 0);
            }

            if (ledFlg) {
                ledView.setBackgroundResource(R.mipmap.bt_led_hover);
            } else {
                ledView.setBackgroundResource(R.mipmap.bt_led_normal);
            }

            switchView.setBackgroundResource(R.mipmap.bt_kg_hover);
        } else {
            // Inactive: LED and switch go back to R.drawable backgrounds, and the indicator
            // animation is cleared before it is hidden.
            ledView.setBackgroundResource(R.drawable.bt_led_bg);
            switchView.setBackgroundResource(R.drawable.bt_kg_bg);
            if (workStateView.getVisibility() == View.VISIBLE) {
                workStateView.clearAnimation();
                workStateView.setVisibility(View.INVISIBLE);
            }
            dtjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_dtj_normal, 0, 0);
            stjView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bt_stj_normal, 0, 0);
        }
    }

    /**
     * Switch, LED and mode use plain clicks. The four up/down buttons use touchListener so presses
     * and long presses can be told apart.
     */
    private void bindClick() {
        switchView.setOnClickListener(this);
        ledView.setOnClickListener(this);
        modeView.setOnClickListener(this);

        timeUpView.setOnTouchListener(touchListener);
        timeDownView.setOnTouchListener(touchListener);
        wenduUpView.setOnTouchListener(touchListener);
        wenduDownView.setOnTouchListener(touchListener);
    }


    /**
     * State 1 shows the pressed icon for the matching up/down view, and any other state shows its
     * normal icon. Other views are ignored.
     */
    private void setButtonState(View v, int state) {
        if (state == 1) {  //按下
            if (v.getId() == R.id.timeUpView) {
                timeUpView.setImageResource(R.mipmap.bt_time_up_hover);
            } else if (v.getId() == R.id.timeDownView) {
                timeDownView.setImageResource(R.mipmap.bt_time_down_hover);
            } else if (v.getId() == R.id.wenduDownView) {
                wenduDownView.setImageResource(R.mipmap.bt_wendu_down_hover);
            } else if (v.getId() == R.id.wenduUpView) {
                wenduUpView.setImageResource(R.mipmap.bt_wendu_up_hover);
            }
        } else {
            if (v.getId() == R.id.timeUpView) {
                timeUpView.setImageResource(R.mipmap.bt_time_up_normal);
            } else if (v.getId() == R.id.timeDownView) {
                timeDownView.setImageResource(R.mipmap.bt_time_down_normal);
            } else if (v.getId() == R.id.wenduDownView) {
                wenduDownView.setImageResource(R.mipmap.bt_wendu_down_normal);
            } else if (v.getId() == R.id.wenduUpView) {
                wenduUpView.setImageResource(R.mipmap.bt_wendu_up_normal);
            }
        }
    }

    /**
     * Runs on mDataHandler: first after LONG_PRESS_TIME, then every 300 ms until ACTION_UP sets
     * mLongPressedThread to null.
     */
    public class LongPressedThread implements Runnable {

        @Override
        public void run() {
            //长按期间每300毫秒重复发送
            handleLongTouchEvent();

            // The null check stops the repeat once the touch has ended, even if this run was
            // already dequeued.
            if (mLongPressedThread != null) {
                mDataHandler.postDelayed(mLongPressedThread, 300);
            }
        }
    }


    /**
     * Created when the activity is constructed on the main thread, so it uses the main looper.
     * Message 1 ends a pending set. Message 2 writes "0xcc" and posts itself again every 500 ms
     * while the service exists.
     */
    Handler mDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mSetDataTypeFlg = false;
            } else if (msg.what == 2) {
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.writeBluetoothData("0xcc");
                    // Re-posting here keeps the loop alive. removeMessages(2) in the click
                    // handlers, stopSendWriteCommand and onDestroy is what stops it.
                    mDataHandler.sendEmptyMessageDelayed(2, 500);
                }
            }
        }
    };

    /**
     * True while a set from an up/down button is pending. updateCharacteristic then shows the set
     * value for the button's kind instead of live values.
     */
    boolean mSetDataTypeFlg = false;


    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Recorded on every event, even when not connected, and read later by the click and
            // long-press handlers.
            mCurrentTouchView = v;
            //说明事件由自己来控制
            if (mState == 1 && mBluetoothLeService != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setButtonState(v, 1);
                        mCurrentClickTime = System.currentTimeMillis();
                        // The null check prevents a second repeat runnable if ACTION_DOWN arrives
                        // while one is already scheduled.
                        if (mLongPressedThread == null) {
                            mLongPressedThread = new LongPressedThread();
                            //使用hannder postDelayed实现长按判断
                            mDataHandler.postDelayed(mLongPressedThread, LONG_PRESS_TIME);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The repeat is cancelled before the reference is cleared, so no further
                        // long-press codes are sent after release.
                        if (mLongPressedThread != null) {
                            mDataHandler.removeCallbacks(mLongPressedThread);
                        }
                        mLongPressedThread = null;

                        // Example: a 400 ms press sends one tap code. A 1.7 s press sends
                        // long-press codes at about 1.0 s, 1.3 s and 1.6 s and no tap code.
                        if (System.currentTimeMillis() - mCurrentClickTime <= LONG_PRESS_TIME) {
                            //点击事件
                            //实现点击事件
                            handleClickEvent();
                        }
                        setButtonState(v, 2);
                        break;
                }
            }
            // Always consumes the event, so these views never get ordinary click handling.
            return true;
        }
    };

    /**
     * 1 after a time button and 2 after a wendu button. updateCharacteristic uses it to choose
     * which set value to show.
     */
    int mButtonType = 0;

    /**
     * endFlg goes false when a code is sent and back to true when its echo arrives. currentViewId
     * is reset to 0 on that echo.
     */
    boolean endFlg = true;
    int currentViewId = 0;

    private void handleClickEvent() {
        if (mCurrentTouchView != null) {

            // Continues when currentViewId is 0, when it matches the touched view, or when endFlg
            // is true. Otherwise the tap is dropped.
            if (currentViewId == 0 || currentViewId == mCurrentTouchView.getId() || endFlg) {

            } else {
                return;
            }
            String dataVal = "";
            // Tap codes: time down "0x77", time up "0x66", wendu down "0x55", wendu up "0x44". Any
            // other view leaves dataVal empty and nothing is written.
            switch (mCurrentTouchView.getId()) {
                case R.id.timeDownView:
                    dataVal = "0x77";
                    mButtonType = 1;
                    break;
                case R.id.timeUpView:
                    dataVal = "0x66";
                    mButtonType = 1;
                    break;
                case R.id.wenduDownView:
                    dataVal = "0x55";
                    mButtonType = 2;
                    break;
                case R.id.wenduUpView:
                    dataVal = "0x44";
                    mButtonType = 2;
                    break;
            }


            if (!StringUtils.isEmpty(dataVal)) {
                mSetDataTypeFlg = true;
                endFlg = false;
                mBluetoothLeService.writeBluetoothData(dataVal);
            }
            // Pauses the "0xcc" polling while a set is in flight. The echo handling restarts it
            // after 1 s.
            mDataHandler.removeMessages(2);
        }
    }

    /**
     * Same gating and flow as handleClickEvent, but with the long-press codes "0xbb", "0xaa",
     * "0x99" and "0x88", called every 300 ms while held.
     */
    private void handleLongTouchEvent() {
        if (mCurrentTouchView != null) {

            if (currentViewId == 0 || currentViewId == mCurrentTouchView.getId() || endFlg) {

            } else {
                return;
            }
            String dataVal = "";
            switch (mCurrentTouchView.getId()) {
                case R.id.timeDownView:
                    dataVal = "0xbb";
                    mButtonType = 1;
                    break;
                case R.id.timeUpView:
                    dataVal = "0xaa";
                    mButtonType = 1;
                    break;
                case R.id.wenduDownView:
                    dataVal = "0x99";
                    mButtonType = 2;
                    break;
                case R.id.wenduUpView:
                    dataVal = "0x88";
                    mButtonType = 2;
                    break;
            }


            if (!StringUtils.isEmpty(dataVal)) {
                mSetDataTypeFlg = true;
                endFlg = false;
                mBluetoothLeService.writeBluetoothData(dataVal);
            }
            mDataHandler.removeMessages(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothLeService != null) {
            // Detaches the callback so the service stops posting UI work for this destroyed
            // screen.
            mBluetoothLeService.setCallback(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(connectDeviceRunnable);
        }
        if (mDataHandler != null) {
            // Drops any pending flag clear and stops the "0xcc" polling loop.
            mDataHandler.removeMessages(1);
            mDataHandler.removeMessages(2);
        }
        // Unbinds only if onServiceConnected ran. The service that onCreate may have started is
        // not stopped here.
        if (mServiceConnection != null && serviceConnectionBindFlg) {
            unbindService(mServiceConnection);
        }
        // Removes a scheduled long-press repeat in case the screen closes while a button is held.
        if (mLongPressedThread != null) {
            mDataHandler.removeCallbacks(mLongPressedThread);
        }
    }

    /**
     * Passes the pattern and repeat index straight to Vibrator.vibrate, where -1 means the pattern
     * plays once.
     */
    private void vibrate(final Activity activity, long[] pattern, int isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(VIBRATOR_SERVICE);
        vib.vibrate(pattern, isRepeat);
    }

    /**
     * Stops any vibration that is running.
     */
    private void cancelVibrate(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    private void vibrate(final Activity activity, long milliseconds) {
    }
}
