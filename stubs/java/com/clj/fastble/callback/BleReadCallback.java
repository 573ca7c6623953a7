// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleReadCallback {

    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
