/*
 * Holds one page of course records and its paging state, without Serializable.
 */
package com.dorlalix.model;

import com.dorlalix.entity.CourseEntity;
import com.dorlalix.entity.Page;

import java.util.List;

import lombok.Data;

@Data
public class ListCourseModel
{
	private Page page;//	分页

	private List<CourseEntity> list;//	课程列表
}
