/*
 * Serializable holder of a list of BluetoothRecordEntity items in dayList plus three values kept
 * as strings, not numbers; Lombok @Data generates the accessors.
 */
package com.dorlalix.model;

import com.dorlalix.entity.BluetoothRecordEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BluetoothReportModel implements Serializable {

    private List<BluetoothRecordEntity> dayList;
    private String totalDayVal;
    private String monthDayVal;
    private String monthDayTime;

}
