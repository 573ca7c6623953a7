/*
 * Hosts the shop storefront in a YouzanBrowser view and bridges its login, chooser and share
 * events to the app. The start address has a fixed default but is replaced by a configured address
 * from the stored module_type object when one is set. Login events either open the app login
 * screen or fetch a shop token from the backend and sync it into the browser. The same token path
 * runs when a login result comes back. Back presses close the screen at the start address and
 * otherwise step back through browser history.
 */
package com.dorlalix.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorlalix.R;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.entity.AccessTokenEntity;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.AccessTokenModel;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;
import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsChooserEvent;
import com.youzan.sdk.event.AbsShareEvent;
import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.plugin.YouzanBrowser;
import com.youzan.sdk.web.plugin.YouzanClient;

/**
 * @Description: 有赞商城
 */
public class YouzanActivity extends NoCollDetailActivity {

    /**
     * onActivityResult checks this code to tell a login result apart from other results, which go
     * to the browser as file results.
     */
    private static final int CODE_REQUEST_LOGIN = 0x1001;
    private YouzanBrowser mView;
    private Activity mContext;
    /**
     * The start address, also used as the home marker in onBackPressed. onCreate may replace it
     * with the configured address.
     */
    private String url = "https://h5.youzan.com/v2/showcase/homepage?alias=SHOP_ALIAS";

    public static void startAc(Context context) {
        Intent intent = new Intent(context, YouzanActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure reading the stored config, including a null stored object, leaves the
        // default address in place.
        try {
            IndexModel indexModel = (IndexModel) StoreUtils.getObject(this, "module_type");
            if (indexModel.getConfig() != null && !StringUtils.isEmpty(indexModel.getConfig().getYouzanUrl())) {
                url = indexModel.getConfig().getYouzanUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = this;
        // The view id belongs to the layout returned by getLayoutId.
        mView = (YouzanBrowser) findViewById(R.id.youzanView);
        setupYouzanView(mView);
        mView.loadUrl(url);
        // The start address is what gets shared, not the page currently shown.
        setShareUrl(url, null, 0);
    }

    private void setupYouzanView(YouzanClient client) {
        // 自定义登录
        client.subscribe(new AbsAuthEvent() {
            @Override
            public void call(View youzanView, boolean isLoginAction) {
                // For a login action, the app login screen opens when no user is stored (a failed
                // read also counts as none); otherwise the token sync runs. A non-login auth event
                // goes straight to the token sync.
                if (isLoginAction) {
                    UserEntity user = null;
                    try {
                        user = (UserEntity) StoreUtils.getObject(mContext, "user_info");
                    } catch (Exception e) {
                    }
                    // 如果用户登录过直接进行同步和登录
                    if (user == null) {
                        LoginActivity.startAc(mContext);
                    } else {
                        loginYouzan();
                    }
                } else {
                    loginYouzan();
                }
            }
        });

        // 自定义调用控件
        client.subscribe(new AbsChooserEvent() {
            @Override
            public void call(View youzanView, Intent intent, int requestCode) throws ActivityNotFoundException {
                YouzanActivity.this.startActivity(intent);
            }
        });

        // 自定义分享
        client.subscribe(new AbsShareEvent() {
            @Override
            public void call(View youzanView, GoodsShareModel shareModel) {
                // Joins the description and the link with one space, so the description "Tea set"
                // and the link "L" give "Tea set L".
                String shareContent = String.format("%s %s", shareModel.getDesc(), shareModel.getLink());
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                // The goods title travels as the subject of a plain-text send intent.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle());
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                YouzanActivity.this.startActivity(shareIntent);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are acted on. The login code triggers the token sync, and any other code
        // goes to the browser as a file-pick result.
        if (resultCode == Activity.RESULT_OK) {
            if (CODE_REQUEST_LOGIN == requestCode) {
                loginYouzan();
            } else {
                mView.receiveFile(requestCode, data);
            }
        }
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.app_name);
    }

    /**
     * Fetches a shop token and syncs it into the browser. With no stored user it calls inittoken
     * with no arguments; with a stored user it calls loginYz with the inherited access token.
     * Every exception here, including a failed read of stored objects, is swallowed, so the
     * browser simply stays unsynced.
     */
    private void loginYouzan() {
        try {
            UserEntity userInfo = (UserEntity) StoreUtils.getObject(mContext, "user_info");
            AccessTokenEntity yzToken = (AccessTokenEntity) StoreUtils.getObject(mContext, "yz_token");
            if (userInfo == null) {
                setLoadingFlag(false);
                observable = RetrofitFactory.getInstance().inittoken();
                observable.compose(composeFunction).subscribe(new BaseObserver<AccessTokenModel>(mContext, pd) {
                    @Override
                    public void onHandleSuccess(AccessTokenModel model) {
                        if (model.getYouzan() != null) {
                            try {
                                AccessTokenEntity entity = model.getYouzan();
                                // Both request paths stamp the fetch time on the entity before
                                // syncing, and both skip the sync when the response carries no
                                // token.
                                entity.setLastFreshTime(System.currentTimeMillis());
                                sync(entity);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            } else {
                observable = RetrofitFactory.getInstance().loginYz(accessToken);
                observable.compose(composeFunction).subscribe(new BaseObserver<AccessTokenModel>(mContext, pd) {
                    @Override
                    public void onHandleSuccess(AccessTokenModel model) {
                        if (model.getYouzan() != null) {
                            try {
                                AccessTokenEntity entity = model.getYouzan();
                                entity.setLastFreshTime(System.currentTimeMillis());
                                sync(entity);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the access token and the cookie key and value into an SDK token and passes it to the
     * browser's sync. The fetch time stamped earlier is not copied.
     */
    private void sync(AccessTokenEntity entity) {
        YouzanToken youzanToken = new YouzanToken();
        youzanToken.setAccessToken(entity.getAccessToken());
        youzanToken.setCookieKey(entity.getCookieKey());
        youzanToken.setCookieValue(entity.getCookieValue());
        mView.sync(youzanToken);
    }

    @Override
    public void onBackPressed() {
        // With no browser view there is nothing to navigate, so the default back handling runs.
        if (mView == null) {
            super.onBackPressed();
            return;
        }

        String orUrl = mView.getUrl();
        // indexOf matches the start address anywhere in the current address. With start "X", the
        // current address "X?a=1" gives index 0 and the screen closes.
        int i = orUrl.indexOf(url);
        if (i != -1) {
            finish();
            return;
        }

        // pageGoBack returning false means the browser had no step to go back to, so the
        // activity's default back behaviour takes over.
        if (!mView.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_youzan;
    }

    @Override
    public int getShareModel() {
        return 9;
    }
}
