/*
 * Holds a view, a model and a CompositeDisposable for one screen. The model is built in the
 * constructor. attachView stores the view, passes its activity to the model and then calls the
 * onAttached hook. onDetached cancels subscriptions, and onDestroy releases the view and the
 * model.
 */
package com.evlelin.common_base.mvp;

import com.evlelin.common_base.util.StringUtils;
import com.evlelin.common_base.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * MVP模式的presenter基类。
 *
 * @param <V> BaseView及其子类
 * @param <Model> IModel及其子类
 */
public abstract class BasePresenter<V extends BaseView, Model extends IModel>{
    protected V mView;
    protected CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    protected Model requestModel;

    public BasePresenter() {
        // createModel runs from the base constructor before subclass field initializers, so it
        // must not rely on them.
        requestModel = createModel();
    }

    /**
     * 创建model对象
     */
    protected abstract Model createModel();

    /**
     * view与presenter建立链接。
     */
    public void attachView(V view) {
        this.mView=view;
        requestModel.setAppActivity(view.getAppActivity());
        onAttached();
    }

    /**
     * view绑定后的回调，子类可按需重写。
     */
    public void onAttached() {

    }

    /**
     * 显示toast，内容为空时不显示
     */
    protected  void showToast(String msg){
        if(StringUtils.isEmpty(msg))
            return;
        ToastUtils.showShort(msg);
    }

    /**
     * 在子线程中显示toast
     */
    protected void showToastSafe(String msg){
        ToastUtils.showShortSafe(msg);
    }

    /**
     * 释放view和model
     */
    public void onDestroy() {
        this.mView=null;
        requestModel.onDestroy();
        requestModel=null;
    }

    /**
     * 取消所有订阅
     */
    public void onDetached() {
        // A disposed CompositeDisposable immediately disposes anything added later, so
        // subscriptions cannot be reused after this.
        this.mCompositeSubscription.dispose();
    }
}
