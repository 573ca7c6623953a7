/*
 * Serializable case-type record holding id, name, icon and intro strings, with Lombok-generated
 * accessors.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CaseTypeEntity implements Serializable {

    private String id;

    private String name;

    private String icon;

    private String intro;

}
