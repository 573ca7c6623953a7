/*
 * Serializable Lombok data class holding an acupoint's id, name and two type ids.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class IndexAcupointEntity implements Serializable{

    private String id;
    private String name;
    private String bwTypeId;
    private String jlTypeId;
}
