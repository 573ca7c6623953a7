package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 版本信息 (the "version" object of version/check; same JSON as update_app.VersionEntity)
 */
@Data
public class VersionEntity implements Serializable {
    //是否强制更新
    private int isMust;
    //版本号
    private int versionCode;
    //新版本apk文件的下载路径
    private String url;
    //所提供的扩展字符串
    private String mark;
    //新版本的版本名
    private String versionName;
}
