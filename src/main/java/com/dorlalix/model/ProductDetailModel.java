/*
 * Serializable @Data bean wrapping one ProductDetailEntity with share URL, share description and a
 * collect flag.
 */
package com.dorlalix.model;

import com.dorlalix.entity.ProductDetailEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductDetailModel implements Serializable{

    private ProductDetailEntity obj;
    private String shareUrl;
    private String shareDesc;
    private boolean collect;
}
