/*
 * Serializable page of disease entities that pairs a Page object with the list of entries.
 */
package com.dorlalix.model;

import com.dorlalix.entity.DiseaseEntity;
import com.dorlalix.entity.Page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Description:疾病的列表
 */
@Data
public class DiseaseModel implements Serializable {

    private Page page;
    private List<DiseaseEntity> list;

}
