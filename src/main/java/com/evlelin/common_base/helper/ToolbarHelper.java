/*
 * Wraps a screen's content with a shared toolbar inflated from a common layout. When the content
 * root is a vertical LinearLayout with no left, top or right padding or margin, the toolbar is
 * inserted as its first child. Otherwise a new full-size vertical LinearLayout stacks the toolbar
 * above the content. The View variant returns the resulting root for the caller to install, while
 * the Fragment variant puts the wrapper into the parent of the fragment's view itself.
 */
package com.evlelin.common_base.helper;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.evlelin.common_base.R;

public class ToolbarHelper {
    /**
     * 给每个界面添加公共的标题头
     */
    public  View initToolbar(View view) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Inflated without a parent, so the toolbar gets the container's default layout params
        // when it is added.
        final View toolbarView = inflater.inflate(R.layout.all_toolbar_layout, null);
        LinearLayout linearLayout;
        if (view instanceof LinearLayout
                && ((LinearLayout) view).getOrientation() == LinearLayout.VERTICAL && !isHasMargin(view)) {
            linearLayout = (LinearLayout) view;
            linearLayout.addView(toolbarView, 0);
        } else {
            linearLayout = new LinearLayout(view.getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(params);
            linearLayout.addView(toolbarView);
            // The content keeps its own layout params. It must not already have a parent, because
            // addView throws in that case.
            linearLayout.addView(view, view.getLayoutParams());
        }
        return linearLayout;
    }

    public  void  initToolbar(Fragment fragment){
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        final View toolbarView = inflater.inflate(R.layout.all_toolbar_layout, null);
        LinearLayout linearLayout;
        // Needs the fragment's view and that view's parent to exist, so this must run after the
        // view is attached.
        ViewGroup viewGroup= (ViewGroup) fragment.getView().getParent();
        View view=viewGroup.getChildAt(0);
        if (view instanceof LinearLayout
                && ((LinearLayout) view).getOrientation() == LinearLayout.VERTICAL && !isHasMargin(view)) {
            linearLayout = (LinearLayout) view;
            linearLayout.addView(toolbarView, 0);
        } else {
            linearLayout = new LinearLayout(fragment.getActivity());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(params);
            // A view can have only one parent, so it is detached before being re-added inside the
            // wrapper; the wrapper is then appended at the end of viewGroup.
            viewGroup.removeView(view);
            linearLayout.addView(toolbarView);
            linearLayout.addView(view, view.getLayoutParams());
            viewGroup.addView(linearLayout);
        }
    }


    /**
     * Only called after an instanceof LinearLayout check. Bottom padding and margin are ignored,
     * and params that are not LinearLayout params, including null, count as having a margin.
     * Example: paddingTop of 8 returns true, which forces the wrapper path.
     */
    private boolean isHasMargin(View view){
        LinearLayout layout= (LinearLayout) view;
        if(layout.getPaddingLeft()!=0 || layout.getPaddingTop()!=0 ||layout.getPaddingRight()!=0){
            return true;
        }
        if(view.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) view.getLayoutParams();
            if(lp.leftMargin!=0 || lp.topMargin!=0 ||lp.rightMargin!=0){
                return true;
            }
        }else {
            return true;
        }
        return false;
    }
}
