/*
 * A greenDAO entity for a device the user has connected to, stored in the CONNECT_DEVICE table
 * through ConnectDeviceDao. It has plain fields with getters and setters. The all-fields
 * constructor takes the columns in order and is what ConnectDeviceDao.readEntity calls.
 */
package com.dorlalix.dao;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A device the user has connected to (history, one row per address).
 */
@Entity
public class ConnectDevice {

    /**
     * Null until inserted, when the DAO writes the new row id here.
     */
    @Id(autoincrement = true)
    private Long id; // row id
    private String address; // device MAC address
    private String deviceName; // device name
    /**
     * Both dates are stored as epoch milliseconds, and either one may be null.
     */
    private Date createTime; // first connection
    private Date updateTime; // last connection

    /**
     * Arguments follow column indices 0 to 4, the order readEntity passes them.
     */
    public ConnectDevice(Long id, String address, String deviceName, Date createTime, Date updateTime) {
        this.id = id;
        this.address = address;
        this.deviceName = deviceName;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public ConnectDevice() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
