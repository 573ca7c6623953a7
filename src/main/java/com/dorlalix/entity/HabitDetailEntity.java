/*
 * Serializable Lombok data class for a habit entry's id, name, image URL, content, author and
 * issue date.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class HabitDetailEntity implements Serializable {
    private String id;
    private String name;
    private String imgUrl;
    private String content;
    private String author;
    private String issueDate;
}
