/*
 * Lombok data class for a liked item's id, name and cover.
 */
package com.dorlalix.entity;

import lombok.Data;

@Data
public class LikeEntity {
    private String id;
    private String name;
    private String cover;
}
