// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** Every advertisement, duplicates included. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** Each device once, when first seen. */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
