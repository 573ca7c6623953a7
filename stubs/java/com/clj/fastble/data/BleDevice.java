// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source. Holder for one scanned BLE peripheral.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final String name;
    private final String mac;
    private final BluetoothDevice device;

    /** {@code device} may be null when the platform cannot create one (no Bluetooth adapter). */
    public BleDevice(String name, String mac, BluetoothDevice device) {
        this.name = name;
        this.mac = mac;
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    /** The platform device for {@link #getMac()}, or null when none could be created. */
    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && mac != null && mac.equalsIgnoreCase(((BleDevice) o).mac);
    }

    @Override
    public int hashCode() {
        return mac == null ? 0 : mac.toUpperCase().hashCode();
    }

    @Override
    public String toString() {
        return "BleDevice{" + name + ", " + mac + "}";
    }
}
