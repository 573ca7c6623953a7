/*
 * Bottom-anchored, full-width share sheet that either builds a grid of buttons from the
 * ShareHelper item list or, in health mode, shows a fixed pair of WeChat buttons. Every button,
 * grid or fixed, ends in onItemClick, which forwards a ShareItemButton to the listener set through
 * setOnShareItemClickListener; the dialog itself performs no sharing. The three flags are fixed at
 * construction and read in onCreate and while building item views.
 */
package com.dorlalix.module_base.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlalix.module_base.R;
import com.dorlalix.module_base.share.entity.ShareItemButton;
import com.evlelin.common_base.util.ResourceUtils;

public class ShareDialog extends Dialog {

    /**
     * Container that receives the generated button rows; it is hidden in health mode and never
     * filled there.
     */
    private LinearLayout linearLayout;

    /**
     * When false, COLLECT items are left out of the grid entirely.
     */
    private boolean isHasCollect;

    /**
     * Only consulted when collect is supported, to swap the collect label for the cancel-collect
     * string.
     */
    private boolean isCollect;

    private boolean isHealth;

    private OnShareItemClickListener clickListener;

    //弹窗的样式
    public ShareDialog(Context context, boolean isHasCollect, boolean isCollect, boolean isHealth) {
        super(context, R.style.Theme_Light_Dialog);
        this.isHasCollect = isHasCollect;
        this.isCollect = isCollect;
        this.isHealth = isHealth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        final Window window = getWindow();
        //设置在底部
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.shareDialogStyle);
        // Zero decor padding so the MATCH_PARENT width set below is not narrowed by padding on the
        // decor view.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口宽度为充满全屏
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(view);

        linearLayout = view.findViewById(R.id.layout_share);
        view.findViewById(R.id.cancelView).setOnClickListener(i -> {
            dismiss();
        });

        if (isHealth) {
            linearLayout.setVisibility(View.GONE);
            view.findViewById(R.id.layout_share_health).setVisibility(View.VISIBLE);
            // Health mode builds throwaway buttons carrying only an item id, so the listener sees
            // the same ids as grid items but no name or image.
            view.findViewById(R.id.shareFriendView).setOnClickListener(i -> {
                ShareItemButton button = new ShareItemButton();
                button.setItemId("SHARE_TO_WECHAT");
                onItemClick(button);
            });
            view.findViewById(R.id.shareTimelineView).setOnClickListener(i -> {
                ShareItemButton button = new ShareItemButton();
                button.setItemId("SHARE_TO_TIMELINE");
                onItemClick(button);
            });
        } else {
            addShareItem();
        }

    }

    /**
     * Lays items out in rows of weighted cells: the first four visible items fill a row inserted
     * at the top of linearLayout, and every later item goes into a second row appended after the
     * existing children. Skipped COLLECT items do not advance i, so they leave no gap. A trailing
     * empty view with weight 4 - i % 4 pads the last row; with 6 items, i ends at 6, the filler
     * gets weight 2, and the two items in the second row keep a quarter of the width each.
     */
    private void addShareItem() {
        ShareHelper shareHelper = ShareHelper.getInstance();
        // Zero width with weight 1 gives every item an equal share of its row's width.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, (int) ResourceUtils.getDimen(R.dimen.space_100), 1f);
        int i = 0;
        LinearLayout layoutView = null;
        for (ShareItemButton button : shareHelper.getItemList()) {
            if (!this.isHasCollect) {
                //不支持收藏功能
                if ("COLLECT".equals(button.getItemId())) {
                    continue;
                }
            }

            if (i == 0 || i == 4) {
                layoutView = new LinearLayout(getContext());
                layoutView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutView.setOrientation(LinearLayout.HORIZONTAL);
                if (i == 0) {
                    linearLayout.addView(layoutView, 0);
                } else {
                    linearLayout.addView(layoutView);
                }
            }
            View itemView = createShareItemView(button);
            layoutView.addView(itemView, itemParams);
            i++;
        }

        int j = 4 - i % 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                (int) ResourceUtils.getDimen(R.dimen.space_100), j);
        layoutView.addView(new View(getContext()), params);
    }

    /**
     * Inflates one item, puts the mipmap named by the item's image as its top drawable, picks the
     * label and wires its click to onItemClick.
     */
    private View createShareItemView(ShareItemButton itemButton) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_share, null);
        TextView button = itemView.findViewById(R.id.item_btn);
        int imageId = ResourceUtils.getMipmapResource(itemButton.getItemImage());
        Drawable drawable = getContext().getResources().getDrawable(imageId);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here to its
        // minimum size or nothing would be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界

        button.setCompoundDrawables(null, drawable, null, null);
        int nameId = ResourceUtils.getStringResource(itemButton.getItemName());
        // An item that is already collected shows the cancel-collect string instead of its
        // configured name.
        if (isHasCollect && "COLLECT".equals(itemButton.getItemId())) {
            if (isCollect) {
                nameId = R.string.cancel_coll;
            }
        }
        // A non-positive id means no string resource was found for the name, so the raw name from
        // the item is shown instead.
        if (nameId > 0) {
            button.setText(ResourceUtils.getString(nameId));
        } else {
            button.setText(itemButton.getName());
        }
        itemView.setOnClickListener(i -> {
            onItemClick(itemButton);
        });
        return itemView;
    }

    /**
     * Clicks are dropped when no listener has been set.
     */
    private void onItemClick(ShareItemButton button) {
        if (clickListener != null) {
            clickListener.onItemClick(button);
        }
    }

    public void setOnShareItemClickListener(OnShareItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
