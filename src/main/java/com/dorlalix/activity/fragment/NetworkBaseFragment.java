package com.dorlalix.activity.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.entity.VoiceListEntity;
import com.dorlalix.utils.StoreUtils;
import com.dorlalix.widget.CustomDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * 需要网络请求的Fragment的基类: the request fields of NetworkBaseActivity
 * (observable/composeFunction/pd/accessToken/setLoadingFlag). pd and accessToken are ready from
 * onAttach on, so requests may start in onCreateView. Subclasses inflate and bind their own views.
 */
public abstract class NetworkBaseFragment extends Fragment {

    protected Observable observable;
    protected CustomDialog pd;
    /**
     * 登录凭证, empty when logged out; read again in onResume.
     */
    protected String accessToken;

    private boolean loadingFlag = true;

    /**
     * Request on the io thread, result on the main thread, pd shown on subscribe if the loading
     * flag was on at compose time.
     */
    protected ObservableTransformer composeFunction = upstream -> NetworkBaseActivity.onMainThread(upstream, pd, loadingFlag);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pd = new CustomDialog(context);
        accessToken = StoreUtils.getVal(context, "accessToken");
    }

    @Override
    public void onResume() {
        super.onResume();
        accessToken = StoreUtils.getVal(getActivity(), "accessToken");
    }

    @Override
    public void onDetach() {
        if (pd.isShowing()) {
            pd.dismiss();
        }
        super.onDetach();
    }

    /**
     * Whether the following requests show the loading dialog (default true; paging turns it off).
     */
    protected void setLoadingFlag(boolean show) {
        loadingFlag = show;
    }

    /**
     * 刷新: reload with the host's current search. Nothing by default.
     */
    public void onRefresh() {
    }

    /**
     * 下载课程音频 through the host activity.
     */
    protected void toDownCourse(NetworkBaseActivity activity, VoiceListEntity voice) {
        activity.toDownCourse(activity, voice);
    }
}
