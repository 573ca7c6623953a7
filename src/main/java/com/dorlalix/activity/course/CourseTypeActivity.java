/*
 * Shows the list of course categories. onCreate registers the share URL, binds the views, attaches
 * a CourseTypeSubAdapter and requests the category list once using the access token; the returned
 * list is appended to the adapter. The class declares the XRecyclerView loading callbacks, but
 * both are empty and this code never registers them with the list.
 */
package com.dorlalix.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.adapter.course.CourseTypeSubAdapter;
import com.dorlalix.constants.ConstansUrl;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.ResultCourseTypeModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CourseTypeActivity extends NoCollDetailActivity implements XRecyclerView.LoadingListener{
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    private CourseTypeSubAdapter adapter;

    public static void startAc(Context context) {
        Intent intent = new Intent(context, CourseTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShareUrl(ConstansUrl.getCourseTypeShare(),null, 11);

        ButterKnife.bind(this);


        adapter = new CourseTypeSubAdapter(this);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, because the success callback writes straight into
        // it.
        getData();
    }

    private void getData() {
        observable = RetrofitFactory.getInstance().courseTypelist(accessToken);
        observable.compose(composeFunction).subscribe(new BaseObserver<ResultCourseTypeModel>(this,pd) {
            @Override
            public void onHandleSuccess(ResultCourseTypeModel result) {
                // addList appends rather than replaces; getData runs only from onCreate here, so
                // the list is filled once.
                adapter.addList(result.getList());
            }
        });
    }

    @Override
    public int getShareModel() {
        return 6;
    }

    @Override
    public String getShareTitle() {
        return "分类";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_type;
    }

    /**
     * Empty: pull-to-refresh and load-more trigger nothing on this screen.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
