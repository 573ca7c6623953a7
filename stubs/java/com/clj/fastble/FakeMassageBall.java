// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source. This class is the in-process fake peripheral that the stand-in
// BleManager talks to instead of a radio: one massage ball with a GATT service 0xfff0 holding
// fff1 (notify + read: the state) and fff2 (write: one-byte commands).
package com.clj.fastble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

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
 * <p>Commands (the first byte written; the app writes one byte):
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
    private final List<String> receivedCommands = new ArrayList<>();

    FakeMassageBall() {
    }

    // ---- test hooks: state -------------------------------------------------------------------

    public synchronized boolean isPowerOn() {
        return powerOn;
    }

    /** 0 normal, 1 battery missing, 2 temperature probe missing, 3 over-temperature. */
    public synchronized void setWarningCode(int warningCode) {
        this.warningCode = warningCode & 0xff;
    }

    /** The four state bytes {heat, vibration, minutes, warning}. */
    public synchronized byte[] getStateBytes() {
        return new byte[]{(byte) heatLevel, (byte) vibrationLevel, (byte) remainingMinutes, (byte) warningCode};
    }

    /** Commands received so far, oldest first, as "0x11"-style text. */
    public synchronized List<String> getReceivedCommands() {
        return Collections.unmodifiableList(new ArrayList<>(receivedCommands));
    }

    /** Power off, all levels 0, no warning, command log cleared. */
    public synchronized void reset() {
        powerOn = false;
        heatLevel = 0;
        vibrationLevel = 0;
        remainingMinutes = 0;
        warningCode = 0;
        receivedCommands.clear();
    }

    // ---- test hooks: link --------------------------------------------------------------------

    /** Sends the current state as a notification now (if connected and notifying). */
    public void pushState() {
        BleManager.getInstance().deviceNotify(getStateBytes());
    }

    /** Simulates link loss: the connect callback gets onDisConnected(false, ...). */
    public void dropConnection() {
        BleManager.getInstance().deviceLinkLost();
    }

    // ---- used by BleManager ------------------------------------------------------------------

    /** Applies one written (non-empty) packet: its first byte is the command code. */
    synchronized void receive(byte[] data) {
        int code = data[0] & 0xff;
        receivedCommands.add(String.format("0x%02x", code));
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
