/*
 * Holds only paging state; the package-private field still gets Lombok accessors.
 */
package com.dorlalix.model;

import com.dorlalix.entity.Page;

import lombok.Data;

@Data
public class MySubscribeModel
{
    Page page;//	分页
}
