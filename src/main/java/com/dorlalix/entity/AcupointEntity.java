/*
 * Serializable acupoint summary holding only an id and name; Lombok generates accessors.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AcupointEntity implements Serializable {
    private String id; //ID
    private String name; //  穴位名
}
