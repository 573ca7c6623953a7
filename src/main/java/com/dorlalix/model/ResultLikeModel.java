/*
 * Lombok @Data wrapper around a single list of LikeEntity objects.
 */
package com.dorlalix.model;

import com.dorlalix.entity.LikeEntity;

import java.util.List;

import lombok.Data;

@Data
public class ResultLikeModel{
    private List<LikeEntity> list;
}
