/*
 * Holds the title, link, image and text for a share; Lombok generates accessors.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShareEntity implements Serializable {
    private String shareTitle;
    private String shareUrl;//分享链接
    private String imgUrl;//图片链接
    private String shareText;
}
