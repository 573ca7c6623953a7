/*
 * Serializable holder of one habit detail, a primitive collect flag that defaults to false, and a
 * share URL and text.
 */
package com.dorlalix.model;

import com.dorlalix.entity.HabitDetailEntity;

import java.io.Serializable;

import lombok.Data;

/**
 * Description:习惯详情
 */
@Data
public class HabitDetailModel implements Serializable {

    private HabitDetailEntity obj;
    private boolean collect;
    private String shareUrl;
    private String shareDesc;

}
