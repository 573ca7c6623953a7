/*
 * Shows one month of daily minute values from the bluetooth report request as a line chart, with
 * three summary texts. currentDate holds the displayed month, and the previous and next buttons
 * shift it by one month. onCreate and both buttons call getData with a "yyyy-MM" string. A
 * successful response goes to refreshUI, which stores the day list, fills the texts and passes the
 * list to setData. setData builds the dataset and sizes the axes through setChar. Tapping a point
 * maps its x value back to the stored list and shows that day's minutes in a toast.
 */
package com.dorlalix.activity.archives;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.entity.BluetoothRecordEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.BluetoothReportModel;
import com.dorlalix.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZstActivity extends NetworkBaseActivity implements OnChartValueSelectedListener {

    @BindView(R.id.monthTimeView)
    TextView monthTimeView;
    @BindView(R.id.totalDayView)
    TextView totalDayView;
    @BindView(R.id.monthDayView)
    TextView monthDayView;
    @BindView(R.id.monthView)
    TextView monthView;
    @BindView(R.id.lineChartView)
    LineChart mChart;

    /**
     * The displayed month. After a button press it is rebuilt by parsing the shifted "yyyy-MM"
     * string.
     */
    private Date currentDate;
    /**
     * The same list that was charted; onValueSelected indexes into it, so it is replaced together
     * with the chart data.
     */
    private List<BluetoothRecordEntity> recordList;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, ZstActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zst;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Fixed chart options are set once here; data and axis limits are set for each response in
        // setData and setChar.
        charSet();

        currentDate = new Date();
        String dateStr = Utils.dateToString(currentDate, "yyyy-MM");
        getData(dateStr);
    }

    /**
     * Hides the description, grid background, right axis and legend, turns off scaling, and sends
     * point taps to this activity.
     */
    private void charSet() {
        mChart.getDescription().setEnabled(false);

        mChart.setDrawGridBackground(false);

        mChart.setOnChartValueSelectedListener(this);

        mChart.setScaleEnabled(false);

        mChart.getAxisRight().setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    @OnClick(R.id.beforeMonthView)
    public void beforeMonth() {
        // The shifted month string must be in "yyyy-MM" form, because it is parsed with that
        // pattern and also sent as the query.
        String dateStr = Utils.getBeforeOrAfterMonth(currentDate, -1);
        currentDate = Utils.getDateByStr(dateStr, "yyyy-MM");

        getData(dateStr);
    }

    @OnClick(R.id.afterMonthView)
    public void afterMonth() {
        String dateStr = Utils.getBeforeOrAfterMonth(currentDate, 1);
        currentDate = Utils.getDateByStr(dateStr, "yyyy-MM");

        getData(dateStr);
    }

    private void getData(String dateStr) {
        Map<String, String> map = new HashMap<>();
        map.put("token", accessToken);
        // The hyphen is removed, so a "YYYY-MM" value is sent as "YYYYMM".
        map.put("cycle", dateStr.replace("-", ""));
        observable = RetrofitFactory.getInstance()
                .getBluetoothReport(map);
        observable.compose(composeFunction)
                .subscribe(new BaseObserver<BluetoothReportModel>(this, pd) {
                    @Override
                    public void onHandleSuccess(BluetoothReportModel reportModel) {
                        refreshUI(reportModel);
                    }
                });
    }

    private void refreshUI(BluetoothReportModel reportModel) {
        recordList = reportModel.getDayList();

        // The month label comes from currentDate, not from the response.
        monthView.setText(Utils.formatMonth(currentDate));
        monthTimeView.setText(reportModel.getMonthDayTime());
        monthDayView.setText(reportModel.getMonthDayVal());
        totalDayView.setText(reportModel.getTotalDayVal());

        setData(reportModel.getDayList());
    }

    /**
     * Puts day i at x = i + 1 and tracks the largest minute value, never below 0. Values [0, 30,
     * 15] give entries (1,0), (2,30), (3,15) and maxVal 30.
     */
    private void setData(List<BluetoothRecordEntity> recordList) {
        ArrayList<Entry> values = new ArrayList<>();

        int maxVal = 0;
        for (int i = 0; i < recordList.size(); i++) {
            int val = recordList.get(i).getMinuteVal();
            if (val > maxVal) {
                maxVal = val;
            }

            values.add(new Entry(i + 1, val));
        }

        LineDataSet set1;
        set1 = new LineDataSet(values, "艾灸统计图");
        set1.setDrawIcons(false);
        // Dash pattern of 10 on and 5 off, used for the line, its highlight and the legend form.
        set1.enableDashedLine(10f, 5f, 0f);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(Color.rgb(255, 102, 102));
        set1.setCircleColor(Color.RED);
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        set1.setDrawValues(false);
        set1.setHighLightColor(Color.rgb(255, 102, 102));

        // The drawable fill is used on API 18 and above; older versions get a flat black fill.
        if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.chart_fill);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }

        // Sizes the axes from this data: x up to the day count, y up to maxVal plus 50.
        setChar(maxVal, recordList.size());

        LineData data = new LineData(set1);
        mChart.setData(data);
        mChart.animateX(2500);
    }

    private void setChar(int maxVal, int size) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.removeAllLimitLines();
        xAxis.setTextSize(11f);
        // The x maximum equals the day count, which is where the last entry sits (x = size).
        xAxis.setAxisMaximum(size);

        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);

        xAxis.setGranularityEnabled(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setTextColor(Color.rgb(127, 127, 127));
        // Leaves headroom above the highest point; maxVal 30 gives a y range from 0 to 80.
        leftAxis.setAxisMaximum(maxVal + 50f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
    }

    private static String[] xValuesProcess(){
        String[] temp = {"5","10","15","20","25","30"};
        return temp;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // entries are placed at x = index + 1
        int i = (int) e.getX() - 1;
        // The index is checked against the stored list; days with zero minutes produce no toast.
        if (recordList != null && i < recordList.size() && i >= 0) {
            BluetoothRecordEntity entity = recordList.get(i);
            if (entity.getMinuteVal() > 0) {
                ToastUtils.showLong(entity.getDay() + " " + "艾灸时长: " + entity.getMinuteVal() + "分钟");
            }
        }
    }

    @Override
    public void onNothingSelected() {

    }
}
