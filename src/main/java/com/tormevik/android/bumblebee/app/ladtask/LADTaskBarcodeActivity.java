/*
 * Shows a barcode for a value passed in the intent and closes when the base layout is tapped. The
 * symbology id from the intent is mapped through BarcodeType to a ZXing format. The image is drawn
 * nearly as wide as the screen, and the value is shown as text below it.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.qr.EncodeQR;
import com.tormevik.android.bumblebee.app.qr.view.BarcodeType;
import com.tormevik.android.common.resource.util.AppUtils;

/**
 * APP任务单号条码界面
 *
 */
public class LADTaskBarcodeActivity extends CommonActivity implements View.OnClickListener{

	/***条码图片*/private ImageView barcodeImage;
	/***条码文字*/private TextView barcodeText;
	/***基础Layout*/private LinearLayout baseLayout;
	/***条码数据*/private String barcodeValue;
	/***条码类型*/private String barcodeSymbology;
	/***屏幕宽度*/private int screenWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the zoom in and zoom out animations for the transition into this screen.
		overridePendingTransition(R.anim.barcode_zoom_in, R.anim.barcode_zoom_out);
		setContentView(R.layout.activity_task_bar_code);
		initViews();		
		initData();
	}

	private void initViews(){
		barcodeImage = (ImageView) findViewById(R.id.imvBarcode);
		barcodeText = (TextView) findViewById(R.id.tvBarCode);
		baseLayout = (LinearLayout) findViewById(R.id.lltBase);
		
		baseLayout.setOnClickListener(this);
	}

	private void initData() {
		barcodeValue = this.getIntent().getStringExtra("barcode");
		barcodeSymbology = this.getIntent().getStringExtra("barcodeSymbology");

		// The "barcodeSymbology" extra picks the ZXing format used to encode "barcode".
		BarcodeFormat barcodeFormat = BarcodeType.getEnumForId(barcodeSymbology).getFormat();

		//生成条码
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		screenWidth = point.x;
		// The image is the screen width less 20dp wide and 100dp tall, so it nearly fills the
		// width on any display.
		EncodeQR.createBarCodeImage(barcodeImage,barcodeValue,barcodeFormat, screenWidth-AppUtils.dp2px(this,20), AppUtils.dp2px(this,100));
		//显示条码文字
		barcodeText.setText(barcodeValue);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any tap on the base layout closes the screen.
		case R.id.lltBase:
			finish();
			break;
		default:
			break;
		}
	}
}
