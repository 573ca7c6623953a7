/*
 * Serializable holder of two lists, BannerEntity items and plain strings under annoList; Lombok
 * @Data generates the accessors and equality.
 */
package com.dorlalix.model;

import com.dorlalix.entity.BannerEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BannerModel implements Serializable {

    private List<BannerEntity> list;
    private List<String> annoList;
}
