// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    /** Notifications are switched on; later values arrive through onCharacteristicChanged. */
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
