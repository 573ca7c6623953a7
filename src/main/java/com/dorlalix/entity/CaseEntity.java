/*
 * Serializable summary record of a case whose id, name, instrument, course, image, type icon and
 * creation time are all strings.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CaseEntity implements Serializable {

    private String id;

    private String name;

    private String instrument;

    private String course;

    private String image;

    private String typeIcon;

    private String createTime;

}
