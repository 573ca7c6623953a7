/*
 * Describes one image folder: its name, path, cover image and the images in it. Two folders count
 * as equal when both path and name match, ignoring case.
 */
package com.dorlalix.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public String name;      //当前文件夹的名字
    public String path;      //当前文件夹的路径
    public ImageItem cover;  //当前文件夹需要显示的缩略图
    public ArrayList<ImageItem> images;  //当前文件夹下所有图片的集合 //当文件夹路径和文件夹名字相同时,认为为同一文件夹
    @Override
    public boolean equals(Object obj) {
        try {
            ImageFolder other = (ImageFolder) obj;
            // Both fields are compared with equalsIgnoreCase, so "/DCIM" and "/dcim" with the same
            // name are treated as one folder.
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(obj);
    }
}
