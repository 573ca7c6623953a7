/*
 * Holds one home-page module's display data; Lombok's @Data supplies the accessors, and isIsShow
 * also returns the visibility flag.
 */
package com.dorlalix.ui.home.entity;

import lombok.Data;

/**
 * 首页模块，来自 assets 的 homeModuleList.json
 */
@Data
public class HomeModuleEntity {
    private int id;
    private String name;
    private String imageUrl;
    private boolean isAssetsImage;
    private boolean isShow;
    private int sort;

    public boolean isIsShow() {
        return isShow;
    }
}
