/*
 * Lombok data class with no fields, so all its instances compare equal.
 */
package com.dorlalix.entity;

import lombok.Data;

@Data
public class LessonRankingEntity {
}
