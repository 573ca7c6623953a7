/*
 * Serializable @Data bean holding name, avatarUrl, provice, city and a nullable Integer gender.
 */
package com.dorlalix.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class SaveUserModel implements Serializable{

    private String name;
    private String avatarUrl;
    private String provice;
    private String city;
    private Integer gender;

}
