/*
 * Static helpers that style a TextView as a subscribe button or a favourite toggle from an integer
 * flag; the text, icon and state all come from that flag.
 */
package com.dorlalix.activity.course;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dorlalix.R;

public class TextUtil {

    public static void subscribeTextView(TextView tvSubscribe, int subscribeFlg) {
        // A flag of 1 means subscribed: selected and disabled. A flag of 0 gives enabled and not
        // selected. Any other value, such as 2, leaves the button neither selected nor enabled,
        // with the text "订阅" and the icon.
        tvSubscribe.setSelected(subscribeFlg == 1);
        tvSubscribe.setEnabled(subscribeFlg == 0);
        tvSubscribe.setText(subscribeFlg == 1 ? "已订阅" : "订阅");
        Drawable subscribeDrawable = tvSubscribe.getResources().getDrawable(R.mipmap.course_add);
        subscribeDrawable.setBounds(0, 0, subscribeDrawable.getIntrinsicWidth(), subscribeDrawable.getIntrinsicHeight());
        // The course_add icon appears on the left only when the flag is not 1.
        tvSubscribe.setCompoundDrawables(subscribeFlg == 1 ? null : subscribeDrawable, null, null, null);
    }

    public static void collTextView(TextView tvSubscribe, int collFlg) {
        Resources resources = tvSubscribe.getResources();
        // Uses the indicator colour when the flag is 1 and text_gary otherwise.
        tvSubscribe.setTextColor(collFlg == 1 ? resources.getColor(R.color.indicator) : resources.getColor(R.color.text_gary));
        tvSubscribe.setText(collFlg == 1 ? "已收藏" : "收藏");
        Drawable subscribeDrawable = collFlg == 1 ? resources.getDrawable(R.mipmap.d_coll) :
                resources.getDrawable(R.mipmap.d_no_coll);
        // The icon is drawn at 70% of its natural size, truncated to whole pixels; for example, a
        // 45 px width becomes 31 px.
        subscribeDrawable.setBounds(0, 0, (int) (subscribeDrawable.getIntrinsicWidth()*0.7), (int) (subscribeDrawable.getIntrinsicHeight()*0.7));
        tvSubscribe.setCompoundDrawables(subscribeDrawable, null, null, null);
    }
}
