/*
 * User page: inflates fragment_my, sends all ten entry views to one onClick switch, and keeps a
 * header with avatar and name. showUser redraws the header on every resume and whenever a
 * "my_refresh" string arrives on RxBus. The fragment stays registered on the bus from onCreate to
 * onDestroy. Entries tied to the user's own data go through checkLogin, which opens the login
 * screen instead when no access token is held.
 */
package com.dorlalix.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalix.GlideApp;
import com.dorlalix.R;
import com.dorlalix.activity.YouzanActivity;
import com.dorlalix.activity.archives.ArchivesIndexActivity;
import com.dorlalix.activity.archives.ZstActivity;
import com.dorlalix.activity.bluetooth.BluetoothDeviceActivity;
import com.dorlalix.activity.cases.CaseIndexActivity;
import com.dorlalix.activity.coll.CollListActivity;
import com.dorlalix.activity.course.MySubscibeCourseActivity;
import com.dorlalix.activity.other.AboutActivity;
import com.dorlalix.activity.other.ShareActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.activity.user.UserInfoActivity;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

/**
 * 我的：the user header (avatar and name, or a prompt to log in) and the entries to the user's
 * own screens. Hosted by MainActivity's Mine tab, MyActivity and MineActivity, so the host is never
 * cast.
 */
public class MyFragment extends NetworkBaseFragment implements View.OnClickListener {

    /**
     * Every id here must exist in fragment_my; a missing one makes findViewById return null and
     * the loop in onCreateView throw.
     */
    private static final int[] ENTRY_IDS = {R.id.userView, R.id.collView,
            R.id.caseView, R.id.subscribeView, R.id.archivesView, R.id.zstView, R.id.deviceView,
            R.id.shopView, R.id.shareView, R.id.aboutView};

    private ImageView avatarView;
    private TextView nameView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, longer than its view, which is why RxNotice
        // checks getView.
        RxBus.get().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        avatarView = view.findViewById(R.id.avatarView);
        nameView = view.findViewById(R.id.nameView);
        for (int id : ENTRY_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Reloaded on every resume, so a login, a logout or a profile edit shows when the user comes
     * back.
     */
    @Override
    public void onResume() {
        // super.onResume re-reads accessToken first, so showUser sees a login or logout made on
        // another screen.
        super.onResume();
        showUser();
    }

    /**
     * The profile edit screens post "my_refresh" after saving.
     */
    @Subscribe
    public void RxNotice(final String msg) {
        // Events can arrive while the view is destroyed; redrawing then would write into stale
        // avatar and name views.
        if (!TextUtils.isEmpty(msg) && msg.equals("my_refresh") && getView() != null) {
            showUser();
        }
    }

    private void showUser() {
        UserEntity user = null;
        // The stored profile is read only with a token; a failed read or cast is swallowed and
        // treated like being logged out.
        if (!isNoLogin()) {
            try {
                user = (UserEntity) StoreUtils.getObject(getActivity(), "user_info");
            } catch (Exception ignored) {
            }
        }
        // No user shows the default avatar and the login prompt instead of a name.
        if (user == null) {
            avatarView.setImageResource(R.mipmap.default_avatar);
            nameView.setText(R.string.my_login);
            return;
        }
        if (StringUtils.isEmpty(user.getAvatarUrl())) {
            avatarView.setImageResource(R.mipmap.default_avatar);
        } else {
            // The avatar is loaded with the fragment's lifecycle and cropped to a circle.
            GlideApp.with(this)
                    .load(user.getAvatarUrl())
                    .transform(new CircleCrop())
                    .into(avatarView);
        }
        // An empty name shows the "未设置" placeholder rather than a blank line.
        nameView.setText(StringUtils.isEmpty(user.getName()) ? "未设置" : user.getName());
    }

    private boolean isNoLogin() {
        // Both a null and an empty token count as logged out.
        return StringUtils.isEmpty(accessToken);
    }

    /**
     * True when logged in; otherwise opens the login screen.
     */
    private boolean checkLogin() {
        if (isNoLogin()) {
            LoginActivity.startAc(getActivity());
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The user, subscribe, archives, zst and coll entries need a login; case, device, shop,
        // share and about open without one.
        switch (v.getId()) {
            case R.id.userView:
                if (checkLogin()) {
                    UserInfoActivity.startAc(getActivity());
                }
                break;
            case R.id.caseView:
                CaseIndexActivity.startAc(getActivity());
                break;
            case R.id.subscribeView:
                if (checkLogin()) {
                    MySubscibeCourseActivity.startAc(getActivity());
                }
                break;
            case R.id.archivesView:
                // The plans in calendar mode: each opens its course calendar.
                if (checkLogin()) {
                    ArchivesIndexActivity.startAc(getActivity());
                }
                break;
            case R.id.zstView:
                if (checkLogin()) {
                    ZstActivity.startAc(getActivity());
                }
                break;
            case R.id.deviceView:
                BluetoothDeviceActivity.startAc(getActivity());
                break;
            case R.id.shareView:
                ShareActivity.startAc(getActivity());
                break;
            case R.id.collView:
                if (checkLogin()) {
                    CollListActivity.startAc(getActivity());
                }
                break;
            case R.id.shopView:
                YouzanActivity.startAc(getActivity());
                break;
            case R.id.aboutView:
                AboutActivity.startAc(getActivity());
                break;
            default:
                break;
        }
    }
}
