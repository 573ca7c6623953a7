/*
 * Describes one picked image: its id, name, path, URL, size, dimensions, MIME type and time added.
 * Equality uses only the path and the time added.
 */
package com.dorlalix.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String id;       // 图片id
    public String name;     //图片的名字
    public String path;     //图片的路径
    public String url;     //图片的URL地址
    public long size;       //图片的大小
    public int width;       //图片的宽度
    public int height;      //图片的高度
    public String mimeType; //图片的类型
    public long addTime;    //图片的创建时间

    /**
     * 创建时间和路径相同时认为是同一张图片
     * @param o 比较对象
     */
    @Override
    public boolean equals(Object o) {
        // An object that is not an ImageItem falls back to Object identity, so it never equals an
        // item here.
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            // Path case is ignored, but addTime must match exactly, so the same path with a
            // different time counts as a different image.
            return this.path.equalsIgnoreCase(item.path) && this.addTime == item.addTime;
        }
        return super.equals(o);
    }
}
