package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AccessTokenEntity implements Serializable {

    // 微信上下文登录 cookie value
    private String cookieValue;
    //微信上下文登录 cookie key
    private String cookieKey;
    //服务端上下文登录 accessToken
    private String accessToken;
    //上一次刷新时间
    private long lastFreshTime;


}
