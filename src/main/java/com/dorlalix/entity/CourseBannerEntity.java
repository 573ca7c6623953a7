/*
 * Lombok data holder for a banner's data id, cover and integer type; unlike the other entities
 * here, it does not implement Serializable.
 */
package com.dorlalix.entity;

import lombok.Data;

@Data
public class CourseBannerEntity {
    private String dataId;
    private String cover;
    private int type;
}
