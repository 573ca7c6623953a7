/*
 * Serializable device record of name and address; Lombok adds a no-argument constructor and one
 * taking deviceName then address, in declaration order.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeviceEntity implements Serializable {

    private String deviceName;

    private String address;

}
