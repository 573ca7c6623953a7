/*
 * Pairs a page of habit records with its paging state; Lombok @Data generates the accessors.
 */
package com.dorlalix.model;

import com.dorlalix.entity.HabitEntity;
import com.dorlalix.entity.Page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HabitModel implements Serializable
{
    private Page page;//	分页

    private List<HabitEntity> list;
}
