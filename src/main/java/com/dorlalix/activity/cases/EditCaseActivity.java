/*
 * Loads an existing case from the server by its id, fills an edit form with it and submits the
 * edited case back through saveCase. Five toggle views each keep a 0/1 flag in a matching int
 * field. The flags are set from the server's bar-separated instrument string and read back through
 * getYiqiVal, which copy, draft and submission all share. Submission validates every input, then
 * hands the selected images to the inherited step-wise upload, and callback sends the form with
 * the joined image results. When the server status is 0 the form is shown read-only.
 */
package com.dorlalix.activity.cases;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.dorlalix.entity.ImgEntity;
import com.dorlalix.entity.LocalCaseEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.model.CaseDetailModel;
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
 * Relies on ImagePickerActivity for the selected-image list, its adapter and recycler view, the
 * shared observable, composeFunction, progress dialog pd and accessToken.
 */
public class EditCaseActivity extends ImagePickerActivity implements
		ImagePickerAdapter.OnRecyclerViewItemClickListener {

	@BindView(R.id.diseaseNameView)
	EditText diseaseNameView;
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
	 * Each flag is 0 when its view is unselected and 1 when selected; jiaojiuyiVal also starts at
	 * 0, the Java default for an int field. Only the five set methods write these flags, and each
	 * changes the flag and the background together.
	 */
	private int aijiuyiVal = 0;
	private int jiaojiuyiVal;
	private int bianshiyiVal = 0;
	private int zuojiuyiVal = 0;
	private int suishenyiVal = 0;
	/**
	 * Replaced in onCreate by the intent extra and sent as the id in both the load and the save
	 * request.
	 */
	private String caseId = "";

	/**
	 * Passes the case id as the "caseId" extra that onCreate reads back.
	 */
	public static void startAc(Context context,String caseId){
		Intent intent = new Intent(context,EditCaseActivity.class);
		intent.putExtra("caseId",caseId);
		context.startActivity(intent);
	}

	@OnClick(R.id.aijiuyiView)
	public void aijiuyi() {
		aijiuyiset();
	}

	@OnClick(R.id.jiaojiuyiView)
	public void jiaojiuyi() {
	  jiaojiuyiset();
	}

	@OnClick(R.id.bianshiyiView)
	public void bianshiyi() {
			bianshiyiset();
	}

	@OnClick(R.id.zuojiuyiView)
	public void zuojiuyi() {
			zuojiuyiset();
	}

	@OnClick(R.id.suishenyiView)
	public void suishengyi() {
			suishengyiset();
	}

	/**
	 * Flips the flag between 0 and 1 and swaps the background to match; the other four set methods
	 * follow the same pattern. Because it toggles rather than sets, an instrument string that
	 * names the same item twice, such as X|X, leaves that item unselected.
	 */
	private void bianshiyiset(){
		if(bianshiyiVal == 0){
			bianshiyiVal = 1;
			bianshiyiView.setBackgroundResource(R.drawable.case_sel);
		}else{
			bianshiyiVal = 0;
			bianshiyiView.setBackgroundResource(R.drawable.case_no_sel);
		}
	}

	private void aijiuyiset(){
		if(aijiuyiVal == 0){
			aijiuyiVal = 1;
			aijiuyiView.setBackgroundResource(R.drawable.case_sel);
		}else{
			aijiuyiView.setBackgroundResource(R.drawable.case_no_sel);
			aijiuyiVal = 0;
		}
	}

	private void jiaojiuyiset(){
		if(jiaojiuyiVal == 0){
			jiaojiuyiVal = 1;
			jiaojiuyiView.setBackgroundResource(R.drawable.case_sel);
		}else{
			jiaojiuyiVal = 0;
			jiaojiuyiView.setBackgroundResource(R.drawable.case_no_sel);
		}
	}

	private void zuojiuyiset(){

		if(zuojiuyiVal == 0){
			zuojiuyiVal = 1;
			zuojiuyiView.setBackgroundResource(R.drawable.case_sel);
		}else{
			zuojiuyiVal = 0;
			zuojiuyiView.setBackgroundResource(R.drawable.case_no_sel);
		}
	}

	private void suishengyiset(){
		if(suishenyiVal == 0){
			suishenyiVal = 1;
			suishenyiView.setBackgroundResource(R.drawable.case_sel);
		}else{
			suishenyiVal = 0;
			suishenyiView.setBackgroundResource(R.drawable.case_no_sel);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_case;
	}

	/**
	 * Binding must happen before getData, because the response handler writes to the bound views.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		caseId = getIntent().getStringExtra("caseId");
		getData();
	}

	/**
	 * The observer is given pd, and the form is filled only when both the model and its obj are
	 * present, so an empty response leaves the form blank.
	 */
	private void getData(){
		observable = RetrofitFactory.getInstance().initEditCase(accessToken,caseId);
		observable.compose(composeFunction)
				.subscribe(new BaseObserver<CaseDetailModel>(this,pd) {
					@Override
					public void onHandleSuccess(CaseDetailModel model) {
						if(model != null && model.getObj() != null){
							initServerVal(model);
						}
					}
				});
	}

	/**
	 * Status 0 makes the form read-only: the submit button is hidden, every input is disabled, and
	 * images go to the nine-grid instead of the editable picker.
	 */
	private void initServerVal(CaseDetailModel model){
		if(model.getObj().getStatus() == 0){
			auditingBtn.setVisibility(View.GONE);
			diseaseNameView.setEnabled(false);
			yingxiangView.setEnabled(false);
			aijiuyiView.setEnabled(false);
			jiaojiuyiView.setEnabled(false);
			bianshiyiView.setEnabled(false);
			zuojiuyiView.setEnabled(false);
			suishenyiView.setEnabled(false);
			guochengView.setEnabled(false);
			fanyingView.setEnabled(false);
			tianshuView.setEnabled(false);
		}

		// The server's title and message are shown on every load; the positive button does nothing
		// beyond closing the dialog.
		new AlertDialog.Builder(this).setTitle(model.getObj().getMsgTitle()).setMessage(model.getObj().getMsgContent())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
		// The draft button is hidden whatever the status.
		draftBtn.setVisibility(View.GONE);
		diseaseNameView.setText(model.getObj().getName());
		yingxiangView.setText(model.getObj().getDiseaseInfluence());

		// split takes a regex, so the bar is escaped. Each item is matched against the string
		// resources, and unknown items are ignored. For A|B naming two known instruments, each of
		// their set methods runs once, so both flags become 1.
		String instruments = model.getObj().getInstrument();
		if(!StringUtils.isEmpty(instruments)){
			String[] items = instruments.split("\\|");

			for(String item : items){
				if(item.equals(getString(R.string.zuojiuyi))){
					zuojiuyiset();
				}else if(item.equals(getString(R.string.bianshishenqi))){
					bianshiyiset();
				}else if(item.equals(getString(R.string.jiaojiuyi))){
					jiaojiuyiset();
				}else if(item.equals(getString(R.string.aijiuyi))){
					aijiuyiset();
				}else if(item.equals(getString(R.string.suishenyi))){
					suishengyiset();
				}
			}
		}
		guochengView.setText(model.getObj().getDetail());
		fanyingView.setText(model.getObj().getReaction());
		tianshuView.setText(model.getObj().getCourse());
		if(model.getObj().getImgList() != null && model.getObj().getImgList().size() > 0){
			if(model.getObj().getStatus() == 0){
				recyclerView.setVisibility(View.GONE);
				photoView.setVisibility(View.VISIBLE);
				//九宫格展示
				List<String> url = new ArrayList<>();
				for(ImgEntity entity : model.getObj().getImgList()){
					url.add(entity.getUrl());
				}
				photoView.setUrlList(url);
			}else{
				// Editable cases seed the picker's selection with the server images, keeping their
				// ids and stamping addTime with the current time.
				for(ImgEntity entity : model.getObj().getImgList()){
					ImageItem item = new ImageItem();
					item.url = entity.getUrl();
					item.id = entity.getId();
					item.addTime = System.currentTimeMillis();
					selImageList.add(item);
				}
				adapter.setImages(selImageList);
			}
		}
	}

	@OnClick(R.id.gotoCase)
	public void gotoCase(){
		WebviewActivity.startAc(this,"案例征集标准","http://web.example/criterion" +
				".html?timestamp"+"="+System.currentTimeMillis());
	}

	private void initLocalVal(LocalCaseModel model){
		diseaseNameView.setText(model.getObj().getName());
		yingxiangView.setText(model.getObj().getDiseaseInfluence());

		String instruments = model.getObj().getInstrument();
		if(!StringUtils.isEmpty(instruments)){
			String[] items = instruments.split("\\|");
			for(String item : items){
				if(item.equals(getString(R.string.zuojiuyi))){
					zuojiuyiset();
				}else if(item.equals(getString(R.string.bianshishenqi))){
					bianshiyiset();
				}else if(item.equals(getString(R.string.jiaojiuyi))){
					jiaojiuyiset();
				}else if(item.equals(getString(R.string.aijiuyi))){
					aijiuyiset();
				}else if(item.equals(getString(R.string.suishenyi))){
					suishengyiset();
				}
			}
		}
		guochengView.setText(model.getObj().getDetail());
		fanyingView.setText(model.getObj().getReaction());
		tianshuView.setText(model.getObj().getCourse());
		if(model.getImageList() != null && model.getImageList().size() > 0){
			selImageList.addAll(model.getImageList());
			adapter.setImages(selImageList);
		}
	}

	/**
	 * Each non-empty field is formatted through its string resource and followed by CRLF. Empty
	 * fields, including no selected instrument, are left out, and the clipboard is set even when
	 * every field is empty.
	 */
	@OnClick(R.id.copyBtn)
	public void copy(){
		StringBuilder sb = new StringBuilder();
		if(!StringUtils.isEmpty(diseaseNameView.getText().toString())){
			sb.append(getString(R.string.disease_name_copy,diseaseNameView.getText().toString()));
			sb.append("\r\n");
		}
		if(!StringUtils.isEmpty(yingxiangView.getText().toString())){
			sb.append(getString(R.string.yingxiang_copy,yingxiangView.getText().toString()));
			sb.append("\r\n");
		}
		String yiqi = getYiqiVal();
		if(!StringUtils.isEmpty(yiqi)){
			sb.append(getString(R.string.yiqi_copy,yiqi));
			sb.append("\r\n");
		}
		if(!StringUtils.isEmpty(guochengView.getText().toString())){
			sb.append(getString(R.string.guocheng_copy,guochengView.getText().toString()));
			sb.append("\r\n");
		}
		if(!StringUtils.isEmpty(fanyingView.getText().toString())){
			sb.append(getString(R.string.fanying_copy,fanyingView.getText().toString()));
			sb.append("\r\n");
		}
		if(!StringUtils.isEmpty(tianshuView.getText().toString())){
			sb.append(getString(R.string.tianshu_copy,tianshuView.getText().toString()));
			sb.append("\r\n");
		}
		ClipboardUtils.copy(sb.toString(),this);
		ToastUtils.showLong("文字已复制");
	}

	/**
	 * Joins the names of the selected instruments in a fixed order with commas, and irs records
	 * whether a name is already in, so commas go only between names. With the first and fourth
	 * flags set, the result is the first name, a comma, then the fourth. With none set the result
	 * is empty, which auditing rejects.
	 */
	private String getYiqiVal(){
			String result = "";
			boolean irs = false;
			if(aijiuyiVal == 1){
				result = result + "艾灸仪";
				irs= true;
			}
			if(jiaojiuyiVal == 1){
				if(irs){
					result = result+",";
				}
				result = result + "脚灸仪";
				irs = true;
			}
			if(bianshiyiVal == 1){
				if(irs){
					result = result+",";
				}
				result = result + "砭石神器";
				irs = true;
			}
			if(zuojiuyiVal == 1){
				if(irs){
					result = result+",";
				}
				result = result + "坐灸仪";
				irs = true;
			}
			if(suishenyiVal == 1){
				if(irs){
					result = result+",";
				}
				// No flag follows this one, so irs is not updated.
				result = result + "随身仪";
			}
			return result;
	}

	/**
	 * Stores the form and the selected images locally under "case_info", turning commas back into
	 * bars to match the format the load path splits on. The screen closes only if saving succeeds;
	 * on failure the stack trace is printed and a failure toast is shown.
	 */
	@OnClick(R.id.draftBtn)
	public void draft(){
		LocalCaseEntity entity = new LocalCaseEntity();
		entity.setName(diseaseNameView.getText().toString());
		entity.setDiseaseInfluence(yingxiangView.getText().toString());
		String yiqi = getYiqiVal();
		if(!StringUtils.isEmpty(yiqi)){
			entity.setInstrument(yiqi.replace(",","|"));
		}else{
			entity.setInstrument("");
		}
		entity.setDetail(guochengView.getText().toString());
		entity.setCourse(tianshuView.getText().toString());
		entity.setReaction(fanyingView.getText().toString());
		LocalCaseModel model = new LocalCaseModel();
		model.setObj(entity);
		model.setImageList(selImageList);
		try {
			StoreUtils.saveObject(this,"case_info",model);
			ToastUtils.showLong("保存草稿成功");
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showLong("保存草稿失败");
		}
	}

	/**
	 * Checks the inputs in form order and stops at the first empty one with its own toast. Only
	 * when all pass and at least one image is selected does it start the inherited upload at index
	 * 0 with an empty result list.
	 */
	@OnClick(R.id.auditingBtn)
	public void auditing(){
		if(StringUtils.isEmpty(diseaseNameView.getText().toString())){
			ToastUtils.showLong("症状名称不能为空");
			return;
		}
		if(StringUtils.isEmpty(yingxiangView.getText().toString())){
			ToastUtils.showLong("影响不能为空");
			return;
		}
		if(StringUtils.isEmpty(getYiqiVal())){
			ToastUtils.showLong("所使用仪器不能为空");
			return;
		}
		if(StringUtils.isEmpty(guochengView.getText().toString())){
			ToastUtils.showLong("详细过程不能为空");
			return;
		}
		if(StringUtils.isEmpty(fanyingView.getText().toString())){
			ToastUtils.showLong("排病反应不能为空");
			return;
		}
		if(StringUtils.isEmpty(tianshuView.getText().toString())){
			ToastUtils.showLong("调理疗程或天数不能为空");
			return;
		}
		if(selImageList != null && selImageList.size() > 0){
			ArrayList<String> files = new ArrayList<>();
			uploadImageByStep(files,0,selImageList);
		}else{
			ToastUtils.showLong("艾灸照片不能为空");
		}

	}


	/**
	 * A null or empty list ends with a failure toast and sends no request.
	 */
	@Override
	public void callback(List<String> successImg) {
		if(successImg == null || successImg.size() == 0){
			ToastUtils.showLong("艾灸照片上传失败");
		}else{
			// Joins the strings with a bar, and the counter x keeps the bar off the front: [a, b,
			// c] gives a|b|c.
			StringBuffer stringBuffer = new StringBuffer();
			int x = 0;
				for(String img:successImg){
					if(x>0){
						stringBuffer.append("|");
					}
					stringBuffer.append(img);
					x ++;
				}
				String yiqi = getYiqiVal();
				Map<String,String> params = new HashMap<String,String>();
				params.put("id",caseId);
				params.put("token",accessToken);
				params.put("name",diseaseNameView.getText().toString());
				params.put("diseaseInfluence",yingxiangView.getText().toString());
				params.put("instrument",yiqi.replace(",","|"));
				params.put("detail",guochengView.getText().toString());
				params.put("reaction",fanyingView.getText().toString());
				params.put("course",tianshuView.getText().toString());
				params.put("imgids",stringBuffer.toString());
				observable = RetrofitFactory.getInstance().saveCase(params);
				observable.compose(composeFunction).subscribe(new BaseObserver<String>(EditCaseActivity.this,pd) {
					@Override
					public void onHandleSuccess(String s) {
						CaseSuccActivity.startAc(EditCaseActivity.this,caseId);
						Intent intent = new Intent("com.dorlalix.case.ACTION_EDIT");
						sendBroadcast(intent);
						finish();
						try {
							StoreUtils.remove(EditCaseActivity.this,"case_info");
						} catch (Exception e) {}
					}
				});
		}
	}
}
