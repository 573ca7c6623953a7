/*
 * Binds problem entries into problem_item rows, showing each name and highlighting the search term
 * when one is set.
 */
package com.dorlalix.ui.problem;

import android.text.Html;

import com.dorlalix.R;
import com.dorlalix.entity.ProblemEntity;
import com.evlelin.common_base.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProblemListAdapter extends BaseQuickAdapter<ProblemEntity, BaseViewHolder> {
    private String search;

    public ProblemListAdapter() {
        super(R.layout.problem_item);
    }

    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProblemEntity item) {
        String name = item.getName();
        if (!StringUtils.isEmpty(search)) {
            // String.replace wraps every exact, case-sensitive match in a font tag and
            // Html.fromHtml renders it; for example name "How to pay" with search "pay" becomes
            // "How to <font ...>pay</font>".
            helper.setText(R.id.textView, Html.fromHtml(name.replace(search, "<font color=\"#f06067\">" + search + "</font>")));
        } else {
            helper.setText(R.id.textView, name);
        }
    }
}
