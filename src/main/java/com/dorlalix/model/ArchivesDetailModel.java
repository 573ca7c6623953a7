/*
 * Serializable holder of an ArchivesDetailEntity and a share URL string; Java serialization also
 * needs the entity type to be serializable.
 */
package com.dorlalix.model;

import com.dorlalix.entity.ArchivesDetailEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ArchivesDetailModel implements Serializable {

    private ArchivesDetailEntity obj;
    private String shareUrl;
}
