/*
 * Shows a full-screen QR code for the string passed as the "STRING" intent extra. onCreate draws
 * it into the image once through EncodeQR, and tapping the surrounding layout closes the screen.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.qr.EncodeQR;

public class LADTaskQrCodeActivity extends CommonActivity {
    private LinearLayout qrCodeLayout;
    private ImageView qrCodeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_qrcode);
        initViews();
        showQrCode();
        bindListeners();
    }

    private void initViews() {
        qrCodeLayout = (LinearLayout) findViewById(R.id.lltQrCode);
        qrCodeImage = (ImageView) findViewById(R.id.imvQrCode);
    }

    private void showQrCode() {
        // If the extra is absent this is null and is passed on to EncodeQR unchanged.
        String curString = this.getIntent().getStringExtra("STRING");
        EncodeQR.createQRImage(qrCodeImage, curString);
    }

    private void bindListeners() {
        qrCodeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
