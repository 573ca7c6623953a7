/*
 * Serializable holder of a Page and a list of ArchivesEntity items; Lombok @Data supplies the
 * getters, setters and equality methods.
 */
package com.dorlalix.model;

import com.dorlalix.entity.ArchivesEntity;
import com.dorlalix.entity.Page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ArchivesModel implements Serializable {

    private Page page;
    private List<ArchivesEntity> list;
}
