/*
 * Extends the common base fragment with a picture-saving helper, so that subclasses can offer to
 * save an image from a URL.
 */
package com.dorlalix.module_base;

import com.dorlalix.common.download.DownloadHelper;
import com.dorlalix.common.download.entity.DownloadInfo;
import com.evlelin.common_base.mvp.BasePresenter;

public abstract class BaseFragment<Presenter extends BasePresenter> extends com.evlelin.common_base.base.BaseFragment<Presenter> {

    /**
     * 下载图片
     */
    protected void downloadPicture(String url) {
        SavePicDialog savePicDialog = new SavePicDialog(getAppActivity());
        // The download starts only from the dialog's save action, and the cancel view starts
        // nothing. The save path is derived from the same URL, and the dialog is dismissed once
        // downloadPicture has been called.
        savePicDialog.setOnDialogClickListener(v -> {
            DownloadHelper downloadHelper = new DownloadHelper();
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setDownloadUrl(url);
            downloadInfo.setSavePath(downloadHelper.getFilePath(url));
            downloadHelper.downloadPicture( downloadInfo);
            savePicDialog.dismiss();
        });
        savePicDialog.show();
    }
}
