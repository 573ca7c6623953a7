/*
 * Glide module that sets the process-wide memory cache, disk cache and default request options
 * when Glide builds itself.
 */
package com.dorlalix;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //使用LruResourceCache来缓存Resource，内存缓存给定缓存策略，大小限制在getUseAbleSize()的ValueSize
        builder.setMemoryCache(new LruResourceCache(getUseAbleSize()));
        //将缓存存放到data/data/包名/cache里面，沙箱内存储数据
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 150 * 1024 * 1024));

        //RGB_565占用的内存约为ARGB_8888的一半
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .disallowHardwareConfig()//禁用硬件配置。
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // These options become the defaults every request starts from, and per-request options can
        // still override them.
        builder.setDefaultRequestOptions(requestOptions);
    }

    private int getUseAbleSize() {
        //ram为1/6的使用空间
        final int ram = (int) (Runtime.getRuntime().maxMemory() / 6);
        return ram;
    }

    private String getFileString(Context context) {
        File files = new File(context.getCacheDir().getAbsolutePath().toString() + "GlideBitampCache");
        files = new File(files, "bitmaps");
        if (!files.getParentFile().exists()) {
            files.getParentFile().mkdirs();
        }
        return files.getAbsolutePath().toString();
    }
}
