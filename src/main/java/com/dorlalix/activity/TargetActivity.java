/*
 * Works as an invisible deep-link trampoline. It reads the launching intent's URI, opens the
 * acupoint detail screen for one scheme or the disease list for the other, and then finishes.
 */
package com.dorlalix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dorlalix.R;
import com.dorlalix.activity.acupoint.AcupointDetailActivity;
import com.dorlalix.activity.disease.DiseaseListActivity;

public class TargetActivity extends AppCompatActivity {

    private static final Uri ACUPOINT_PROFILE_URI = Uri.parse("acupoint://detail");
    private static final Uri DISEASE_LIST_URI = Uri.parse("disease://list");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri data = intent.getData();
        // Only the scheme is compared, so any host or path under it is accepted. A missing uuid
        // parameter is passed on as null.
        if(data != null && ACUPOINT_PROFILE_URI.getScheme().equals(data.getScheme())) {
            String uuid = data.getQueryParameter("uuid");
            AcupointDetailActivity.startAc(this, uuid);
        }

        if(data != null && DISEASE_LIST_URI.getScheme().equals(data.getScheme())) {
            String tid = data.getQueryParameter("tid");
            DiseaseListActivity.startAc(this, tid, getString(R.string.jxtz), "disease_type_7");
        }
        // Finishes whether or not a scheme matched, so an unrecognised link just closes.
        finish();
    }
}
