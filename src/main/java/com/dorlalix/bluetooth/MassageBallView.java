/*
 * A compound LinearLayout that inflates a control panel for a BLE massage ball, turns switch and
 * button taps into short command strings, and shows the device's status replies. Commands are not
 * sent from here: sendCommend hands each one, with the current BleCharacteristic, to the
 * OnSendMessageListener the host sets. setConnectState drives a main-thread polling loop, where
 * state 1 starts sending "0x44" every second and states 2 and 3 stop it and show the reconnect
 * button. changeUi parses a space-separated reply into the power switch, temperature, vibration,
 * remaining-minutes and warning labels. onDestroy has to come last, since it drops the handler and
 * the characteristic.
 */
package com.dorlalix.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.utils.BluetoothUtils;
import com.evlelin.common_base.widget.SwitchButton;
import com.clj.fastble.data.BleDevice;

public class MassageBallView extends LinearLayout {
    /**
     * Main-looper handler whose only message is the poll tick; onDestroy sets it to null.
     */
    private Handler mHandler;
    private TextView tvBleName;
    private TextView tvConnectState;
    private SwitchButton btn0, btn1, btn2, btn3, btn4, btn5;
    private BleCharacteristic bleCharacteristic;
    private OnSendMessageListener listener;
    private OnReconnectListener onReconnectListener;
    private BleDevice bleDevice;
    private final int what_ble_send_content = 1000;
    /**
     * Delay in milliseconds between poll ticks, so a connected device is polled once per second.
     */
    private final int time_interval = 1000;

    private TextView btnReconnect;
    private TextView tvBleTime;
    private TextView tvBleWarn;
    private TextView btnWenDu;
    private TextView btnZhenDong;
    /**
     * Gates the poll loop: a tick that arrives while this is false is ignored and not rescheduled,
     * so the loop stops.
     */
    private boolean isNeedSend = false;
    /**
     * Last power value applied from changeUi; it starts at 0 (off), so the first nonzero reply
     * turns the switch on.
     */
    private int bleState = 0;
    /**
     * One-shot flag that changeUi clears so that its own setChecked does not send the power
     * command; the switch listener sets it back to true.
     */
    private boolean isCanSendSwitch = true;
    private boolean isConnect;

    public MassageBallView(Context context) {
        super(context);
        init();
    }

    public MassageBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MassageBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setWeightSum(1);
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == what_ble_send_content) {
                    if (isNeedSend) {
                        // Each tick sends the poll command and then queues the next tick, so
                        // polling repeats until isNeedSend is false.
                        sendCommend("0x44");
                        sendBleContentCommend();
                    }
                }
                return true;
            }
        });


        // Inflates with attachToRoot true, which must happen before the findViewById lookups below
        // or they would find nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.ble_item_ble_massage_ball, this, true);
        findAllViews();
        findAllViews2();
    }


    // Polls the device state periodically while connected
    private void sendBleContentCommend() {
        isNeedSend = true;
        // Clearing any pending tick first keeps at most one queued, even if setConnectState(1) is
        // called twice.
        mHandler.removeMessages(what_ble_send_content);
        mHandler.sendEmptyMessageDelayed(what_ble_send_content, time_interval);
    }

    private void findAllViews2() {
        //显示连接状态

        tvConnectState = findViewById(R.id.ble_connect_state);
        tvBleName = findViewById(R.id.ble_name);
        btnReconnect = findViewById(R.id.btn_reconnect);
        btn0 = findViewById(R.id.ble_btn_0);

        tvBleTime = findViewById(R.id.time);
        tvBleWarn = findViewById(R.id.warn);
        btnWenDu = findViewById(R.id.btn_wndu);
        btnZhenDong = findViewById(R.id.btn_zhendong);


        btn0.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                System.out.println(" CanSendSwitch isChecked:" + isCanSendSwitch);
                // Skips the send once after changeUi set the switch, then re-arms so the next user
                // toggle sends "0x11".
                if (isCanSendSwitch) {
                    sendCommend("0x11");
                }
                isCanSendSwitch = true;
            }
        });
        btnWenDu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommend("0x22");
            }
        });
        btnZhenDong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommend("0x33");
            }
        });

        btnReconnect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the device last given to setConnectState, which is null if that was never
                // called.
                if (onReconnectListener != null) {
                    onReconnectListener.onReconnect(bleDevice);
                }
            }
        });

    }


    private void findAllViews() {
        btn1 = findViewById(R.id.ble_btn_1);
        btn2 = findViewById(R.id.ble_btn_2);

        btn3 = findViewById(R.id.ble_btn_3);
        btn4 = findViewById(R.id.ble_btn_4);
        btn5 = findViewById(R.id.ble_btn_5);


        btn1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                sendCommend("0x22");
            }
        });
        btn2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                sendCommend("0x22");
            }
        });
        btn3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                sendCommend("0x33");
            }
        });
        btn4.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                sendCommend("0x33");
            }
        });
        btn5.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                sendCommend("0x33");
            }
        });
    }

    /**
     * Codes: 1 connected (starts polling), 2 failed, 3 disconnected (both stop polling and show
     * reconnect), 4 connecting; other codes show the not-connected label. Codes 4 and others leave
     * isNeedSend alone, so a running loop keeps going.
     */
    public void setConnectState(BleDevice device, int connectState) {
        bleDevice = device;
        String state = "未连接";
        btnReconnect.setVisibility(GONE);
        if (1 == connectState) {
            isConnect = true;
            state = "已连接";
            sendBleContentCommend();
        } else if (3 == connectState) {
            state = "连接断开";
            isNeedSend = false;
            btnReconnect.setVisibility(VISIBLE);
        } else if (4 == connectState) {
            state = "连接中...";
        } else if (2 == connectState) {
            state = "连接失败";
            isNeedSend = false;
            btnReconnect.setVisibility(VISIBLE);
        }

        state = "设备连接状态：" + state;
        tvConnectState.setText(state);
    }

    public void setBleName(String bleName) {
        tvBleName.setText(bleName);
    }

    public void changeUi(String msg) {
        // The reply needs at least four space-separated tokens; fewer throw
        // ArrayIndexOutOfBoundsException, and a null msg throws NullPointerException.
        String[] s = msg.split(" ");
        int b = BluetoothUtils.print10(s[0]);
        int b1 = BluetoothUtils.print10(s[1]);
        int b2 = BluetoothUtils.print10(s[2]);
        int b3 = BluetoothUtils.print10(s[3]);

        // Sync the power switch without echoing a command back to the device
        if (b == 0&&bleState!=0) {
            isCanSendSwitch = false;
            btn0.setChecked(false);
            bleState = b;
        }
        // Runs after the block above, but a first value of 0 can never enter it, so a single reply
        // changes the switch at most once.
        if(bleState==0&&b!=0){
            isCanSendSwitch = false;
            btn0.setChecked(true);
            bleState = b;
        }

        // The same first value sets the temperature label: 1 low, 2 high, anything else off.
        String wenduState = "关闭";
        if (b == 1) {
            wenduState = "低温";
        } else if (b == 2) {
            wenduState = "高温";
        }
        btnWenDu.setText(wenduState);

        String s1 = "剩余时间：" + b2 + "分钟";
        tvBleTime.setText(s1);

        // The second value sets the vibration label: 1 low, 2 medium, 3 high, anything else off.
        String zhendongState = "关闭";
        if (b1 == 1) {
            zhendongState = "低档";
        } else if (b1 == 2) {
            zhendongState = "中档";
        } else if (b1 == 3) {
            zhendongState = "高档";
        }
        btnZhenDong.setText(zhendongState);

        String warn = "正常";
        // The fourth value 0 means normal; 1 to 3 name a fault, and any other nonzero value still
        // shows normal.
        if (b3 != 0) {
            if (b3 == 1) {
                warn = "电池没连接";
            } else if (b3 == 2) {
                warn = "感温探头没连接";
            } else if (b3 == 3) {
                warn = "过温保护";
            }

        }
        warn = "设备运行状态：" + warn;
        tvBleWarn.setText(warn);
    }

    /**
     * The command is silently dropped when no listener is set.
     */
    private void sendCommend(String content) {
        if (listener != null) {
            listener.onMessage(bleCharacteristic, content);
        }
    }


    public void setOnSendMessageListener(OnSendMessageListener listener) {
        this.listener = listener;
    }

    public void setOnReconnectListener(OnReconnectListener onReconnectListener) {
        this.onReconnectListener = onReconnectListener;
    }

    public interface OnSendMessageListener {
        void onMessage(BleCharacteristic bleCharacteristic, String content);

    }

    public interface OnReconnectListener {
        void onReconnect(BleDevice bleDevice);
    }

    public BleCharacteristic getBleCharacteristic() {
        return bleCharacteristic;
    }

    public void setBleCharacteristic(BleCharacteristic bleCharacteristic) {
        this.bleCharacteristic = bleCharacteristic;
    }


    public void onDestroy() {
        // Clearing the flag and the queued messages before nulling the handler keeps a tick from
        // arriving after teardown.
        isNeedSend = false;
        mHandler.removeMessages(what_ble_send_content);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        bleCharacteristic.onDestroy();
        bleCharacteristic = null;
    }

}
