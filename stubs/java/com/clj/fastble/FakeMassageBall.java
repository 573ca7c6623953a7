// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source. This class is the in-process fake peripheral that the stand-in
// BleManager talks to instead of a radio: one massage ball with a GATT service 0xfff0 holding
// fff1 (notify + read: the state) and fff2 (write: one-byte commands).
package com.clj.fastble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.clj.fastble.utils.HexUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Fake massage ball. Test hook: {@code BleManager.getInstance().getFakeDevice()}.
 *
 * <p>State = four bytes {heat, vibration, remainingMinutes, warning}; notifications carry exactly
 * these bytes, so {@code HexUtil.formatHexString(data, true)} gives the space-separated hex text
 * that MassageBallView.changeUi parses, e.g. "01 01 0f 00".
 *
 * <p>Commands (the first byte written, or the hex text "0x11" written as ASCII):
 * <ul>
 * <li>0x11 switch: off -> on (heat 1, vibration 1, {@link #DEFAULT_MINUTES} minutes);
 *     on -> off (all 0).</li>
 * <li>0x22 temperature: while on, heat 1 <-> 2.</li>
 * <li>0x33 vibration: while on, 0 -> 1 -> 2 -> 3 -> 0.</li>
 * <li>0x44 status request, and any other code: no change.</li>
 * </ul>
 * Every accepted write is answered with a notification of the (new) state when notifications on
 * fff1 are enabled.
 */
public final class FakeMassageBall {

    public static final String NAME = "MassageBall";
    public static final String MAC = "C0:FF:EE:00:00:01";
    public static final int RSSI = -52;

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /** Notify + read: carries the state. Its UUID contains "fff1", as BleCharacteristic expects. */
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /** Write / write without response: takes commands. */
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    public static final int CMD_SWITCH = 0x11;
    public static final int CMD_TEMPERATURE = 0x22;
    public static final int CMD_SHOCK = 0x33;
    public static final int CMD_CONTENT = 0x44;

    public static final int DEFAULT_MINUTES = 15;

    private boolean powerOn;
    private int heatLevel;
    private int vibrationLevel;
    private int remainingMinutes;
    private int warningCode;
    private boolean advertising = true;
    private final List<String> receivedCommands = new ArrayList<>();

    FakeMassageBall() {
    }

    // ---- test hooks: state -------------------------------------------------------------------

    public synchronized boolean isPowerOn() {
        return powerOn;
    }

    /** 0 off, 1 low, 2 high. */
    public synchronized int getHeatLevel() {
        return heatLevel;
    }

    /** 0 off, 1 low, 2 middle, 3 high. */
    public synchronized int getVibrationLevel() {
        return vibrationLevel;
    }

    public synchronized int getRemainingMinutes() {
        return remainingMinutes;
    }

    /** 0 normal, 1 battery missing, 2 temperature probe missing, 3 over-temperature. */
    public synchronized int getWarningCode() {
        return warningCode;
    }

    public synchronized void setWarningCode(int warningCode) {
        this.warningCode = warningCode & 0xff;
    }

    public synchronized void setRemainingMinutes(int minutes) {
        this.remainingMinutes = minutes & 0xff;
    }

    /** The four state bytes {heat, vibration, minutes, warning}. */
    public synchronized byte[] getStateBytes() {
        return new byte[]{(byte) heatLevel, (byte) vibrationLevel, (byte) remainingMinutes, (byte) warningCode};
    }

    /** The state as notified, in text form: "hh hh hh hh" (lower-case hex). */
    public String getStateText() {
        return HexUtil.formatHexString(getStateBytes(), true);
    }

    /** Commands received so far, oldest first, as "0x11"-style text ("0x??" for unreadable data). */
    public synchronized List<String> getReceivedCommands() {
        return Collections.unmodifiableList(new ArrayList<>(receivedCommands));
    }

    /** Power off, all levels 0, no warning, advertising, command log cleared. */
    public synchronized void reset() {
        powerOn = false;
        heatLevel = 0;
        vibrationLevel = 0;
        remainingMinutes = 0;
        warningCode = 0;
        advertising = true;
        receivedCommands.clear();
    }

    // ---- test hooks: link --------------------------------------------------------------------

    /** When false, scans do not find the ball and connects fail. Default true. */
    public synchronized void setAdvertising(boolean advertising) {
        this.advertising = advertising;
    }

    public synchronized boolean isAdvertising() {
        return advertising;
    }

    /** Sends the current state as a notification now (if connected and notifying). */
    public void pushState() {
        BleManager.getInstance().deviceNotify(getStateBytes());
    }

    /** Simulates link loss: the connect callback gets onDisConnected(false, ...). */
    public void dropConnection() {
        BleManager.getInstance().deviceLinkLost();
    }

    // ---- used by BleManager ------------------------------------------------------------------

    /** Applies one written packet; returns the command code, or -1 when it is unreadable. */
    synchronized int receive(byte[] data) {
        int code = parseCommand(data);
        receivedCommands.add(code < 0 ? "0x??" : String.format("0x%02x", code));
        switch (code) {
            case CMD_SWITCH:
                powerOn = !powerOn;
                if (powerOn) {
                    heatLevel = 1;
                    vibrationLevel = 1;
                    remainingMinutes = DEFAULT_MINUTES;
                } else {
                    heatLevel = 0;
                    vibrationLevel = 0;
                    remainingMinutes = 0;
                }
                break;
            case CMD_TEMPERATURE:
                if (powerOn) {
                    heatLevel = heatLevel == 1 ? 2 : 1;
                }
                break;
            case CMD_SHOCK:
                if (powerOn) {
                    vibrationLevel = (vibrationLevel + 1) % 4;
                }
                break;
            default:
                // CMD_CONTENT and unknown codes only ask for the state
                break;
        }
        return code;
    }

    /** A one-byte packet is the code; longer packets are tried as ASCII hex text ("0x11", "11"). */
    private static int parseCommand(byte[] data) {
        if (data == null || data.length == 0) {
            return -1;
        }
        if (data.length == 1) {
            return data[0] & 0xff;
        }
        byte[] parsed = HexUtil.hexStringToBytes(new String(data, Charset.forName("US-ASCII")));
        if (parsed != null && parsed.length == 1) {
            return parsed[0] & 0xff;
        }
        return data[0] & 0xff;
    }

    /** A fresh copy of the ball's GATT table. */
    static List<BluetoothGattService> buildServices() {
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        List<BluetoothGattService> list = new ArrayList<>();
        list.add(service);
        return list;
    }
}
