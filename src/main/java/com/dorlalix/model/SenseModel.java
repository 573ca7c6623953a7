/*
 * Serializable @Data bean carrying a Page value together with a SenseEntity list.
 */
package com.dorlalix.model;

import com.dorlalix.entity.Page;
import com.dorlalix.entity.SenseEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SenseModel implements Serializable{

    private Page page;
    private List<SenseEntity> list;
}
