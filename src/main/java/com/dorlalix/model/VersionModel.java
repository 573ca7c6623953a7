/*
 * Wraps a single version entity in a serializable Lombok data holder.
 */
package com.dorlalix.model;

import com.dorlalix.entity.VersionEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class VersionModel implements Serializable {
    
    private VersionEntity version;
    
}
