/*
 * Serializable holder for a single string, commented as a video address.
 */
package com.dorlalix.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveModel  implements Serializable
{
    private String obj;//视频地址
}
