package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 分页信息 (the "page" object of every list reply); paging stops when totalPages <= the page asked.
 */
@Data
public class Page implements Serializable {
    //当前页 (1-based)
    private int currentPage;
    //总页数
    private int totalPages;
    //每页条数
    private int pageSize;
    //总条数
    private int totalCount;
}
