/*
 * Runs the driver verification screen: it loads the driver's short profile and any earlier audit
 * pictures from the server, then lets the user enter a name and ID number plus either three
 * document photos (personal audit) or car details (person-and-car audit), and submits the chosen
 * form. The three picture slots are indexed 0 to 2: two SocialLic slots, then the DrivingLic slot.
 * oldLists, newLists and oldPics all use this index, and oldPics keeps the URLs seen at load so
 * getUpFile can tell new, changed and unchanged pictures apart. Picking a photo goes through
 * startActivityForResult with the slot index as request code, and onActivityResult writes the
 * result back into that slot. A personal submit posts base64 pictures to AuditPic and closes the
 * screen; a person-and-car submit posts the car form to UpdateDriver and then opens the photo
 * upload screen.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.SimpleCallback;
import apl.compact.ui.addcarnumber.CarNumberDialog;
import apl.compact.util.DictDataStorage;
import apl.compact.util.JsonUtils;
import apl.compact.util.PictureUtil;
import apl.compact.util.PreferUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.ArraySelectDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarForm;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.CheckStatus;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.DictType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import com.tormevik.android.bumblebee.app.ladlogin.info.UploadFileInfo;
import com.tormevik.android.bumblebee.app.ladset.enumdata.AuditFlag;
import com.tormevik.android.bumblebee.app.ladset.info.AcountDriverShortDetail;
import com.tormevik.android.bumblebee.app.ladset.info.AuditDto;
import com.tormevik.android.bumblebee.app.ladset.info.AuditInfo;
import com.tormevik.android.bumblebee.app.ladset.info.AuditPic;
import com.tormevik.android.bumblebee.app.ladset.info.AuditPicForm;
import com.tormevik.android.bumblebee.app.ladset.info.AuditType;
import com.tormevik.android.bumblebee.app.ladset.info.CarDto;
import com.tormevik.android.bumblebee.app.ladset.info.FinishDto;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LADSetApplyByDriver extends CommonActivity{
	
	private static final int REQ_CODE_SELECT_PHOTO = 100;
	private Button btnApply,btnSave;
	private ScrollView scroll;
	private EditText edtDriverIDCard,edtDriverName;
	private TextView tevtitle,tvCarNumber,tvCarLength,tvCarType,tvRatedLoad,tvRatedVolume;
	private ImageView imvSociallicPositive,imvSociallicNegative,imvDrivingLic;
	private RadioGroup rgAudit;
	private RadioButton rbPersonAudit,rbPersonAndCarAudit;
	/**
	 * Starts as an empty object rather than null, and is replaced only when GetDriverShortDetail
	 * parses successfully. The carId extras later read its car.
	 */
	private AcountDriverShortDetail driverShortDetail = new AcountDriverShortDetail();
	private View uploadPicLayout,lltCarDetail;
	
	private String userId;
	/**
	 * Picture slots as last loaded from the server, or the placeholders from getAcquiescenceList.
	 * After setListData, each entry with its pics cleared is also the object in the same slot of
	 * newLists.
	 */
	private ArrayList<AuditPic> oldLists;
	/**
	 * Picture slots as the user currently has them; this list is validated and submitted.
	 */
	private ArrayList<AuditPic> newLists;
	/**
	 * Picture URL per slot captured by setListData before pics are cleared. getUpFile compares
	 * against it to choose the upload action.
	 */
	private HashMap<Integer, String> oldPics = new HashMap<Integer, String>();
	
	/**
	 * Selected dictionary entries for car length and coach type, filled from the fetched car or
	 * from the selection dialogs. checkEdt requires both GUIDs to be non-empty.
	 */
	private DictInfo carLengthInfo = new DictInfo();
	private DictInfo carTypeInfo = new DictInfo();
	private CarForm carForm = new CarForm();
	
	/**
	 * The audit mode comes from the intent extra "INT" and defaults to ACTION_FIRST_AUDIT. In this
	 * class only ACTION_CAR_AUDIT changes anything, by opening on the person-and-car tab.
	 */
	public static final int ACTION_FIRST_AUDIT = 0;
	public static final int ACTION_REAUDIT = 1;
	public static final int ACTION_CAR_AUDIT = 2;
	private int action;
	
	/**
	 * Values for updateApply's isUpPhoto argument; they select what happens after a successful
	 * UpdateDriver post.
	 */
	public static final int	SaveOnly = 10;
	public static final int ToUnloadPhotoActivity = 11;
	public static final int ToEditingCarActivity = 12;
	
	protected CarNumberDialog numberDialog;
	ArraySelectDialog dialog;
	
	/**
	 * Null when the driver has no car. Then carForm gets an empty car ID and CarDto gets none.
	 */
	private CarShortInfoVo carShortInfoVo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_driver);
		findViews();
		initViews();
		bindListener();
	}
	private void findViews() {
		tvCarNumber = (TextView)findViewById(R.id.tvCarNumber);
		tvRatedLoad = (TextView)findViewById(R.id.tvRatedLoad);
		tvRatedVolume = (TextView)findViewById(R.id.tvRatedVolume);
		tvCarType = (TextView)findViewById(R.id.tvCarType);
		tvCarLength = (TextView)findViewById(R.id.tvCarLength);
		
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		scroll = (ScrollView) findViewById(R.id.scroll);
		
		edtDriverIDCard = (EditText) findViewById(R.id.edtDriverIDCard);
		edtDriverName = (EditText) findViewById(R.id.edtDriverName);
		
		btnApply = (Button) findViewById(R.id.btnApply);
		btnSave = (Button) findViewById(R.id.btnSave);
		
		rgAudit = (RadioGroup) findViewById(R.id.rgAudit);
		rbPersonAudit = (RadioButton) findViewById(R.id.rbPersonAudit);
		rbPersonAndCarAudit = (RadioButton) findViewById(R.id.rbPersonAndCarAudit);
		
		uploadPicLayout = findViewById(R.id.uploadPicLayout);
		lltCarDetail = findViewById(R.id.lltCarDetail);
		
		imvSociallicPositive = (ImageView) findViewById(R.id.imvSociallicPositive);
		imvSociallicNegative = (ImageView) findViewById(R.id.imvSociallicNegative);
		imvDrivingLic = (ImageView) findViewById(R.id.imvDrivingLic);
	}
	
	private void initViews() {
		tevtitle.setText("用户认证");
		// userId must be read before getAcquiescenceList, because the placeholder AuditPics take
		// it as their object ID.
		userId = PreferUtils.getUserInfoCheckByPfM(aty).getPersonID();
		oldLists = getAcquiescenceList();
		newLists = new ArrayList<AuditPic>();
		// The first call fills newLists with three entries right away, so a picture tap before the
		// server answers still finds a slot.
		setListData();
		action = getIntent().getIntExtra("INT",ACTION_FIRST_AUDIT);
		// Both requests are asynchronous and independent, so their callbacks may run in either
		// order after initViews returns.
		netTaskGetDriverShortDetail();
		netTaskGetDriverAuditInfo();

		if(action==ACTION_CAR_AUDIT){
			rbPersonAndCarAudit.setChecked(true);
			changeAuditType(R.id.rbPersonAndCarAudit);
		}
	}
	
	/**
	 * Switches between the two tabs: the personal tab shows the picture uploads, and any other id
	 * shows the car detail block. The checked button is highlighted in yellow with an underline.
	 */
	private void changeAuditType(int rbId) {
		if (rbId == R.id.rbPersonAudit) {
			uploadPicLayout.setVisibility(View.VISIBLE);
			lltCarDetail.setVisibility(View.GONE);
			rbPersonAudit.setTextColor(getResources().getColor(R.color.yellow));
			rbPersonAudit.setBackground(getResources().getDrawable(R.drawable.bg_underline_yellow));
			rbPersonAndCarAudit.setTextColor(getResources().getColor(R.color.font_color_darkblack));
			rbPersonAndCarAudit.setBackground(null);
		} else {
			uploadPicLayout.setVisibility(View.GONE);
			lltCarDetail.setVisibility(View.VISIBLE);
			rbPersonAudit.setTextColor(getResources().getColor(R.color.font_color_darkblack));
			rbPersonAudit.setBackground(null);
			rbPersonAndCarAudit.setTextColor(getResources().getColor(R.color.yellow));
			rbPersonAndCarAudit.setBackground(getResources().getDrawable(R.drawable.bg_underline_yellow));
		}
	}
	
	private void netTaskGetDriverShortDetail() {
		new HttpUtilCommon(aty).get("autobots/Driver/User/api/PerCenter/GetDriverShortDetail.htm", new SimpleCallback(this) {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// If parsing yields null, the previous driverShortDetail and the fields stay
				// untouched.
				AcountDriverShortDetail driver = JsonUtils.toObject(retMsgInfo.getData(), AcountDriverShortDetail.class);
				if(driver!=null){
					driverShortDetail = driver;
					edtDriverName.setText(driver.getMyName());
					if(driver.getCar()!=null){
						CarShortInfoVo car = driver.getCar();
						carShortInfoVo = car;
						// The length entry gets both GUID and value, while the type entry gets
						// only a GUID. This matches what the two dialogs later use to preselect:
						// value for length, GUID for type.
						carLengthInfo.setGUID(car.getCarLengthDictGuid());
						carLengthInfo.setValue(car.getCarLength());
						carTypeInfo.setGUID(car.getCarCoachDictGuid());
						tvCarNumber.setText(car.getPlateNumber());
						tvRatedVolume.setText(car.getRatedVolume()+"");
						// The rated values keep their fraction, so a rated load of 12.8 shows as
						// "12.8" and is later sent as 12.8.
						tvRatedLoad.setText(car.getRatedLoad()+"");
						tvCarLength.setText(car.getCarLength());
						tvCarType.setText(car.getCarCoachType());
						}
				}
			}
		});
	}
	
	private void netTaskGetDriverAuditInfo() {

		String urlString = "autobots/Driver/User/api/PerCenter/GetDriverAuditInfo.htm";
		new HttpUtilCommon(aty).get(urlString, new HttpCallback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				LADSetApplyByDriver.this.showMessage(retMsgInfo.getMessage());
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// The data is parsed into an AuditInfo list. setList overwrites the matching slots
				// of oldLists, and setListData then rebuilds newLists and oldPics from them.
				List<AuditInfo> resultInfo = JsonUtils.getMyGson().fromJson(retMsgInfo.getData(), 
						new TypeToken<List<AuditInfo>>() {}.getType());
				setList(resultInfo);
				setListData();
			}
		});
	}

	/** 加载数据 */
	private void setList(List<AuditInfo> infos) {
		// Maps each server audit record onto the fixed slots by its audit type. Types other than
		// SocialLic and DrivingLic are skipped, and each record is expected to carry at least one
		// picture with a GUID at the same position.
		for(AuditInfo auditInfo : infos){
			List<String> pics = auditInfo.getPics();
			List<String> picGuids = auditInfo.getPicGuids();
			
			switch(AuditType.getEnumForId(auditInfo.getAuditType())){
				case SocialLic:
					// With two or more pictures, the first two fill slots 0 and 1. With exactly
					// one, it fills slot 0 and slot 1 gets empty pic and GUID strings.
					if(pics.size()>1){
						AuditPic auditPic = new AuditPic(auditInfo.getAuditObjectID(),auditInfo.getAuditType(),auditInfo.getGUID(), pics.get(0),picGuids.get(0));
						changOldList(0,auditPic);
						auditPic = new AuditPic(auditInfo.getAuditObjectID(),auditInfo.getAuditType(),auditInfo.getGUID(), pics.get(1),picGuids.get(1));
						changOldList(1,auditPic);
					}else{
						AuditPic auditPic = new AuditPic(auditInfo.getAuditObjectID(),auditInfo.getAuditType(),auditInfo.getGUID(), pics.get(0),picGuids.get(0));
						changOldList(0,auditPic);
						auditPic = new AuditPic(auditInfo.getAuditObjectID(),auditInfo.getAuditType(),auditInfo.getGUID(), "","");
						changOldList(1,auditPic);
					}
					break;
				case DrivingLic:
					// Only the first DrivingLic picture is used, and it goes to slot 2.
					AuditPic auditPic = new AuditPic(auditInfo.getAuditObjectID(),auditInfo.getAuditType(),auditInfo.getGUID(),pics.get(0),picGuids.get(0));
					changOldList(2,auditPic);
					break;
				default:break;
			}
		}
	}

	private void changOldList(int index, AuditPic auditPic) {
		// Removing and then re-inserting at the same index keeps the list at three entries with
		// the slot order unchanged.
		oldLists.remove(index);
		oldLists.add(index, auditPic);
	}
	/** 获取空的请求列表 */
	private ArrayList<AuditPic> getAcquiescenceList() {
		// Builds the three default slots in slot order (SocialLic, SocialLic, DrivingLic), all
		// owned by the current userId. These are used until the server returns audit info.
		ArrayList<AuditPic> arrayList = new ArrayList<AuditPic>();
		AuditPic auditPic = new AuditPic(userId,AuditType.SocialLic.getValue());
		arrayList.add(auditPic);
		auditPic = new AuditPic(userId,AuditType.SocialLic.getValue());
		arrayList.add(auditPic);
		auditPic = new AuditPic(userId,AuditType.DrivingLic.getValue());
		arrayList.add(auditPic);
		return arrayList;
	}
	/** 记录原图片地址并重置新列表 */
	private void setListData() {
		// For each slot, the current URL is saved in oldPics, pics is set to null, and the same
		// object goes into newLists. Every slot therefore starts empty and must be re-picked or
		// confirmed before checkPathIsNull passes.
		newLists.clear();
		for (int i = 0; i < 3; i++) {
			oldPics.put(i, oldLists.get(i).getPics());
			AuditPic ap = oldLists.get(i);
			ap.setPics(null);
			newLists.add(ap);
		}
	}

	private void bindListener() {
		// Returning false lets the ScrollView still handle the touch, so scrolling works while the
		// keyboard is hidden.
		scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputMethod();
				return false;
			}
		});
		btnApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(rgAudit.getCheckedRadioButtonId()==R.id.rbPersonAudit){//个人认证
					AuditDto ad = getAuditDtoFromView();
					if(checkContentAuditPic(ad)){
						netTaskAuditPic(ad);
					}
				}else{//车辆认证
					AuditDto ad = getAuditDtoFromView();
					// && short-circuits, so the car fields are checked, and carForm filled, only
					// after the name and ID pass.
					if(checkNameAndSocialLic(ad) && checkEdt()){
						FinishDto finishDto = getFinishDtoFromView();
						netTaskUpdateDriver(finishDto);
					}
				}
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// Keeps the tab styling in step with any change of the checked button, including the one
		// made in initViews.
		rgAudit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				changeAuditType(checkedId);
			}
		});
		
		imvSociallicPositive.setOnClickListener(new OnPicOnClickListener());
		imvSociallicNegative.setOnClickListener(new OnPicOnClickListener());
		imvDrivingLic.setOnClickListener(new OnPicOnClickListener());
		
		tvCarNumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The dialog is built once and reused. Each show presets the province and passes
				// the current plate so the dialog opens on it.
				if (numberDialog == null) {
					numberDialog = new CarNumberDialog(aty);
					numberDialog.setOnCarNumberSelectListener(new CarNumberDialog.OnCarNumberSelectListener() {

						@Override
						public void onCarNumberSelect(String carNumber) {
							tvCarNumber.setText(carNumber);
						}
					});
				}
				numberDialog.setProvince("浙");
				numberDialog.show(tvCarNumber.getText().toString());
			}
		});
		tvCarLength.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeCarLength(tvCarLength);
			}
		});
		tvCarType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeCarType(tvCarType);
			}
		});
	}

	
	private void changeCarLength(final TextView textView) {
		List<DictInfo> carLengthList = new ArrayList<DictInfo>();
		// If no dictionary data is stored for the type, no dialog opens and the selection stays as
		// it was.
		carLengthList = DictDataStorage.getDictInfo(getApplicationContext(), DictType.CarLength);
		if (carLengthList != null) {
			dialog = new ArraySelectDialog(this, "车长", carLengthList, new ArraySelectDialog.DialogSelectListener() {
						
						@Override
						public void backSelect(Object dictionary) {
							dialog.dismiss();
							carLengthInfo = (DictInfo) dictionary;
							textView.setText(carLengthInfo.getName());
						}
					},carLengthInfo==null?"":carLengthInfo.getValue());
			dialog.show();
		}		
	}

	private void changeCarType(final TextView textView) {
		List<DictInfo> carTypeList = new ArrayList<DictInfo>();
		carTypeList = DictDataStorage.getDictInfo(getApplicationContext(), DictType.CompartmentType);
		if(carTypeList!=null){
			dialog = new ArraySelectDialog(this, "车型", carTypeList, new ArraySelectDialog.DialogSelectListener() {
				
				@Override
				public void backSelect(Object dictionary) {
					dialog.dismiss();
					carTypeInfo = (DictInfo)dictionary;
					textView.setText(carTypeInfo.getName());
				}
			},carTypeInfo==null?"":carTypeInfo.getGUID());
			dialog.show();
		}
	}

	private boolean checkEdt(){
		boolean result = true;
		
		// Fills carForm step by step while validating. The nested order means only the first
		// missing field is reported: plate, length, type, load, then volume.
		if(carShortInfoVo!=null)carForm.setCarID(carShortInfoVo.getCarID());
		else carForm.setCarID("");
	
		String PlateNumber = tvCarNumber.getText().toString();
		if (!StringUtils.isEmpty(PlateNumber)) {
			carForm.setPlateNumber(PlateNumber);
			if (carLengthInfo != null && !StringUtils.isEmpty(carLengthInfo.getGUID())) {
				carForm.setCarLengthDictGUID(carLengthInfo.getGUID());
				if (carTypeInfo != null && !StringUtils.isEmpty(carTypeInfo.getGUID())) {
					carForm.setCoachTypeDictGUID(carTypeInfo.getGUID());
					if (!StringUtils.isEmpty(tvRatedLoad.getText().toString())) {
						// Load and volume are parsed from the text views as floats. Here they go
						// into carForm, while getFinishDtoFromView parses the same texts again as
						// doubles.
						carForm.setRatedLoad(Float.valueOf(tvRatedLoad.getText().toString()));
						if (!StringUtils.isEmpty(tvRatedVolume.getText().toString())) {
							carForm.setRatedVolume(Float.valueOf(tvRatedVolume.getText().toString()));
						}else{
							showMessage("体积不能为空");
							result=false;
						}
					}else{
						showMessage("载重不能为空");
						result=false;
					}
				} else{
					showMessage("车型不能为空");
					result=false;
				}
			} else {
				showMessage("车长不能为空");
				result=false;
			}
		} else {
			showMessage("车牌不能为空");
			result=false;
		}
		
		return result;
	}
	private class OnPicOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The slot index is taken from the tapped view's id and also serves as the request
			// code, so onActivityResult can map the result back to the slot.
			int index = 0;
			if(v.getId()==R.id.imvSociallicPositive){
				index = 0;
			}else if(v.getId()==R.id.imvSociallicNegative){
				index = 1;
			}else if(v.getId()==R.id.imvDrivingLic){
				index = 2;
			}
			AuditPic ap = newLists.get(index);
			// An empty slot opens the photo picker by its action string. A filled slot opens
			// LADSetApplyCheckPhoto with the AuditPic so the picture can be viewed or replaced.
			if(StringUtils.isEmpty(ap.getPics())){
				Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto");
				intent.putExtra("core", 1);
				aty.startActivityForResult(intent,index);
			}else{
				Intent intent = new Intent(aty,LADSetApplyCheckPhoto.class);
				intent.putExtra("auditPic",ap);
				startActivityForResult(intent, index);
			}
		}
	}
	
	private void changNewList(int requestCode,AuditPic ap) {
		// Replaces the slot object in newLists and shows its picture in the matching ImageView. A
		// request code outside 0 to 2 selects no view.
		newLists.remove(requestCode);
		newLists.add(requestCode, ap);
		ImageView imv = null;
		if(requestCode==0){
			imv = imvSociallicPositive;
		}else if(requestCode==1){
			imv = imvSociallicNegative;
		}else if(requestCode==2){
			imv = imvDrivingLic;
		}
		if(imv!=null){ImageLoader.getInstance().displayImage(ap.getPics(), imv);}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 1){
			String photoPath = "file://" + data.getStringExtra("photopath");
			AuditPic ap = oldLists.get(requestCode);
			ap.setPics(photoPath);
			changNewList(requestCode, ap);
		}else if(resultCode==RESULT_OK){
			AuditPic ap = (AuditPic) data.getSerializableExtra("auditPic");
			changNewList(requestCode, ap);
		}
	}

	private boolean checkContentAuditPic(AuditDto ad){
		boolean result = true;
		// The name and ID are checked first; the three pictures are checked only if those pass.
		if(!checkNameAndSocialLic(ad)){
			result = false;
		}else if(checkPathIsNull()){
			result = false;
		}
		return result;
	}
	private boolean checkNameAndSocialLic(AuditDto ad){
		boolean result = true;
		if(StringUtils.isEmpty(ad.getMyName())){
			showMessage("请输入姓名");
			result = false;
		}else if(StringUtils.isEmpty(ad.getSocialLic())){
			showMessage("请输入身份证号");
			result = false;
		}else if(ad.getSocialLic().length()<18){
			showMessage("请输入长度为18位的身份证号");
			result = false;
		}
		return result;
	}
	
	private FinishDto getFinishDtoFromView(){
		FinishDto finishDto = new FinishDto();
		finishDto.setMyName(edtDriverName.getText().toString());
		finishDto.setSocialLic(edtDriverIDCard.getText().toString());
		
		CarDto carDto = new CarDto();
		// Builds the car part from the views and selected dictionary entries. It relies on
		// checkEdt having already passed, so the load and volume texts are non-empty.
		if(carShortInfoVo != null)carDto.setCarID(carShortInfoVo.getCarID());
		carDto.setPlateNumber(tvCarNumber.getText().toString());
		carDto.setCarLengthDictGUID(carLengthInfo.getGUID());
		carDto.setCoachTypeDictGUID(carTypeInfo.getGUID());
		carDto.setRatedLoad(Double.valueOf(tvRatedLoad.getText().toString()));
		carDto.setRatedVolume(Double.valueOf(tvRatedVolume.getText().toString()));
		finishDto.setCarDto(carDto);
		
		return finishDto;
	}
	
	private AuditDto getAuditDtoFromView(){
		AuditDto ad = new AuditDto();
		ad.setMyName(edtDriverName.getText().toString());
		// The audit flag follows the selected tab: AuditPerson for the personal tab and
		// AuditPersonAndCar otherwise.
		if(rgAudit.getCheckedRadioButtonId()==R.id.rbPersonAudit){//个人认证
			ad.setAuditFlag(AuditFlag.AuditPerson.getValue());
		}else{//车辆认证
			ad.setAuditFlag(AuditFlag.AuditPersonAndCar.getValue());
		}
		ad.setSocialLic(edtDriverIDCard.getText().toString());
		return ad;
	}
	private Boolean checkPathIsNull(){
		boolean result = false;
		// Stops at the first slot without a picture and reports its audit type's label. A missing
		// back side of the SocialLic therefore shows the same message as a missing front.
		for(AuditPic ap : newLists){
			if(StringUtils.isEmpty(ap.getPics())){
				showMessage(AuditType.getEnumForId(ap.getAuditType()).getStrValue()+"不能为空");
				result = true;
				break;
			}
		}
		return result;
	}
	private void netTaskAuditPic(AuditDto ad) {
		List<AuditPicForm> auditPicForms = new ArrayList<AuditPicForm>();
		
		// Both SocialLic slots go into one form, which takes its object ID, type and GUID from
		// slot 0.
		AuditPic ap = newLists.get(0);
		List<UploadFileInfo> list = new ArrayList<UploadFileInfo>();
		if(!StringUtils.isEmpty(ap.getPics()) && ap.getPics().substring(0, 4).equals("file")){
			list.add(getUpFile(ap.getPics().substring(7),0,ap.getFileGUID()));
		}else{
			// A remote or empty picture still adds an empty UploadFileInfo, so the list always
			// holds two entries for the two SocialLic sides.
			list.add(new UploadFileInfo());
		}
		AuditPic ap1 = newLists.get(1);
		if(!StringUtils.isEmpty(ap1.getPics()) && ap1.getPics().substring(0, 4).equals("file")){
			list.add(getUpFile(ap1.getPics().substring(7),1,ap1.getFileGUID()));
		}else{
			list.add(new UploadFileInfo());
		}
		AuditPicForm auditPicForm = new AuditPicForm(ap.getAuditObjectID(),ap.getAuditType(),ap.getGUID());
		auditPicForm.setPics(list);
		auditPicForms.add(auditPicForm);
		
		// The DrivingLic slot becomes its own form. Its list stays empty when the picture is not a
		// local file.
		auditPicForms.add(picTransitionForForm(newLists.get(2), 2));
		
		ad.setAuditPics(auditPicForms);
		
		String json = JsonUtils.getMyGson().toJsonTree(ad).toString();
		new HttpUtilCommon(this).post("autobots/Driver/User/api/PerCenter/AuditPic.htm", json, new HttpCallback() {
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty);
			}
			@Override
			public void onFinish() {}
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				UCProgressDialog.hideDialog();
				LADSetApplyByDriver.this.showMessage("提交成功");
				// After a successful submit, the audit status is saved locally as Wait before the
				// screen closes.
				DataStorage.saveDriverAuditStatus(aty, CheckStatus.Wait.getValue());
				DataStorage.saveDriverAuditStatusing(aty);
				finish();
			}

			@Override
			public void onFailure(RetMsgInfo errInfo) {
				UCProgressDialog.hideDialog();
				LADSetApplyByDriver.this.showMessage(errInfo.getMessage());
			}
		});
	}
	
	private void netTaskUpdateDriver(FinishDto finishDto) {
		String json = JsonUtils.getMyGson().toJsonTree(finishDto).toString();
		new HttpUtilCommon(this).post("autobots/Driver/User/api/PerCenter/UpdateDriver.htm", json, new SimpleCallback(this) {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				Intent intent = new Intent(aty, LADSetApplyUpPhoto.class);
				// The car ID is taken from the fetched driver detail. It falls back to "0" when
				// there is no detail or the driver has no car.
				intent.putExtra("carId", driverShortDetail==null?"0":driverShortDetail.getCar()==null?"0":driverShortDetail.getCar().getCarID());
				startActivity(intent);
			}
		});
	}
	/**
	 * Converts one slot into a form with at most one upload entry, built by getUpFile for local
	 * files only.
	 */
	private AuditPicForm picTransitionForForm(AuditPic ap,int index){
		AuditPicForm auditPicForm = new AuditPicForm(ap.getAuditObjectID(),ap.getAuditType(),ap.getGUID());
		List<UploadFileInfo> list = new ArrayList<UploadFileInfo>();
		if(!StringUtils.isEmpty(ap.getPics()) && ap.getPics().substring(0, 4).equals("file")){
			list.add(getUpFile(ap.getPics().substring(7),index,ap.getFileGUID()));
		}
		auditPicForm.setPics(list);
		return auditPicForm;
	}
	/** 获取对应的附件信息 */
	private UploadFileInfo getUpFile(String path,int index,String fileGuid){
		UploadFileInfo upFile = new UploadFileInfo();
		// The action is chosen against the URL seen at load. With no earlier URL it is 1 (new). If
		// the current pic equals the earlier URL, an empty entry is returned without reading the
		// file. Otherwise it is 2 (modify), and the earlier URL is sent as the old file name.
		if(StringUtils.isEmpty(oldPics.get(index))){
			// 新增
			upFile.setAction(1);
		}else{
			if(oldPics.get(index).equals(newLists.get(index).getPics())){
				return upFile;
			}else{
				// 修改
				upFile.setAction(2);
				upFile.setOldFileName(oldPics.get(index));
			}
		}
		// The file is encoded to a Base64 string by PictureUtil.
		String imgStr = PictureUtil.bitmapToString(new File(path).getPath());
		upFile.setFileBase64(imgStr);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The file name is the current local time formatted as yyyy-MM-dd HH:mm:ss, so two uploads
		// in the same second get the same name.
		upFile.setFileName(sdf.format(new Date()));
		// The size sent is the byte length of the Base64 text, not of the image file. For example,
		// 3 image bytes encode to 4 characters and are reported as 4.
		upFile.setFileSize(imgStr.getBytes().length);
		upFile.setDuration(0);
		upFile.setFileGUID(fileGuid);
		return upFile;
	}
	
	
	/**
	 * Posts driverShortDetail to UpdateDriver and branches on isUpPhoto. ToUnloadPhotoActivity
	 * opens the photo upload and closes this screen; ToEditingCarActivity opens car editing with
	 * the current name and ID; SaveOnly shows the server message and returns to the main tab.
	 */
	private void updateApply(final int isUpPhoto,final boolean isShowDialog){
		String urlString = "autobots/Driver/User/api/PerCenter/UpdateDriver.htm";
		RequestParams params = new RequestParams();
		params.put(null, driverShortDetail);
		
		new HttpUtilCommon(aty).post(urlString, params, new HttpCallback() {

			@Override
			public void onStart() {
				if(isShowDialog){
					UCProgressDialog.showProgressDialog(LADSetApplyByDriver.this, "", "正在提交...");
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				LADSetApplyByDriver.this.showMessage(retMsgInfo.getMessage());
			}
			@Override
			public void onFinish() {
				if(isShowDialog)UCProgressDialog.hideDialog();
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				if(isUpPhoto==ToUnloadPhotoActivity){
					Intent intent = new Intent(aty, LADSetApplyUpPhoto.class);
					intent.putExtra("carId", driverShortDetail==null?"0":driverShortDetail.getCar()==null?"0":driverShortDetail.getCar().getCarID());
					// The extra auditType 1 is added only when the driver has no car.
					if(carShortInfoVo==null)intent.putExtra("auditType", 1);
					startActivity(intent);
					finish();
				}else if(isUpPhoto==ToEditingCarActivity){
					Intent intent = new Intent(aty, LADSetEditingCar.class);
					intent.putExtra("type", 3);
					intent.putExtra("carShortInfoVo", carShortInfoVo);
					intent.putExtra("DriverName", edtDriverName.getText().toString());
					intent.putExtra("DriverIDCard", edtDriverIDCard.getText().toString());
					startActivity(intent);
				}else if(isUpPhoto==SaveOnly){
					LADSetApplyByDriver.this.showMessage(retMsgInfo.getMessage());
					Intent intent = new Intent();
					intent.setAction("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain");
					startActivity(intent);
					finish();
				}
			}
		});
	}
	/**
	 * Hides the soft keyboard before closing so it does not stay up over the previous screen.
	 */
	public void btnBarBack_Click(View v) {
		hideSoftInputMethod();
		finish();
	}
}
