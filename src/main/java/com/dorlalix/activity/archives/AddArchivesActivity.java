/*
 * Collects a treatment plan entry and posts it to the server. The entry holds a nickname, age,
 * gender, a chosen condition, a start date, a daily time, a reminder flag, a description and
 * optional images. After selDisease opens the search screen, the condition arrives through a
 * broadcast with the disease ACTION_SEL action and is kept in diseaseIdVal. The date and time
 * pickers fill startDayVal, endDayVal and timeVal, and save checks these before submitting. save
 * either starts the image upload or goes straight to callback, which sends the request and, on
 * success, refreshes alarms, broadcasts the addition and closes the screen.
 */
package com.dorlalix.activity.archives;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.ImagePickerActivity;
import com.dorlalix.activity.disease.DiseaseSearchActivity;
import com.dorlalix.imagepicker.adapter.ImagePickerAdapter;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.service.AlarmService;
import com.dorlalix.utils.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddArchivesActivity extends ImagePickerActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.nickNameView)
    EditText nickNameView;
    @BindView(R.id.ageSpinner)
    Spinner ageSpinner;
    @BindView(R.id.genderSpinner)
    Spinner genderSpinner;
    @BindView(R.id.diseaseNameView)
    TextView diseaseNameView;
    @BindView(R.id.treatmentView)
    TextView treatmentView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.remindView)
    TextView remindView;
    @BindView(R.id.diseaseDescView)
    EditText diseaseDescView;
    /**
     * Starts true, so a new plan asks for a reminder unless the user taps remindView an odd number
     * of times.
     */
    private boolean hadRemind = true;
    private String diseaseIdVal;

    /**
     * month holds the calendar month from 1 to 12. The date picker expects 0 to 11, which is why
     * setTreatment passes month-1.
     */
    private int year;
    private int month;
    private int day;
    private int hourVal;
    private int minuteVal;

    private String startDayVal;
    private String endDayVal;
    private String timeVal;

    public static void startAc(Activity activity) {
        Intent intent = new Intent(activity, AddArchivesActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        // Preselects spinner position 30 instead of the first entry. The age actually sent is
        // whatever item sits at the selected position.
        ageSpinner.setSelection(30, true);

        IntentFilter filter = new IntentFilter("com.dorlalix.disease.ACTION_SEL");
        // Registered in onCreate and unregistered in onDestroy, so selections are only received
        // while this screen exists.
        registerReceiver(receiver, filter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dorlalix.disease.ACTION_SEL")) {
                diseaseNameView.setText(intent.getStringExtra("diseaseName"));
                diseaseIdVal = intent.getStringExtra("diseaseId");
            }
        }
    };

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hourVal = calendar.get(Calendar.HOUR_OF_DAY);
        minuteVal = calendar.get(Calendar.MINUTE);
    }

    @OnClick(R.id.saveBtn)
    public void save(){
        // Checks run in a fixed order and stop at the first missing field, showing a toast for
        // that field. endDayVal is not checked separately because setTreatment always sets it
        // together with startDayVal.
        if(StringUtils.isEmpty(this.nickNameView.getText().toString())){
            ToastUtils.showLong("请先设置昵称");
            return;
        }
        if(StringUtils.isEmpty(this.diseaseIdVal)){
            ToastUtils.showLong("请先选择病症");
            return;
        }
        if(StringUtils.isEmpty(this.startDayVal)){
            ToastUtils.showLong("请先设置疗程");
            return;
        }
        if(StringUtils.isEmpty(this.timeVal)){
            ToastUtils.showLong("请先选择艾灸时间");
            return;
        }
        if(StringUtils.isEmpty(this.diseaseDescView.getText().toString())){
            ToastUtils.showLong("请描述您的症状");
            return;
        }
        if (selImageList != null && selImageList.size() > 0) {
            List<String> pathList = new ArrayList<>();
            // Uploading starts at index 0 with an empty path list. With no images selected,
            // callback(null) is called directly, and the request omits imgids.
            uploadImageByStep(pathList, 0, selImageList);
        } else {
            callback(null);
        }
    }

    @OnClick(R.id.timeView)
    public void setTime(){
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The hour and minute are formatted without zero padding, so 9 and 5 give "9:5".
                // That same string is shown and also sent as timeVal.
                String timeStr = String.format("%d:%d", hourOfDay, minute);
                hourVal = hourOfDay;
                minuteVal = minute;
                timeView.setText(timeStr);
                timeVal = timeStr;
            }
        }, hourVal, minuteVal, false);
        timePickerDialog.show();
    }

    @OnClick(R.id.remindView)
    public void remind() {
        // Toggles the label and icon to match the new state, then flips the flag. For example, the
        // first tap shows the closed state and sets hadRemind to false.
        if (hadRemind) {
            this.remindView.setText(R.string.hadClose);
            this.remindView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.remind_close, 0);
        } else {
            this.remindView.setText(R.string.hadRemind);
            this.remindView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.remind_open, 0);
        }
        hadRemind = !hadRemind;
    }

    @OnClick(R.id.diseaseNameView)
    public void selDisease() {
        DiseaseSearchActivity.startAcForResult(this);
    }

    @OnClick(R.id.treatmentView)
    public void setTreatment() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearVal, int monthVal, int dayOfMonth) {
                // The picked date is stored even if it is rejected below, so the next dialog opens
                // on it.
                year = yearVal;
                month = monthVal + 1;
                day = dayOfMonth;
                Date d1 = Utils.getDateByStr(year + "-" + month + "-" + day, "yyyy-MM-dd");
                // Converting today to a string and back drops the time of day. A start date equal
                // to today is therefore accepted, and only earlier dates are rejected.
                Date d2 = Utils.getDateByStr(Utils.dateToString(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
                if (d1.getTime() < d2.getTime()) {
                    ToastUtils.showLong("开始日期不能小于当前日期");
                } else {
                    String startDate = Utils.dateToString(d1, "yyyy-MM-dd");
                    // The end date comes from the start date with an offset of 9 passed to
                    // getBeforeOrAfterDay. Its result is split on "-", and index 1 is used as the
                    // month and index 2 as the day in the label.
                    String endDate = Utils.getBeforeOrAfterDay(Utils.getDateByStr(startDate, "yyyy-MM-dd"), 9);
                    startDayVal = startDate;
                    endDayVal = endDate;
                    String[] endDateArr = endDate.split("-");
                    treatmentView.setText("" + month + "月" + day + "号" + "-" + (endDateArr[1] + "月" + endDateArr[2] + "号"));
                }
            }
        }, year, month-1, day);
        datePickerDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_archives;
    }

    @Override
    public void callback(List<String> urlList) {
        Map<String, String> map = new HashMap<>();
        // imgids is rewritten on each pass with the growing joined string. For ids "a" and "b" it
        // ends as "a|b".
        if (urlList != null && urlList.size() > 0) {
            StringBuffer strBuffer = new StringBuffer();
            int i = 0;
            for (String imgId : urlList) {
                if (i > 0) {
                    strBuffer.append("|");
                }
                strBuffer.append(imgId);
                i++;
                map.put("imgids", strBuffer.toString());
            }
        }
        map.put("nickname", nickNameView.getText().toString());
        map.put("age", ageSpinner.getSelectedItem().toString());
        // Only the spinner text "男" maps to "1", and every other choice maps to "0".
        map.put("gender", genderSpinner.getSelectedItem().toString().equals("男") ? "1" : "0");
        map.put("diseaseId", this.diseaseIdVal);
        map.put("startDay", this.startDayVal);
        map.put("endDay", this.endDayVal);
        map.put("time", this.timeVal);
        map.put("isRemind", hadRemind ? "1" : "0");
        map.put("diseaseDesc", diseaseDescView.getText().toString());
        // The analytics event gets a copy of the map taken before the token is added, so the token
        // goes only to the server request.
        MobclickAgent.onEvent(this, "ARCHIVES_ADD", new HashMap<>(map));

        map.put("token", this.accessToken);

        observable = RetrofitFactory.getInstance().saveArchives(map);
        observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, this.pd) {
            @Override
            public void onHandleSuccess(String result) {
                ToastUtils.showLong("添加艾灸计划成功");

                // On success, alarms are refreshed before the ACTION_ADD broadcast is sent, and
                // then the screen closes.
                AlarmService.refreshService(AddArchivesActivity.this);

                Intent intent = new Intent("com.dorlalix.archives.ACTION_ADD");
                AddArchivesActivity.this.sendBroadcast(intent);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }
}
