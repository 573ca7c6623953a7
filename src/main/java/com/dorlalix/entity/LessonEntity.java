/*
 * Lombok data class with one package-private title field, which still gets a getter and setter.
 */
package com.dorlalix.entity;

import lombok.Data;

@Data
public class LessonEntity {

    String title;
}
