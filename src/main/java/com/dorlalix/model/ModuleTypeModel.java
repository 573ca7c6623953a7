/*
 * Envelope pairing an int error code and error message with an IndexModel payload, through
 * hand-written getters and setters.
 */
package com.dorlalix.model;

import java.io.Serializable;

/**
 * 首页模块类型Model<br>
 */
public class ModuleTypeModel implements Serializable
{
    /**
     * As an int field it reads 0 until set.
     */
    private int errorCode;

    private String err;

    private IndexModel data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public IndexModel getData() {
        return data;
    }

    public void setData(IndexModel data) {
        this.data = data;
    }
}
