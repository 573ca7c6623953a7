package com.dorlalix.imagepicker;

import android.support.v4.content.FileProvider;

/**
 * 步骤说明：com.dorlalix.imagepicker.ImagePickerProvider
 * <p>
 * <p>
 * 仅是做内容提供者时所添加的预留类，并无实际功能
 */
public class ImagePickerProvider extends FileProvider {

}
