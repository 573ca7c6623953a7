/*
 * Serializable Lombok data class summarising a habit by id, name and image URL.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class HabitEntity implements Serializable {
    private String id;
    private String name;
    private String imgUrl;
}
