/*
 * Shows one section of a product detail in a web view, picked by an integer type that arrives in
 * the fragment arguments together with the serialized product entity. initData reads both
 * arguments, and initView then uses them to choose which HTML body to render. For types other than
 * 1 to 3 it shows the usage instructions and may also set up a video player. Pausing the fragment
 * releases all video playback.
 */
package com.dorlalix.forum.product.fragment;

import android.os.Bundle;
import android.view.View;

import com.dorlalix.R;
import com.dorlalix.entity.ProductDetailEntity;
import com.dorlalix.module_base.BaseFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlelin.common_base.util.StringUtils;
import com.evlelin.common_base.widget.webview.ProgressWebView;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;

/***
 * 产品详情的 webview
 */
@Route(path = "/product/detailWeb")
public class ProductDetailWebFragment extends BaseFragment {

  private ProgressWebView mWebView;

  private JCVideoPlayer videoView;

  private ProductDetailEntity detail;

  /**
   * Section selector read from "bundle_key_1": 1 is function, 2 is description, 3 is certificate,
   * and any other value (including 0, the result when the key is absent) falls into the
   * instructions-and-video branch.
   */
  private int type;

  @Override
  protected int getLayoutId() {
    return R.layout.forum__fragment_product_detail_webview;
  }

  @Override
  protected void initData() {
    super.initData();
    Bundle arg = getArguments();

    if (arg == null) {
      return;
    }
    // getInt yields 0 for a missing key, so arguments without a type render the instructions
    // branch.
    type = arg.getInt("bundle_key_1");
    detail = (ProductDetailEntity) arg.getSerializable("bundle_key_2");
  }

  @Override
  protected void initView() {
    mWebView = (ProgressWebView) findViewById(R.id.webView);
    videoView = (JCVideoPlayer) findViewById(R.id.videoView);
    // Registered before the detail check, so the web view has its image callback even when no
    // product entity arrived.
    mWebView.setOnImageCallback(imgUrl -> {
      downloadPicture(imgUrl);
    });
    // Without an entity no content is loaded and both views keep the visibility set in the layout.
    if (detail == null) return;
    if (type == 1) {  //产品功能
      mWebView.loadBodyHTML(detail.getFunction());
    } else if (type == 2) {  //产品说明
      mWebView.loadBodyHTML(detail.getDescription());
    } else if (type == 3) {  //产品证书
      mWebView.loadBodyHTML(detail.getCertificate());
    } else {
      if (StringUtils.isNoEmpty(detail.getInstructions())){
        mWebView.loadBodyHTML(detail.getInstructions()); //使用说明
      }else {
          // With no instructions text the web view is hidden, leaving only the video player if a
          // video URL exists.
          mWebView.setVisibility(View.GONE);
      }
      if (StringUtils.isNoEmpty(detail.getInstrVideoUrl())) {
        // The player is made visible only in this branch, so for types 1 to 3 it keeps its layout
        // visibility.
        videoView.setVisibility(View.VISIBLE);
        videoView.setUp(detail.getInstrVideoUrl(), detail.getCover(), detail.getName(), false);
      }
    }
  }

  private void imgReset() {
    mWebView.loadUrl("javascript:(function(){"
      + "var objs = document.getElementsByTagName('img'); "
      + "for(var i=0;i<objs.length;i++)  "
      + "{"
      + "var img = objs[i];   "
      + "    img.style.width = '100%';       img.style.height = 'auto';   "
      + "}"
      + "})()");
  }

  @Override
  public void onPause() {
    super.onPause();
    // Static release stops every active player, so video does not keep playing after the fragment
    // leaves the foreground.
    JCVideoPlayer.releaseAllVideos();
  }

  @Override
  protected boolean isNeedButterKnife() {
    return false;
  }
}
