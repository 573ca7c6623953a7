/*
 * Lombok data class pairing a lesson type string with a list of strings.
 */
package com.dorlalix.entity;

import java.util.List;

import lombok.Data;

@Data
public class LessonTypeEntity {
    String type;
    List<String> subList;
}
