/*
 * Lets the user fill in a case form (disease name, influence, instrument choices, process,
 * reaction, course and photos), then save it as a local draft, copy it as text, or validate and
 * submit it. On create, the form restores an earlier draft stored through StoreUtils under
 * "case_info". draft writes that key, and a successful submission removes it. The five instrument
 * TextViews act as toggles whose 0/1 flags feed getYiqiVal, which builds the comma list that copy,
 * draft and submission use. Submission runs in two stages: auditing validates the form and starts
 * the image upload inherited from ImagePickerActivity, and callback receives the image ids and
 * sends the form through RetrofitFactory.
 */
package com.dorlalix.activity.cases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.ImagePickerActivity;
import com.dorlalix.activity.webview.WebviewActivity;
import com.dorlalix.imagepicker.adapter.ImagePickerAdapter;
import com.dorlalix.entity.LocalCaseEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.IndexModel;
import com.dorlalix.model.LocalCaseModel;
import com.dorlalix.utils.ClipboardUtils;
import com.dorlalix.utils.StoreUtils;
import com.dorlalix.widget.NineGridCaseLayout;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:  新增案例页面
 */

public class AddCaseActivity extends ImagePickerActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {


    @BindView(R.id.diseaseNameView)
    EditText diseaseNameView;
    //影响
    @BindView(R.id.yingxiangView)
    EditText yingxiangView;

    @BindView(R.id.aijiuyiView)
    TextView aijiuyiView;
    @BindView(R.id.jiaojiuyiView)
    TextView jiaojiuyiView;
    @BindView(R.id.bianshiyiView)
    TextView bianshiyiView;
    @BindView(R.id.zuojiuyiView)
    TextView zuojiuyiView;
    @BindView(R.id.suishenyiView)
    TextView suishenyiView;
    /**
     * Selection flags for the instrument toggles, where 0 means unselected and 1 selected. Each
     * toggle method flips its flag and the view background together, so the two never disagree.
     */
    private int aijiuyiVal=0;
    private int bianshiyiVal=0;
    private int zuojiuyiVal=0;

    /**
     * Has no initializer, but an int field starts at 0, the same unselected state as the others.
     */
    private int jiaojiuyiVal;
    private int suishenyiVal=0;

    @BindView(R.id.guochengView)
    EditText guochengView;
    @BindView(R.id.fanyingView)
    EditText fanyingView;
    @BindView(R.id.tianshuView)
    EditText tianshuView;
    @BindView(R.id.draftBtn)
    TextView draftBtn;
    @BindView(R.id.auditingBtn)
    View auditingBtn;

    @BindView(R.id.photoView)
    NineGridCaseLayout photoView;

    /**
     * Sent as "id" in callback only when non-empty; it starts empty.
     */
    private String caseId="";
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_case;
    }


    public static void startAc(Context context) {
        Intent intent = new Intent(context, AddCaseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each instrument click handler only delegates to its toggle method, and initLocalVal calls
     * the same methods to restore a draft.
     */
    @OnClick(R.id.aijiuyiView)
    public void aijiuyi() {
        aijiuyiset();
    }
    @OnClick(R.id.jiaojiuyiView)
    public void jiaojiuyi() {
        jiaojiuyiset();
    }


    @OnClick(R.id.bianshiyiView)
    public void bianshiyi(){
        bianshiyiset();
    }
    @OnClick(R.id.zuojiuyiView)
    public void zuojiuyi(){
        zuojiuyiset();
    }
    @OnClick(R.id.suishenyiView)
    public void suishengyi(){
        suishengyiset();
    }

    /**
     * Flips the flag between 0 and 1 and swaps the background between case_sel and case_no_sel;
     * calling it twice returns to the starting state.
     */
    private void bianshiyiset(){
        if(bianshiyiVal==0){
            bianshiyiVal=1;
            bianshiyiView.setBackgroundResource(R.drawable.case_sel);
        }else{
            bianshiyiVal=0;
            bianshiyiView.setBackgroundResource(R.drawable.case_no_sel);
        }
    }
    private void aijiuyiset(){
        if(aijiuyiVal==0){
            aijiuyiVal=1;
            aijiuyiView.setBackgroundResource(R.drawable.case_sel);
        }else{
            aijiuyiView.setBackgroundResource(R.drawable.case_no_sel);
            aijiuyiVal=0;
        }
    }

    private void jiaojiuyiset(){
        if(jiaojiuyiVal==0){
            jiaojiuyiVal=1;
            jiaojiuyiView.setBackgroundResource(R.drawable.case_sel);
        }else{
            jiaojiuyiVal=0;
            jiaojiuyiView.setBackgroundResource(R.drawable.case_no_sel);
        }
    }

    private void zuojiuyiset(){
        if(zuojiuyiVal==0){
            zuojiuyiVal=1;
            zuojiuyiView.setBackgroundResource(R.drawable.case_sel);
        }else{
            zuojiuyiVal=0;
            zuojiuyiView.setBackgroundResource(R.drawable.case_no_sel);
        }
    }

    private void suishengyiset(){
        if(suishenyiVal==0){
            suishenyiVal=1;
            suishenyiView.setBackgroundResource(R.drawable.case_sel);
        }else{
            suishenyiVal=0;
            suishenyiView.setBackgroundResource(R.drawable.case_no_sel);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getData();//获取草稿箱中的数据
    }

    /**
     * 获取草稿箱中的数据
     */
    private void getData(){
        // Any failure while reading or casting the stored object is ignored, and the form stays
        // empty.
        try {
            LocalCaseModel localModel= (LocalCaseModel) StoreUtils.getObject(this,"case_info");
            // A stored model without its entity counts as no draft.
            if(localModel!=null&&localModel.getObj()!=null){
                initLocalVal(localModel);
            }
        } catch (Exception e) {
        }
    }


    @OnClick(R.id.gotoCase)
    public void gotoCase(){
        // Default page, replaced below when the stored configuration holds a non-empty case
        // standard URL.
        String url="http://web.cases.example/criterion.html";
        //判断是否有配置
        try {
            // If nothing usable is stored under "module_type", the cast or getConfig call can
            // throw, and the catch then keeps the default URL.
            IndexModel icon= (IndexModel) StoreUtils.getObject(this,"module_type");
            if(icon.getConfig()!=null&&!StringUtils.isEmpty(icon.getConfig().getCaseStandardUrl())){
                url=icon.getConfig().getCaseStandardUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appends the current time in milliseconds as a timestamp query parameter on whichever URL
        // was chosen.
        WebviewActivity.startAc(AddCaseActivity.this,"案例征集标准",url+"?timestamp="+System.currentTimeMillis());
    }

    /**
     * 初始化草稿箱中的数据
     * @param localModel
     */
    private void initLocalVal(LocalCaseModel localModel){
        diseaseNameView.setText(localModel.getObj().getName());
        yingxiangView.setText(localModel.getObj().getDiseaseInfluence());
        // The draft stores instruments joined by "|", in the form draft writes them.
        String instrument=localModel.getObj().getInstrument();
        if(!StringUtils.isEmpty(instrument)){
            // split takes a regex, so the bar must be escaped; an unescaped "|" would split
            // between every character.
            String[] instruments=instrument.split("\\|");
            // Each name is compared with a string resource and toggles the matching flag. This
            // assumes every flag starts at 0, so a name listed twice toggles back off, and a name
            // matching no resource is skipped.
            for(String v:instruments){
                if(v.equals(getString(R.string.zuojiuyi))){
                    zuojiuyiset();
                }else if(v.equals(getString(R.string.bianshishenqi))){
                    bianshiyiset();
                }else if(v.equals(getString(R.string.jiaojiuyi))){
                    jiaojiuyiset();
                }else if(v.equals(getString(R.string.aijiuyi))){
                    aijiuyiset();
                }else if(v.equals(getString(R.string.suishenyi))){
                    suishengyiset();
                }
            }
        }
        guochengView.setText(localModel.getObj().getDetail());
        fanyingView.setText(localModel.getObj().getReaction());
        tianshuView.setText(localModel.getObj().getCourse());
        // Restored images are appended to selImageList and handed to the adapter so the picker
        // shows them.
        if(localModel.getImageList()!=null&&localModel.getImageList().size()>0) {
            selImageList.addAll(localModel.getImageList());
            adapter.setImages(selImageList);
        }
    }

    @OnClick(R.id.copyBtn)
    public void copy(){
        // Each non-empty field adds one line, built from its format resource and ended with CRLF;
        // empty fields are left out entirely.
        StringBuilder copyText=new StringBuilder();
        if(!StringUtils.isEmpty(diseaseNameView.getText().toString())) {
            copyText.append(getString(R.string.disease_name_copy,diseaseNameView.getText().toString()));
            copyText.append("\r\n");
        }
        if(!StringUtils.isEmpty(yingxiangView.getText().toString())) {
            copyText.append(getString(R.string.yingxiang_copy,yingxiangView.getText().toString()));
            copyText.append("\r\n");
        }
        String yiqi=getYiqiVal();
        if(!StringUtils.isEmpty(yiqi)) {
            copyText.append(getString(R.string.yiqi_copy,yiqi));
            copyText.append("\r\n");
        }
        if(!StringUtils.isEmpty(guochengView.getText().toString())) {
            copyText.append(getString(R.string.guocheng_copy,guochengView.getText().toString()));
            copyText.append("\r\n");
        }
        if(!StringUtils.isEmpty(fanyingView.getText().toString())) {
            copyText.append(getString(R.string.fanying_copy,fanyingView.getText().toString()));
            copyText.append("\r\n");
        }
        if(!StringUtils.isEmpty(tianshuView.getText().toString())) {
            copyText.append(getString(R.string.tianshu_copy,tianshuView.getText().toString()));
            copyText.append("\r\n");
        }
        // If every field is empty, this copies an empty string and still shows the toast.
        ClipboardUtils.copy(copyText.toString(), this);
        ToastUtils.showLong("文字已复制");
    }
    /**
     * Builds the instrument list in a fixed order (aijiuyi, jiaojiuyi, bianshiyi, zuojiuyi,
     * suishenyi) regardless of click order, and hasYiqi puts a comma before every name but the
     * first. For example, with only jiaojiuyi and zuojiuyi selected the result is "脚灸仪,坐灸仪", and
     * with none selected it is "".
     */
    private String getYiqiVal(){
        String yiqi="";
        boolean hasYiqi=false;
        if(aijiuyiVal==1){
            yiqi+="艾灸仪";
            hasYiqi=true;
        }
        if(jiaojiuyiVal==1){
            if(hasYiqi)yiqi+=",";
            yiqi+="脚灸仪";
            hasYiqi=true;
        }
        if(bianshiyiVal==1){
            if(hasYiqi)yiqi+=",";
            yiqi+="砭石神器";
            hasYiqi=true;
        }
        if(zuojiuyiVal==1){
            if(hasYiqi)yiqi+=",";
            yiqi+="坐灸仪";
            hasYiqi=true;
        }
        if(suishenyiVal==1){
            if(hasYiqi)yiqi+=",";
            yiqi+="随身仪";
            hasYiqi=true;
        }
        return yiqi;
    }

    /**
     * 草稿箱
     */
    @OnClick(R.id.draftBtn)
    public void draft() {
        // Saves every field as typed, empty ones included, so a partly filled form can be stored.
        LocalCaseEntity data=new LocalCaseEntity();
        data.setName(diseaseNameView.getText().toString());
        data.setDiseaseInfluence(yingxiangView.getText().toString());
        String yiqi=getYiqiVal();
        // An empty selection stores "" rather than leaving instrument unset.
        if(!StringUtils.isEmpty(yiqi)) {
            //替换逗号为|
            data.setInstrument(yiqi.replace(",","|"));
        }else{
            data.setInstrument("");
        }
        data.setDetail(guochengView.getText().toString());
        data.setCourse(tianshuView.getText().toString());
        data.setReaction(fanyingView.getText().toString());

        LocalCaseModel localModel=new LocalCaseModel();
        localModel.setObj(data);
        // Stores the picker's current selection list as the draft's images.
        localModel.setImageList(selImageList);

        // finish runs only after the save succeeds; on failure the page stays open with the form
        // intact.
        try {
            StoreUtils.saveObject(this,"case_info",localModel);
            ToastUtils.showLong("保存草稿成功");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("保存草稿失败");
        }
    }


    /**
     * 提交审核
     */
    @OnClick(R.id.auditingBtn)
    public void auditing() {
        // Checks run in form order and stop at the first empty field, so one tap shows only one
        // message.
        if (StringUtils.isEmpty(diseaseNameView.getText().toString())) {
            ToastUtils.showLong("症状名称不能为空");
            return;
        }
        if (StringUtils.isEmpty(yingxiangView.getText().toString())) {
            ToastUtils.showLong("影响不能为空");
            return;
        }
        if (StringUtils.isEmpty(getYiqiVal())) {
            ToastUtils.showLong("所使用仪器不能为空");
            return;
        }
        if (StringUtils.isEmpty(guochengView.getText().toString())) {
            ToastUtils.showLong("详细过程不能为空");
            return;
        }
        if (StringUtils.isEmpty(fanyingView.getText().toString())) {
            ToastUtils.showLong("排病反应不能为空");
            return;
        }
        if (StringUtils.isEmpty(tianshuView.getText().toString())) {
            ToastUtils.showLong("调理疗程或天数不能为空");
            return;
        }
        // Images are checked last. With at least one selected, uploadImageByStep starts at index 0
        // with an empty list to collect ids, and the request itself is sent later from callback.
        if(selImageList!=null&&selImageList.size()>0){
            List<String> iamgeList = new ArrayList<>();
            uploadImageByStep(iamgeList,0,selImageList);
        }else{
            ToastUtils.showLong("艾灸照片不能为空");
            return;
        }
    }

    /**
     * Receives the uploaded image ids; a null or empty list is reported as an upload failure and
     * nothing is sent.
     */
    @Override
    public void callback(List<String> imageids) {
        if (imageids!=null&&imageids.size()>0) {
            StringBuffer imgids= new StringBuffer();
            int index=0;

            // Joins the ids with "|" between them, so ["a","b","c"] becomes "a|b|c".
            for(String v:imageids){
                if(index>0){
                    imgids.append("|");
                }
                imgids.append(v);
                index++;
            }
            // Reads the form again at this point, so any edits made while the images uploaded are
            // what get sent.
            String yiqi=getYiqiVal();
            Map<String,String> map=new HashMap<>();
            if(!StringUtils.isEmpty(caseId)){
                map.put("id",caseId);
            }
            // accessToken, observable, composeFunction and pd come from the parent class.
            map.put("token",accessToken);
            map.put("name",diseaseNameView.getText().toString());
            map.put("diseaseInfluence",yingxiangView.getText().toString());
            // Applies the same comma-to-bar conversion as draft, so the submission and the draft
            // share one instrument format.
            map.put("instrument",yiqi.replace(",","|"));
            map.put("detail",guochengView.getText().toString());
            map.put("reaction",fanyingView.getText().toString());
            map.put("course",tianshuView.getText().toString());
            map.put("imgids",imgids.toString());//图片id
            observable = RetrofitFactory.getInstance().saveCase(map);
            observable.compose(composeFunction).subscribe(new BaseObserver<String>(this,pd) {
                @Override
                public void onHandleSuccess(String succmsg) {
                    CaseSuccActivity.startAc(AddCaseActivity.this,succmsg);//跳转到成功页面
                    AddCaseActivity.this.finish();
                    // Removes the draft after submission so the next visit starts empty; a failure
                    // to remove it is ignored.
                    try {
                        StoreUtils.remove(AddCaseActivity.this,"case_info");
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            ToastUtils.showLong("艾灸照片上传失败");
        }
    }

}
