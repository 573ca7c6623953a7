/*
 * Renders each HabitTypeEntity in recycler_item. It sets the name text, and for items flagged as
 * asset images it sets the mipmap resource looked up from the icon name.
 */
package com.dorlalix.ui.action;

import com.dorlalix.R;
import com.dorlalix.entity.HabitTypeEntity;
import com.evlelin.common_base.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActionAdapter extends BaseQuickAdapter<HabitTypeEntity, BaseViewHolder> {

    public ActionAdapter() {
        super(R.layout.recycler_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HabitTypeEntity item) {

        helper.setText(R.id.textView, item.getName());

        if (item.isAssetsImage()) {
            helper.setImageResource(R.id.imageView, ResourceUtils.getMipmapResource(item.getIcon()));
        }
    }

}
