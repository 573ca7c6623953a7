/*
 * Bundles one local case record with its picked image items; Lombok @Data generates the accessors.
 */
package com.dorlalix.model;

import com.dorlalix.entity.LocalCaseEntity;
import com.dorlalix.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class LocalCaseModel implements Serializable
{
    private  LocalCaseEntity obj;//案例信息

    private List<ImageItem> imageList;
}
