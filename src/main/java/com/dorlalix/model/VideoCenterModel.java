/*
 * Holds one page descriptor alongside a list of video-center entities, as a serializable Lombok
 * data record.
 */
package com.dorlalix.model;

import com.dorlalix.entity.Page;
import com.dorlalix.entity.VideoCenterEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class VideoCenterModel implements Serializable {
    
    private Page page;
    private List<VideoCenterEntity> list;
    
}
