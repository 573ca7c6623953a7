// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    /** The stand-in writes in one packet: current = total = 1, justWrite = the whole data. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
