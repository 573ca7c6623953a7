// Stand-in for FastBle (com.clj.fastble), written for this project from the app's call sites;
// it is not the library's source. Failure reason handed to the *Failure callbacks.
package com.clj.fastble.exception;

public class BleException {

    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException{description='" + description + "'}";
    }
}
