/*
 * Shows the guide layout until its start button is tapped. The tap then stores "first" as "1",
 * opens MainActivity and closes the guide.
 */
package com.dorlalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorlalix.R;
import com.dorlalix.utils.StoreUtils;

/**
 * @Description: 引导页，首次启动时显示；记下 "first" 后进入主页面
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreUtils.saveVal(GuideActivity.this, "first", "1");
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing takes the guide off the back stack, so back from MainActivity does not
                // return here.
                finish();
            }
        });
    }
}
