/*
 * Lets the user create a disease entry from a name passed in by the caller, a free-text field and
 * a list of acupoints, then saves it to the server. Tapping any item in the acupoint list opens
 * the acupoint search screen for a result. The picked acupoint comes back through onActivityResult
 * and is appended to the adapter. Save reads the adapter's list as it stands and sends the form
 * with the access token. On success it broadcasts the new disease name and the server's returned
 * id, then closes.
 */
package com.dorlalix.activity.archives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.activity.acupoint.AcupointSearchActivity;
import com.dorlalix.adapter.SpaceItemDecoration;
import com.dorlalix.adapter.archives.AcupointAdapter;
import com.dorlalix.entity.AcupointEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDiseaseActivity extends NetworkBaseActivity {

    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.aibingView)
    EditText aibingView;

    private AcupointAdapter acupointAdapter;

    /**
     * The caller supplies the disease name; it is only displayed in nameView and is read back from
     * there when saving.
     */
    public static void startAc(Context context, String name) {
        Intent intent = new Intent(context, AddDiseaseActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        nameView.setText(getIntent().getStringExtra("name"));
        acupointAdapter = new AcupointAdapter(this);
        // Every item click, whatever its position, starts the same acupoint search for a result
        // instead of acting on the tapped item.
        acupointAdapter.setOnItemClickListener(new AcupointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                AcupointSearchActivity.startAcForResult(AddDiseaseActivity.this);
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setAdapter(acupointAdapter);
    }

    @OnClick(R.id.saveBtn)
    public void save() {
        Map<String, String> params = new HashMap<>();
        // accessToken comes from the parent activity and is sent as an ordinary form field.
        params.put("token", accessToken);
        params.put("name", nameView.getText().toString().trim());
        params.put("leaves", aibingView.getText().toString().trim());
        List<AcupointEntity> acupointEntityList = acupointAdapter.getAcupointList();
        // acupointids is sent only when at least one acupoint was picked; with none, the key is
        // left out of the request.
        if (acupointEntityList != null && acupointEntityList.size() > 0) {
            int count = 0;
            StringBuffer acupointids = new StringBuffer();
            // Ids are joined with a pipe and no trailing separator: ids 12, 7 and 30 become
            // "12|7|30".
            for (AcupointEntity acupointEntity : acupointEntityList) {
                if (count > 0) {
                    acupointids.append("|");
                }
                acupointids.append(acupointEntity.getId());
                count++;
            }
            params.put("acupointids", acupointids.toString());
        }
        // The same parameter map, token included, is also logged as an analytics event before the
        // request is sent.
        MobclickAgent.onEvent(this, "DISEASE_ADD", params);
        observable = RetrofitFactory.getInstance().saveDisease(params);
        observable.compose(composeFunction).subscribe(new BaseObserver<String>(this, pd) {
            @Override
            public void onHandleSuccess(String s) {
                Intent intent = new Intent();
                intent.setAction("com.dorlalix.disease.ACTION_SEL");
                intent.putExtra("diseaseName", nameView.getText().toString());
                intent.putExtra("diseaseId", s);
                sendBroadcast(intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4098: acupoint picked
        if (resultCode == RESULT_OK && requestCode == 4098) {
            // The search screen must return the acupoint as a Serializable extra under "acupoint".
            AcupointEntity acupointEntity = (AcupointEntity) data.getSerializableExtra("acupoint");
            acupointAdapter.addAcupoint(acupointEntity);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_disease;
    }
}
