// Stand-in for the city picker library (com.lljjcoder.citypickerview), written for this project
// from the app's call sites; it is not the library's source. Instead of wheels it shows a bottom
// dialog with one list per column (province and city; the app asks for no district column) over a
// small built-in data set (CityPickerData).
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province / city. Confirm calls {@code onSelected(province, city, "")} (no district) and
 * closes; cancel, back or a tap on the dimmed area calls {@code onCancel()}.
 *
 * <p>Test hooks: {@link #getLastShown()}, the list views ({@link #getProvinceListView()},
 * {@link #getCityListView()}) whose item clicks select, and the button {@link #getConfirmView()}.
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private static CityPicker lastShown;

    private final Context context;
    private final Builder b;
    private OnCityItemClickListener listener;

    private Dialog dialog;
    private ListView provinceList;
    private ListView cityList;
    private TextView confirmView;
    private Column provinces;
    private Column cities;

    private CityPicker(Builder builder) {
        this.context = builder.context;
        this.b = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens the dialog with the builder's province and city preselected (first entries if unknown). */
    public void show() {
        if (dialog == null) {
            build();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        lastShown = this;
    }

    // ---- test hooks --------------------------------------------------------------------------

    /** The picker most recently shown (it may have been closed since). */
    public static CityPicker getLastShown() {
        return lastShown;
    }

    public ListView getProvinceListView() {
        return provinceList;
    }

    public ListView getCityListView() {
        return cityList;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    // ---- building ------------------------------------------------------------------------------

    private void build() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout root = new FrameLayout(context);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true); // taps inside do not reach the dimmed area

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(b.titleBackgroundColor);
        int pad = dp(12);
        TextView cancelView = text("取消", b.cancelTextColor);
        cancelView.setPadding(pad, pad, pad, pad);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView titleView = text(b.title, b.titleTextColor);
        titleView.setGravity(Gravity.CENTER);
        confirmView = text("确定", b.confirmTextColor);
        confirmView.setPadding(pad, pad, pad, pad);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        titleBar.addView(cancelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(confirmView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        int rowHeight = rowHeightPx();
        int listHeight = rowHeight * Math.max(1, b.visibleItemsCount);

        provinces = new Column(CityPickerData.provinces(), b.province);
        cities = new Column(new ArrayList<String>(), null);
        provinceList = list(provinces);
        cityList = list(cities);
        columns.addView(provinceList, new LinearLayout.LayoutParams(0, listHeight, 1f));
        columns.addView(cityList, new LinearLayout.LayoutParams(0, listHeight, 1f));
        panel.addView(columns, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(b.backgroundPop));
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            w.setGravity(Gravity.BOTTOM);
        }

        refreshCities(b.city);
    }

    private void confirm() {
        String p = provinces.selected();
        String c = cities.selected();
        dialog.dismiss();
        if (listener != null) {
            listener.onSelected(p == null ? "" : p, c == null ? "" : c, "");
        }
    }

    private void refreshCities(String wantedCity) {
        cities.setItems(CityPickerData.cities(provinces.selected()), wantedCity);
    }

    private ListView list(final Column column) {
        ListView lv = new ListView(context);
        lv.setAdapter(column);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setVerticalScrollBarEnabled(false);
        column.attach(lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                column.select(position);
                if (column == provinces) {
                    refreshCities(null);
                }
            }
        });
        return lv;
    }

    private TextView text(String s, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
        return tv;
    }

    private int rowHeightPx() {
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize,
                context.getResources().getDisplayMetrics());
        return (int) (textPx * 1.4f) + 2 * dp(b.itemPadding);
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One list column: its items and the selected index. */
    private final class Column extends BaseAdapter {
        private List<String> items;
        private int selected;
        private ListView view;

        Column(List<String> items, String wanted) {
            this.items = items;
            this.selected = CityPickerData.indexOf(items, wanted);
        }

        void attach(ListView lv) {
            view = lv;
            sync();
        }

        void setItems(List<String> newItems, String wanted) {
            items = newItems;
            selected = CityPickerData.indexOf(newItems, wanted);
            notifyDataSetChanged();
            sync();
        }

        void select(int position) {
            if (position >= 0 && position < items.size()) {
                selected = position;
                notifyDataSetChanged();
                sync();
            }
        }

        String selected() {
            return selected >= 0 && selected < items.size() ? items.get(selected) : null;
        }

        private void sync() {
            if (view != null && selected < items.size()) {
                view.setItemChecked(selected, true);
                view.setSelection(selected);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            tv.setText(items.get(position));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
            int p = dp(b.itemPadding);
            tv.setPadding(p, p, p, p);
            boolean sel = position == selected;
            tv.setTextColor(sel ? b.confirmTextColor : b.textColor);
            tv.setBackgroundColor(sel ? 0x11000000 : Color.TRANSPARENT);
            return tv;
        }
    }

    /** Fluent configuration; colors given as strings use Color.parseColor ("#rrggbb"). */
    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "";
        private int backgroundPop = 0xa0000000;
        private int titleBackgroundColor = Color.parseColor("#E9E9E9");
        private int titleTextColor = Color.BLACK;
        private int confirmTextColor = Color.parseColor("#0000FF");
        private int cancelTextColor = Color.BLACK;
        private String province;
        private String city;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        /** Item and title text size in sp. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Color of the dimmed area around the panel (ARGB). */
        public Builder backgroundPop(int color) {
            this.backgroundPop = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = Color.parseColor(color);
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = Color.parseColor(color);
            return this;
        }

        /** Confirm button color (also used for the selected item). */
        public Builder confirTextColor(String color) {
            this.confirmTextColor = Color.parseColor(color);
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = Color.parseColor(color);
            return this;
        }

        /** Province selected first; null or unknown selects the first one. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        /** City selected first; null or unknown selects the first one. */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        /** Accepted; lists do not wrap around in this stand-in. */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        /** Accepted; lists do not wrap around in this stand-in. */
        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        /** Rows visible in each list (sets the list height). */
        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        /** Vertical/horizontal padding of each row, in dp. */
        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        /** Accepted; this stand-in always shows only province and city. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
