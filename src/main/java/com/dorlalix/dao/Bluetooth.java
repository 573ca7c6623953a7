/*
 * A greenDAO entity for one usage session of a device, stored in the BLUETOOTH table through
 * BluetoothDao. It holds plain fields with getters and setters. BluetoothDao.readEntity calls the
 * all-fields constructor with the columns in order. The no-arg constructor leaves object fields
 * null and numbers at 0.
 */
package com.dorlalix.dao;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One usage session of a device, kept until it is uploaded (syncFlg 0 = not yet, 1 = uploaded).
 */
@Entity
public class Bluetooth {

    /**
     * Null until inserted; the DAO then writes the new row id here, and hasKey treats null as not
     * stored.
     */
    @Id(autoincrement = true)
    private Long id; // row id
    private String userId; // user the session belongs to; empty until a user logs in
    /**
     * Both dates are stored as epoch milliseconds in INTEGER columns, and a null date is stored as
     * NULL.
     */
    private Date startTime; // session start
    private Date endTime; // session end
    /**
     * A primitive, so its column is NOT NULL and a new instance holds 0.
     */
    private long duration; // session length
    private String address; // device MAC address
    private String deviceName; // device name
    /**
     * A new instance holds 0, so it counts as not uploaded until set to 1.
     */
    private int syncFlg; // 0 = not uploaded, 1 = uploaded

    /**
     * Arguments follow column indices 0 to 7, the order in which readEntity passes them.
     */
    public Bluetooth(Long id, String userId, Date startTime, Date endTime, long duration, String address, String deviceName, int syncFlg) {
        this.id = id;
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.address = address;
        this.deviceName = deviceName;
        this.syncFlg = syncFlg;
    }

    public Bluetooth() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public int getSyncFlg() {
        return this.syncFlg;
    }

    public void setSyncFlg(int syncFlg) {
        this.syncFlg = syncFlg;
    }
}
