/*
 * Serializable Lombok @Data bean carrying a Page value together with a NoticeEntity list.
 */
package com.dorlalix.model;

import com.dorlalix.entity.NoticeEntity;
import com.dorlalix.entity.Page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NoticeModel implements Serializable{

    private Page page;
    private List<NoticeEntity> list;
}
