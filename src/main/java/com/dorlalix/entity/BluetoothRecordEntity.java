/*
 * Serializable pair of a day string and a minute count that starts at zero.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BluetoothRecordEntity implements Serializable {

    private String day;

    private int minuteVal = 0;
}
