/*
 * Driver's personal-centre screen. On create it shows the MyIndexPerInfo cached in DataStorage.
 * Each onResume then fetches a fresh copy by GET, redraws it with initEntData, stores it in the
 * shared perInfo field and saves it back to storage. The QR dialog reads that same perInfo field,
 * so it shows whichever copy was loaded last. The avatar is loaded through ImageLoader, and a
 * blurred copy of it becomes the header background. The my-car handler fetches the car record and
 * opens either the car editor or the car details screen.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.qr.EncodeQR;
import apl.compact.util.BitmapUtil;
import apl.compact.util.ComMessageUitl;
import apl.compact.util.JsonUtils;
import apl.compact.util.OptionsUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.SystemTool;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;
import apl.compact.widget.CircleImageView;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.CheckStatus;
import com.tormevik.android.bumblebee.app.ladset.info.MyIndexPerInfo;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LADSet extends CommonActivity {
	
	private TextView tvName,tvTaskNum,tvIntegral,tvMobile;
	private CircleImageView imvIcon;
	private ImageView imvApplyStatus,imvQR;
	/**
	 * Starts as the cached copy and is replaced after each successful fetch; initQRDialog reads
	 * it.
	 */
	private MyIndexPerInfo perInfo;
	/**
	 * Side length in pixels of the square QR image, two thirds of the screen width; for example,
	 * 1080 * 2 / 3 = 720.
	 */
	private int width;
	private LinearLayout backgroundLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladset);
		
		findViews();
		initViews();
		bindListener();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs when returning from child screens, so changes made there show up here
		// after the refetch.
		getDriverData();
		
		// Runs on every resume, independently of the driver fetch.
		ComMessageUitl.updateMyImInfo(LADSet.this);
	}
	
	private void findViews() {
		tvName = (TextView) findViewById(R.id.tvName);
		tvTaskNum = (TextView) findViewById(R.id.tvTaskNum);
		tvIntegral = (TextView) findViewById(R.id.tvIntegral);
		tvMobile = (TextView) findViewById(R.id.tvMobile);
		imvIcon =(CircleImageView) findViewById(R.id.imvIcon);
		imvApplyStatus =(ImageView) findViewById(R.id.imvApplyStatus);

		imvQR = (ImageView) findViewById(R.id.imvQR);
		backgroundLayout = (LinearLayout)findViewById(R.id.backgroundLayout);
	}

	private void initViews() {
		width=getWindowManager().getDefaultDisplay().getWidth()*2/3;
		// Cached data fills the screen at once, before the network reply arrives.
		perInfo = DataStorage.getMyIndexPerInfo(aty);
		initEntData(perInfo);
	}
	
	private void bindListener(){
		imvQR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initQRDialog();
			}
		});
	}
	
	/**
	 * Holds the most recently built dialog; each QR tap builds and shows a new one.
	 */
	CommonDialog dialog ;
	public void initQRDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_erweima, null);
        RoundImageView firmhead_imv = (RoundImageView) view.findViewById(R.id.firmhead_imv);
        TextView firmname_tev = (TextView) view.findViewById(R.id.firmname_tev);
        ImageView erweima_imv = (ImageView) view.findViewById(R.id.firmerweima_imv);
        // The same width is used for both dimensions to keep the QR code square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);//两参数 分别是宽，高
        erweima_imv.setLayoutParams(params);
        ImageLoader.getInstance()
				.displayImage(perInfo.getHdpic(), firmhead_imv, OptionsUtils.getUserOptions());
        // Shows the real name, falling back to the nickname when the real name is empty.
        firmname_tev.setText(TextUtils.isEmpty(perInfo.getMyName()) ? perInfo.getNiChen():perInfo.getMyName());
        // The encoded text is "Driver:" followed by the person ID.
        EncodeQR.createQRImage(erweima_imv,"Driver:"+perInfo.getPersonID());
        dialog =new CommonDialog(this);
        // Hides the dialog's button row so that only the inflated content is shown.
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogContentView(view);
		DialogUtil.setMiddleDialog(dialog);
        dialog.show();
	}
	
	public void btnBarBack_Click(View view) {
		finish();
	}
	public void ONCLICK_DETAILS(View view) {//查看司机信息
		showActivity(this, LADSetDriverDetails.class);
	}
	
	/**
	 * The fetch result decides which car screen opens.
	 */
	public void ONCLICK_MY_CAR(View view) {//我的车辆
		getCarData();
	}

	public void ONCLICK_BREAK_RULES(View view) {
		showMessage("该功能暂未实现");
	}
	
	public void ONCLICK_RECOMMEND(View view) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "软件");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "我用示例应用拉货赚钱，特别好，你也来试试\nhttp://app.example/dl/");
		startActivity(Intent.createChooser(shareIntent, "分享到第三方应用"));
	}
	
	public void ONCLICK_HELP(View view) {
		SystemTool.goToDialingInterface(this, "4000000000");
	}
	
	
	
	public void ONCLICK_SET(View view) {//设置
		showActivity(this, LADSetDetails.class);
	}

	@SuppressLint("NewApi")
	private void initEntData(MyIndexPerInfo perInfo) {
		// setText comes before append, so each repeated call resets the name line instead of
		// appending the nickname a second time.
		tvName.setText(perInfo.getMyName());
		String nichen;
		if(StringUtils.isEmpty(perInfo.getNiChen())){
			// A single space keeps the brackets readable when there is no nickname.
			nichen=" ";
		}else {
			nichen=perInfo.getNiChen();
		}
		SpannableString span =new SpannableString("(昵称："+nichen+")");  
		// Both spans cover the whole bracketed text: white colour, and 13 in dip units because the
		// second argument is true.
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, span.length(),  
		                          Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 
		span.setSpan(new AbsoluteSizeSpan(13,true), 0, span.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tvName.append(span); 
		tvTaskNum.setText(String.valueOf(perInfo.getFinishOrders()));
		tvIntegral.setText(String.valueOf(perInfo.getCredit()));
		tvMobile.setText(perInfo.getMobile());
		// Only Pass shows the passed badge; every other status, including an unmatched id, shows
		// the not-passed badge.
		if(CheckStatus.Pass==CheckStatus.getEnumForId(perInfo.getDriverAuditStatus())){
			imvApplyStatus.setBackgroundResource(R.drawable.imv_driver_check_pass);
		}else{
			imvApplyStatus.setBackgroundResource(R.drawable.imv_driver_check_nopass);
		}
		System.out.println(">>>>>234>>>getHdpic="+perInfo.getHdpic());
		ImageLoader.getInstance().displayImage(perInfo.getHdpic(), imvIcon, OptionsUtils.getUserOptions());
		//模糊效果
		if(StringUtils.isNotEmpty(perInfo.getHdpic())){
			ImageLoader.getInstance()
			.loadImage(perInfo.getHdpic(), BitmapUtil.getFastblurImageLoadingListener(aty,backgroundLayout));
		}
	}
	
	/**
	 * Blurs the avatar with radius 70 on a background thread and sets the result as the header
	 * background only if it is non-null.
	 */
	private class BackgroundAsyncTask extends AsyncTask<String, Void, Bitmap> { 

		@Override  
	    protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = BitmapUtil.fastblur(aty,ImageLoader.getInstance().loadImageSync(perInfo.getHdpic()), 70);  
	        return bitmap;  
	    }

		@SuppressLint("NewApi") @Override  
	    protected void onPostExecute(Bitmap result) {  
	        if(result != null){  
	        	backgroundLayout.setBackground(new BitmapDrawable(getResources(), result));  
	        }
	    }
	}
	
	private void getDriverData() {
		String urlString = "autobots/Driver/User/api/PerCenter/MyIndex.htm";
		new HttpUtilCommon(aty).get(urlString, new HttpCallback() {
			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement je = retMsgInfo.getData();
				// A JSON null in the data field leaves both the display and the cache unchanged.
				if (!je.isJsonNull()) {
					// This local variable shadows the field; the field is assigned explicitly two
					// lines below.
					MyIndexPerInfo perInfo =JsonUtils.getMyGson().fromJson(je, MyIndexPerInfo.class);
					if (perInfo != null) {
						System.out.println(">>>>254>>>perInfo="+perInfo);
						initEntData(perInfo);
						// The field is updated before saving, so the QR dialog and the stored copy
						// match what is shown.
						LADSet.this.perInfo=perInfo;
						DataStorage.saveMyIndexPerInfo(perInfo,aty);
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

			}
		});
	}
	
	private void getCarData() {	
		// onFinish hides this dialog.
		UCProgressDialog.showProgressDialog(this, "", "获取信息中...");
		String urlString = "autobots/Driver/Car/api/Per/MyCarInfo.htm";
		new HttpUtilCommon(aty).get(urlString, new HttpCallback() {
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				CarShortInfoVo resultInfo = JsonUtils.toObject(retMsgInfo.getData(), CarShortInfoVo.class);
				// A null record means the driver has no car yet, so the editor opens; otherwise
				// the record is passed as the "carInfo" extra.
				if (resultInfo == null) {
					showActivity(LADSetEditingCar.class);
				} else {
					Intent intent = new Intent(aty, LADSetSelfCarDetails.class);
					intent.putExtra("carInfo", resultInfo);
					startActivity(intent);
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

			}
		});
	}
}
