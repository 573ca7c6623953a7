/*
 * Holds one page of index search results and its paging state, without Serializable.
 */
package com.dorlalix.model;

import com.dorlalix.entity.IndexSearchEntity;
import com.dorlalix.entity.Page;

import java.util.List;

import lombok.Data;

@Data
public class IndexSearchModel
{
	private Page page;// 分页实体

	private List<IndexSearchEntity> list;//数据列表
    
}
