/*
 * Holds protocol constants: the outer class and MassageBallCommand give command codes as hex-text
 * strings, and BleState gives connection states as ints.
 */
package com.dorlalix.bluetooth;

public final class BleCommand {
    public static final String wyy_switch="0x11";
    public static final String wyy_switch_led="0x22";
    public static final String wyy_switch_mode="0x33";
    public static final String wyy_temperature_add="0x44";
    public static final String wyy_temperature_reduce="0x55";
    public static final String wyy_time_add="0x66";
    public static final String wyy_time_reduce="0x77";
    public static final String wyy_long_temperature_add="0x88";
    public static final String wyy_long_temperature_reduce="0x99";
    public static final String wyy_long_time_add="0xaa";
    public static final String wyy_long_time_reduce="0xbb";
    public static final String wyy_heartbeat="0xcc";

    /**
     * These codes reuse the same strings as the first four outer constants, so a value alone does
     * not tell which command set it came from.
     */
    public static class MassageBallCommand{
        public static final String commend_switch="0x11";
        public static final String commend_temperature="0x22";
        public static final String commend_shock="0x33";
        public static final String commend_content="0x44";
    }
    /**
     * The states are distinct ints from 0x00 to 0x04, so they can be compared with == or used in a
     * switch.
     */
    public static class BleState {
        public static final int nomarl = 0x00;
        public static final int connect_success = 0x01;
        public static final int connect_error = 0x02;
        public static final int dis_connect = 0x03;
        public static final int on_connection = 0x04;
    }
}
