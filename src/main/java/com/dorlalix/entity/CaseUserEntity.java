/*
 * Serializable data holder for a user's mobile number, name and address, with Lombok-generated
 * accessors.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CaseUserEntity implements Serializable {
    private String mobile;
    private String name;
    private String address;
}
