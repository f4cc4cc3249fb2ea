/*
 * Lets a driver pick or review certification photos for up to five fixed slots and then submits
 * them for audit. The launching intent supplies a car id and an audit type: 0 covers all five
 * slots, 1 covers the two vehicle-licence sides and the driving licence, and 2 covers the car
 * photo and the operating licence. oldLists holds the five slots in fixed order, first as defaults
 * and then as the server's records; setListData copies the slots for the current type into the
 * compact newLists and records each original picture in oldPics by compact index. Photo screens
 * return with the full slot number as request code, changNewList maps it to the compact index, and
 * the apply button turns newLists into upload forms that updateApply posts.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.OptionsUtils;
import apl.compact.util.PictureUtil;
import apl.compact.util.PreferUtils;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.R;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.CheckStatus;
import com.tormevik.android.bumblebee.app.ladlogin.info.UploadFileInfo;
import com.tormevik.android.bumblebee.app.ladset.enumdata.AuditFlag;
import com.tormevik.android.bumblebee.app.ladset.info.AuditDto;
import com.tormevik.android.bumblebee.app.ladset.info.AuditInfo;
import com.tormevik.android.bumblebee.app.ladset.info.AuditPic;
import com.tormevik.android.bumblebee.app.ladset.info.AuditPicForm;
import com.tormevik.android.bumblebee.app.ladset.info.AuditType;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 
  * @Description:上传申请的生活照
  *
  */
public class LADSetApplyUpPhoto extends CommonActivity{

	private TextView tevtitle;
	
	
	private ImageView imvSociallicPositive;//行驶证正面
	
	private ImageView imvSociallicNegative;//行驶证简页
	
	private ImageView imvDrivingLic;//驾驶证
	
	private ImageView imvCar;//车辆
	
	private ImageView imvDrivingLicense;//营运证
	
	private LinearLayout sociallicLayout;//行驶证布局
	
	private LinearLayout lltDrivingLic;//驾驶证布局
	
	private LinearLayout lltCarAudit;//车辆认证布局
	
	private LinearLayout lltDrivingLicense;//营运认证布局 
	
	private Button btnApply;//立即申请
	private String carId;//车Id
	/**
	 * 0 shows every layout, 1 hides the car and operating-licence layouts, 2 hides the
	 * vehicle-licence and driving-licence layouts.
	 */
	private int auditType;//认证类型
	private String userId;//登录司机id
	/**
	 * Five slots in fixed order: 0 and 1 are the vehicle-licence sides, 2 the car, 3 the driving
	 * licence, 4 the operating licence; changOldList replaces entries in place so the size stays
	 * five.
	 */
	private ArrayList<AuditPic> oldLists;//原来的照片
	/**
	 * Only the slots for auditType, packed from index 0: type 0 uses slots 0 to 4, type 1 holds
	 * slots 0, 1, 3 at 0, 1, 2, and type 2 holds slots 2, 4 at 0, 1. Entries are the same objects
	 * that oldLists held when setListData ran.
	 */
	private ArrayList<AuditPic> newLists;//修改后的照片
	/**
	 * Keyed by compact index in newLists; the value is the picture as loaded, saved before
	 * setListData nulls it, and compared in checKPathIsChange and getUpFile.
	 */
	private HashMap<Integer,String> oldPics=new HashMap<Integer, String>();
	/**
	 * Rebuilt on each apply click and read by updateApply.
	 */
	private ArrayList<AuditPicForm> auditPicForms;//提交的照片
	
	/**
	 * Screen width less 80 dp, in pixels; PicAdapter uses half of it as a square image side.
	 */
	private int width ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_upload_photo);
		findViews();
		initViews();
		bindListener();
	}
	/**
	 * 找到所有控件
	 */
	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnApply=(Button) findViewById(R.id.btnApply);
		imvSociallicPositive =(ImageView)findViewById(R.id.imvSociallicPositive);
		imvSociallicNegative=(ImageView) findViewById(R.id.imvSociallicNegative);
		imvDrivingLic=(ImageView) findViewById(R.id.imvDrivingLic);
		imvCar=(ImageView) findViewById(R.id.imvCar);
		imvDrivingLicense=(ImageView) findViewById(R.id.imvDrivingLicense);
		
		sociallicLayout=(LinearLayout) findViewById(R.id.sociallicLayout);
		lltDrivingLic=(LinearLayout) findViewById(R.id.lltDrivingLic);
		lltCarAudit=(LinearLayout) findViewById(R.id.lltCarAudit);
		lltDrivingLicense=(LinearLayout) findViewById(R.id.lltDrivingLicense);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		// 加载图片形式
		width = getWindowManager().getDefaultDisplay().getWidth()-pixelsFromDP(80);
		tevtitle.setText("上传认证图片");
		// carId and userId must be read before getAcquiescenceList runs, because the default slots
		// are built from them.
		carId=getIntent().getStringExtra("carId");
		auditType=getIntent().getIntExtra("auditType", 0);
		userId=PreferUtils.getUserInfoCheckByPfM(aty).getPersonID();
		oldLists=getAcquiescenceList();
		newLists=new ArrayList<AuditPic>();
		// Fills newLists from the defaults right away; getApplyData rebuilds it when the server
		// answers.
		setListData();
		
		getApplyData();
		
		switch (auditType) {
		case 1:
			lltCarAudit.setVisibility(View.GONE);
			lltDrivingLicense.setVisibility(View.GONE);
			break;
		case 2:
			sociallicLayout.setVisibility(View.GONE);
			lltDrivingLic.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * 初始默认的图片值
	 */
	private ArrayList<AuditPic> getAcquiescenceList(){
		ArrayList<AuditPic> list=new ArrayList<AuditPic>();
		
		AuditPic auditPic0=new AuditPic(userId, AuditType.SocialLic.getValue());
		list.add(auditPic0);
		AuditPic auditPic1=new AuditPic(userId, AuditType.SocialLic.getValue());
		list.add(auditPic1);
		AuditPic auditPic2=new AuditPic(carId,AuditType.CarPic.getValue());
		list.add(auditPic2);
		AuditPic auditPic3=new AuditPic(userId,AuditType.DrivingLic.getValue());
		list.add(auditPic3);
		AuditPic auditPic4=new AuditPic(carId,AuditType.DrivingLicense.getValue());
		list.add(auditPic4);
		
		
		return list;
	}
	/**
	 * 遍历集合数据，并分类
	 * @param resultInfo 通过接口获取下来的数据
	 */
	private void setList(List<AuditInfo> resultInfo){
		for(AuditInfo temp:resultInfo){
			List<String> picstemp =temp.getPics();
			List<String> picguidstemp =temp.getPicGuids();
			switch (AuditType.getEnumForId(temp.getAuditType())) {
			case SocialLic:
				
				// Two pictures fill both vehicle-licence sides; with fewer, side 1 gets empty
				// strings. Every branch reads index 0 of pics and picGuids, so each record is
				// expected to carry at least one picture.
				if(picstemp.size()>1){
					AuditPic auditPic0=new AuditPic(temp.getAuditObjectID(), temp.getAuditType(), temp.getGUID(),picstemp.get(0),picguidstemp.get(0));
					changOldList(0,auditPic0);
					AuditPic auditPic1=new AuditPic(temp.getAuditObjectID(), temp.getAuditType(), temp.getGUID(),picstemp.get(1),picguidstemp.get(1));
					changOldList(1,auditPic1);
				}else{
					AuditPic auditPic0=new AuditPic(temp.getAuditObjectID(), temp.getAuditType(), temp.getGUID(),picstemp.get(0),picguidstemp.get(0));
					changOldList(0,auditPic0);
					AuditPic auditPic1=new AuditPic(temp.getAuditObjectID(), temp.getAuditType(), temp.getGUID(),"","");
					changOldList(1,auditPic1);
				}
				
				break;
			case CarPic:
				AuditPic auditPic2=new AuditPic(temp.getAuditObjectID(), temp.getAuditType(), temp.getGUID(),picstemp.get(0),picguidstemp.get(0));
				changOldList(2, auditPic2);
				break;
			case DrivingLic:
				AuditPic auditPic3=new AuditPic(temp.getAuditObjectID(), temp.getAuditType(), temp.getGUID(),picstemp.get(0),picguidstemp.get(0));
				changOldList(3, auditPic3);
				break;
			case DrivingLicense:
				AuditPic auditPic4=new AuditPic(temp.getAuditObjectID(), temp.getAuditType(), temp.getGUID(),picstemp.get(0),picguidstemp.get(0));
				changOldList(4, auditPic4);
				break;
			}
		}
	}
	
	/**
	 * 根据类型改变老数据
	 * @param position
	 * @param auditPic
	 */
	private void changOldList(int position,AuditPic auditPic){
		// Remove then insert at the same index replaces the slot without shifting the others.
		oldLists.remove(position);
		oldLists.add(position, auditPic);
	}
	
	/**
	 * 修改新的数据
	 * @param pos
	 * @param auditPic
	 */
	private void changNewList(int pos,AuditPic auditPic){
		// pos is the full slot number 0 to 4; truePos is its compact index in newLists. Example:
		// type 1 with pos 3 gives truePos 2 and imvDrivingLic.
		int truePos = 0;
		
		ImageView imageView = null;
		switch (auditType) {
		case 0:
			truePos=pos;
			 if(pos==0){
				imageView=imvSociallicPositive;
			}else if(pos==1){
				imageView=imvSociallicNegative;
			}else if(pos==2){
				imageView=imvCar;
			}else if(pos==3){
				imageView=imvDrivingLic;
			}else if(pos==4){
				imageView=imvDrivingLicense;
			}  
			break;
		case 1:
			if(pos==3){
				truePos=2;
				imageView=imvDrivingLic;
			}else{
				truePos=pos;
				 if(pos==0){
					imageView=imvSociallicPositive;
				}else if(pos==1){
					imageView=imvSociallicNegative;
				}
			}
			// falls through to the car checks of case 2
		case 2:
			if(pos==2){
				truePos=0;
				imageView=imvCar;
			}else if(pos==4){
				truePos=1;
				imageView=imvDrivingLicense;
			}
			break;
		}
		
		// Replacing in place keeps newLists the same length as set up by setListData.
		newLists.remove(truePos);
		newLists.add(truePos, auditPic);
		if(imageView!=null){
			ImageLoader.getInstance().displayImage(auditPic.getPics(), imageView);
		}
		
	}
	
	/**
	 * 设置listData的集合
	 */
	private void setListData(){
		// Cleared so that the second call, after server data arrives, does not append to the first
		// set.
		newLists.clear();
		switch (auditType) {
		case 0:
			for(int i=0;i<5;i++){
				oldPics.put(i, oldLists.get(i).getPics());
				AuditPic auditPic =oldLists.get(i);
				// Nulling the shared object clears the slot in oldLists too, so each slot starts
				// empty and must get a picture before checKPathIsNull passes; the old value
				// survives only in oldPics.
				auditPic.setPics(null);
				newLists.add(auditPic);
			}
			break;
		case 1:
			int[] i1={0,1,3};
			for(int i=0;i<i1.length;i++){
				// Example: with i = 2 this reads oldLists slot 3 and stores its picture under
				// oldPics key 2.
				oldPics.put(i, oldLists.get(i1[i]).getPics());
				AuditPic auditPic=oldLists.get(i1[i]);
				auditPic.setPics(null);
				newLists.add(auditPic);
			}
			break;
		case 2:
			int[] i2={2,4};
			for(int i=0;i<i2.length;i++){
				oldPics.put(i, oldLists.get(i2[i]).getPics());
				AuditPic auditPic=oldLists.get(i2[i]);
				auditPic.setPics(null);
				newLists.add(auditPic);
			}
			break;
		}
	}
	
	/**
	 * 由对象转换格式
	 * @return
	 */
	private AuditPicForm picTransitionForForm(AuditPic auditPic,int position){
		AuditPicForm auditPicForm=new AuditPicForm(auditPic.getAuditObjectID(), auditPic.getAuditType(), auditPic.getGUID());
		
		List<UploadFileInfo> pics=new ArrayList<UploadFileInfo>();
		if(!StringUtils.isEmpty(auditPic.getPics()) && auditPic.getPics().substring(0, 4).equals("file")){
			pics.add(getUpFile(auditPic.getPics().substring(7), position,auditPic.getFileGUID()));
		}
		auditPicForm.setPics(pics);
		return auditPicForm;
	}
	
	/**
	 * 获取要上传的文件对象
	 * @param path
	 * @return
	 */
	private UploadFileInfo getUpFile(String path,int position,String fileGUID){
		UploadFileInfo u=new UploadFileInfo();
		// Action 1 when there was no original picture at this compact position; otherwise action 2
		// with the old file name, or a bare object with no data when the picture equals the
		// original.
		if(StringUtils.isEmpty(oldPics.get(position))){
			u.setAction(1);
		}else{
			if(oldPics.get(position).equals(newLists.get(position).getPics())){
				return u;
			}
			u.setAction(2);
			u.setOldFileName(oldPics.get(position));
		}
		
		// The picture is sent as Base64 text inside the JSON body.
		String img64=PictureUtil.bitmapToString(new File(path).getPath());
		u.setFileBase64(img64);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The file name is the current time to the second.
		u.setFileName(sdf.format(new Date()));
		// The size is the byte length of the Base64 text, not of the file on disk.
		u.setFileSize(img64.getBytes().length);
		u.setDuration(0);
		u.setFileGUID(fileGUID);
		return u;
	}
	/**
	 * 检查是否都有图片
	 * @return
	 */
	private Boolean checKPathIsNull(){
		// Stops at the first slot with no picture and names its type in the message.
		for(AuditPic auditPic:newLists){
			if(StringUtils.isEmpty(auditPic.getPics())){
				showMessage(AuditType.getEnumForId(auditPic.getAuditType()).getStrValue()+"不能为空");
				return false;
			}
		}
		return true;
	}
	/**
	 * 检查路径是否有更爱
	 * @return
	 */
	private Boolean checKPathIsChange(){
		// Returns true only when every slot still equals its original; one differing slot gives
		// false. Runs after checKPathIsNull, so getPics is not null here.
		for(int i=0;i<newLists.size();i++){
			if(!newLists.get(i).getPics().equals(oldPics.get(i))){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListener()
	{
		imvSociallicPositive.setOnClickListener(new OnPicOnClickListener());
		imvSociallicNegative.setOnClickListener(new OnPicOnClickListener());
		imvDrivingLic.setOnClickListener(new OnPicOnClickListener());
		imvCar.setOnClickListener(new OnPicOnClickListener());
		imvDrivingLicense.setOnClickListener(new OnPicOnClickListener());
		btnApply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					if(checKPathIsNull()){
						if(checKPathIsChange()){
							showMessage("没有修改过图片，不能再认证");
							return;
						}
						auditPicForms=new  ArrayList<AuditPicForm>();
						// For types 0 and 1, compact indexes 0 and 1 are the two vehicle-licence
						// sides. They are merged into one form with two entries in fixed order,
						// and an empty UploadFileInfo keeps the position of a side that is not a
						// local file.
						if(auditType!=2){
							AuditPic auditPic =newLists.get(0);
							List<UploadFileInfo> pics=new ArrayList<UploadFileInfo>();
							if(!StringUtils.isEmpty(auditPic.getPics()) && auditPic.getPics().substring(0, 4).equals("file")){
								pics.add(getUpFile(auditPic.getPics().substring(7), 0,auditPic.getFileGUID()));
							}else{
								UploadFileInfo uploadFileInfo=new UploadFileInfo();
								pics.add(uploadFileInfo);
							}
							AuditPic auditPic1 =newLists.get(1);
							if(!StringUtils.isEmpty(auditPic1.getPics()) && auditPic1.getPics().substring(0, 4).equals("file")){
								pics.add(getUpFile(auditPic1.getPics().substring(7), 1,auditPic1.getFileGUID()));
							}else{
								UploadFileInfo uploadFileInfo=new UploadFileInfo();
								pics.add(uploadFileInfo);
							}
							AuditPicForm auditPicForm=new AuditPicForm(auditPic.getAuditObjectID(), auditPic.getAuditType(), auditPic.getGUID());
							auditPicForm.setPics(pics);
							auditPicForms.add(auditPicForm);
							
							// Compact index 2 is the car for type 0 and the driving licence for
							// type 1.
							auditPicForms.add(picTransitionForForm(newLists.get(2),2));
						}
						
						
						// Type 0 adds slots 3 and 4; type 2 has only compact indexes 0 and 1.
						switch (auditType) {
						case 0:
							auditPicForms.add(picTransitionForForm(newLists.get(3), 3));
							auditPicForms.add(picTransitionForForm(newLists.get(4), 4));
							break;
						case 1:
							break;
						case 2:
							auditPicForms.add(picTransitionForForm(newLists.get(0), 0));
							auditPicForms.add(picTransitionForForm(newLists.get(1), 1));
							break;
						}
						updateApply();
					}
					
				
			}
		});
	}

	
	/**
	 * Maps the clicked view to its full slot, which is used as the request code, and to its
	 * compact index in newLists, which picks the AuditPic to show.
	 */
	private class OnPicOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int truePosition=0;
			if(v.getId() == R.id.imvSociallicPositive){
				truePosition=0;
			}else if(v.getId() == R.id.imvSociallicNegative){
				truePosition=1;
			}else if(v.getId() == R.id.imvCar){
				truePosition=2;
			}else if(v.getId() == R.id.imvDrivingLic){
				truePosition=3;
			}else if(v.getId() == R.id.imvDrivingLicense){
				truePosition=4;
			}
			int position=0;
			switch (auditType) {
			case 0:
				position=truePosition;
				break;
			case 1:
				 if(v.getId() == R.id.imvSociallicPositive){
					 position=truePosition;
				}else if(v.getId() == R.id.imvSociallicNegative){
					 position=truePosition;
				}else if(v.getId() == R.id.imvDrivingLic){
					 position=2;
				}
				break;
			case 2:
				if(v.getId() == R.id.imvCar){
					 position=0;
				}else if(v.getId() == R.id.imvDrivingLicense){
					 position=1;
				}
				break;
			}
			AuditPic auditPic=newLists.get(position);
			Intent intent;
			// An empty slot opens the photo selection screen with extra core set to 1; a filled
			// slot opens LADSetApplyCheckPhoto with its AuditPic.
			if(StringUtils.isEmpty(auditPic.getPics())){
				intent = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto");
				intent.putExtra("core", 1);
				aty.startActivityForResult(intent, truePosition);
			}else{
				intent=new Intent(aty,LADSetApplyCheckPhoto.class);
				intent.putExtra("auditPic", auditPic);
				startActivityForResult(intent,truePosition);
			}
		}

	}


	public void btnBarBack_Click(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		if(resultCode==1){
			String path="file://"+data.getStringExtra("photopath");
			AuditPic auditPic=oldLists.get(requestCode);
			auditPic.setPics(path);
			changNewList(requestCode,auditPic);
		}else if(resultCode==RESULT_OK){
			AuditPic auditPic=(AuditPic) data.getSerializableExtra("auditPic");
			changNewList(requestCode,auditPic);
		}
		
		
	}
	/**
	 * 从网上得到司机审核信息
	 */
	private void getApplyData()
	{
		String urlString = "autobots/Driver/User/api/PerCenter/GetDriverAuditInfo.htm";
		
		new HttpUtilCommon(aty).get(urlString, new HttpCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo retMsg) {
				
				JsonElement data = retMsg.getData();
				// setList overwrites the defaults with the server's records, then setListData
				// rebuilds newLists and oldPics from them.
				if(!data.isJsonNull()){
					Gson gson = JsonUtils.getMyGson();
					List<AuditInfo> resultInfo = gson.fromJson(data,
							new TypeToken<List<AuditInfo>>() {
							}.getType());
					setList(resultInfo);
					setListData();
				}
				}
			
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADSetApplyUpPhoto.this,
						"", "正在加载...");

			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsg) {
				showMessage(retMsg.getMessage());
			}
		});
	}
	/**
	 * 提交申请
	 */
	private void updateApply(){
		AuditDto auditDto = new AuditDto();
		auditDto.setAuditPics(auditPicForms);
		// Type 2 is sent as a car-only audit; every other type as a person-and-car audit.
		if (auditType == 2) {
			auditDto.setAuditFlag(AuditFlag.AuditCar.getValue());
		} else {
			auditDto.setAuditFlag(AuditFlag.AuditPersonAndCar.getValue());
		}
		
		// The DTO is serialised with the app's Gson and posted as a JSON string.
		String params = JsonUtils.getMyGson().toJsonTree(auditDto).toString();
		HttpUtilCommon util = new HttpUtilCommon(this);
		String urlString = "autobots/Driver/User/api/PerCenter/AuditPic.htm";

		util.post(urlString, params, new HttpCallback() {
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty);
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(RetMsgInfo retMsg) {
				UCProgressDialog.hideDialog();
				// Stores the audit status as Wait, then opens the main tab screen and closes this
				// one.
				DataStorage.saveDriverAuditStatus(aty, CheckStatus.Wait.getValue());
				showMessage("提交成功");
				Intent intent = new Intent();
				intent.setAction("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain");
				showActivity(LADSetApplyUpPhoto.this, intent);
				finish();
			}

			@Override
			public void onFailure(RetMsgInfo retMsg) {
				UCProgressDialog.hideDialog();
				showMessage(retMsg.getMessage());
			}

		});
	}
	/**
	 * List adapter over newLists: each row shows the slot's picture in a square and its type name,
	 * and a tap opens the selection or check screen.
	 */
	private class PicAdapter extends BaseAdapter {
		ViewHolder holder;

		@Override
		public int getCount() {
			return newLists.size();
		}

		@Override
		public Object getItem(int position) {
			return newLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(aty).inflate(
						R.layout.item_apply_photo, null);
				holder.imvPhoto = (ImageView) convertView
						.findViewById(R.id.imvPhoto);
				holder.tvTab = (TextView) convertView.findViewById(R.id.tvTab);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 设置显示的图片的大小
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					width / 2, width / 2);
			holder.imvPhoto.setLayoutParams(lp);

			// 添加图片
			final AuditPic auditPic = newLists.get(position);

			ImageLoader.getInstance().displayImage(auditPic.getPics(),
					holder.imvPhoto, OptionsUtils.getPhotoOptions());

			holder.tvTab
					.setText(AuditType.getEnumForId(auditPic.getAuditType())
							.getStrValue());

			final int index = position;
			holder.imvPhoto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent;
					if(StringUtils.isEmpty(auditPic.getPics())){
						intent = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto");
						intent.putExtra("core", 1);
						// The list position is used as the request code.
						startActivityForResult(intent, index);
					}else{
						intent=new Intent(aty,LADSetApplyCheckPhoto.class);
						intent.putExtra("auditPic", auditPic);
						startActivityForResult(intent,index);
					}
				}
			});
			return convertView;
		}
	}
	private class ViewHolder {
		ImageView imvPhoto;
		TextView tvTab;
	}
	
	public int pixelsFromDP(int dp)
	{
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		// Adds 0.5 before truncating to round to the nearest pixel; for example, 80 dp at density
		// 3.0 gives 240.5, which becomes 240.
		return (int) (dp * displayMetrics.density + 0.5f);
	}
}
