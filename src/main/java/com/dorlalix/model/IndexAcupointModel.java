/*
 * Wraps a list of index acupoint records; Lombok @Data supplies accessors, equals and toString.
 */
package com.dorlalix.model;

import com.dorlalix.entity.IndexAcupointEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class IndexAcupointModel implements  Serializable
{
    private List<IndexAcupointEntity> list;
}
