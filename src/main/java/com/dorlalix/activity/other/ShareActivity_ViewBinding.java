/*
 * Binds ShareActivity's avatar, name and share-container views, and sends debounced clicks on
 * submitBtn to share. unbind clears those three fields and the listener, and a second call throws.
 */
package com.dorlalix.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlalix.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    /**
     * Holds the submitBtn view so unbind can detach its listener.
     */
    private View submitView;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
        // shareParentView is bound as a plain View with no type cast.
        target.shareParentView = Utils.findRequiredView(source, R.id.shareParentView, "field 'shareParentView'");
        View view;
        // Throws if submitBtn is absent from the layout, naming the share method in the message.
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'share'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        // Guards against a second unbind after the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarView = null;
        target.nameView = null;
        target.shareParentView = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
