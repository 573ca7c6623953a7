/*
 * Serializable holder pairing a day description and disease text with a list of image strings.
 */
package com.dorlalix.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ArchivesTrackEntity implements Serializable {

    private String dayIntro;

    private String disease;

    private List<String> imgList;

}
