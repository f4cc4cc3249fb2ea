/*
 * Shows one notice opened from a link, taking the notice id from the "id" query parameter of the
 * intent's data URI. Loading is a chain of two requests. The read-mark request shows the load
 * dialog, and its finish callback starts the detail request whether or not the mark succeeded. The
 * detail request's finish callback dismisses that same dialog. A successful detail response is
 * parsed into noticeDetail, which the view binding and the image and location click handlers then
 * read.
 */
package com.tormevik.android.bumblebee.app.ladnotice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.notice.NoticeDetail;
import com.tormevik.android.bumblebee.app.bean.notice.NoticeType;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.ui.imageview.ImagePagerActivity;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import apl.compact.util.StringUtils;
import com.tormevik.android.common.resource.ui.layout.ImageGridLayout;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 公告模块-公告详情
 *
 */
public class LADNoticeDetailActivity extends CommonActivity {

    private TextView titleView;
    private TextView readStatusView;
    private TextView sendPersonView;
    private TextView sendTimeView;
    private TextView contentView;
    private TextView addressView;
    private ImageGridLayout imageGrid;
    private LinearLayout photoLayout;
    private View locationLayout;
    private View contentLayout;

    /**
     * Set only when the intent carries a data URI. Otherwise it stays null and no request is sent.
     */
    private String noticeId;

    /**
     * Null until the detail request succeeds with data that parses. The image and location click
     * handlers read it, so they depend on that load having finished.
     */
    private NoticeDetail noticeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // Views must be found before initData, because initData can start requests whose callbacks
        // write into them. The grid must also exist before bindListeners attaches its listener.
        initViews();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        imageGrid.setOnImageClickListener(new ImageGridLayout.OnImageClickListener() {
            @Override
            public void onImageClick(int index, ImageView imageView, String pic) {
                // Opens the pager at the tapped position over the notice's full image list, so
                // index picks which of those images is shown first.
                Intent intent = new Intent(aty, ImagePagerActivity.class);
                intent.putExtra("image_index", index);
                // The cast makes the list go in as a Serializable extra, and it holds only if the
                // parsed list really is an ArrayList.
                intent.putExtra("image_urls", (ArrayList) noticeDetail.getImageList());
                startActivity(intent);
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the loaded notice's coordinates and address. The row that triggers this
                // is made visible only for route notices, in showNoticeDetail.
                TaskActionHelper.showLocationOnMap(aty,noticeDetail.getLat(),noticeDetail.getLng(),noticeDetail.getAddress());
            }
        });
    }

    private void initData() {
        // This local view is the bar title (tevtitle), separate from the titleView field that
        // shows the notice's own title.
        TextView titleView = (TextView) findViewById(R.id.tevtitle);
        titleView.setText("公告");

        Intent intent = getIntent();
        Uri uri = intent.getData();
        Logger.d("" + uri);
        // Without a data URI nothing is requested, and the screen keeps its layout defaults.
        if (uri != null) {
            // For a URI ending in ?id=42, noticeId becomes "42". A URI without that parameter
            // gives null.
            noticeId = uri.getQueryParameter("id");
            markAsRead();
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvNoticeTitle);
        readStatusView = (TextView) findViewById(R.id.tvReadStatus);
        sendPersonView = (TextView) findViewById(R.id.tvSendPerson);
        sendTimeView = (TextView) findViewById(R.id.tvSendTime);
        contentView = (TextView) findViewById(R.id.tvContent);
        addressView = (TextView) findViewById(R.id.tvAddress);

        photoLayout = (LinearLayout) findViewById(R.id.lltphotos);
        // The grid is created in code and appended to the photo container, which showNoticeDetail
        // hides when there are no images.
        imageGrid = new ImageGridLayout(this);
        photoLayout.addView(imageGrid);

        locationLayout = findViewById(R.id.lltLocation);
        contentLayout = findViewById(R.id.lltContent);
    }

    private void markAsRead() {
        RequestParams params = new RequestParams();
        params.put("noticeId", noticeId);
        ApiRequest request = new ApiRequest(this);
        // The response body is ignored on both success and failure. Only onStart and onFinish do
        // any work here.
        request.sendRequest("notice/ent/api/updateIsRead.htm", params, new ResponseCallback() {
            @Override
            public void onStart() {
                getLoadDialog().show();
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {

            }

            @Override
            public void onFinish() {
                // Runs after success or failure alike, so the detail still loads if marking as
                // read failed. It also takes over the dialog opened in onStart, which the detail
                // request dismisses.
                loadNoticeDetail();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
            }
        });
    }

    private void loadNoticeDetail() {
        RequestParams params = new RequestParams();
        params.put("noticeId", noticeId);
        ApiRequest request = new ApiRequest(this);
        request.sendRequest("notice/ent/api/noticeDetails.htm", params, new ResponseCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // If the data does not parse to an object, noticeDetail stays null and nothing is
                // shown. The dialog is still dismissed in onFinish.
                noticeDetail = JsonUtils.fromJson(retMsgInfo.getData(), NoticeDetail.class);
                Logger.d("" + noticeDetail);
                if (noticeDetail != null) {
                    showNoticeDetail(noticeDetail);
                }
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
                // Only error code "008" closes the screen. Any other failure keeps the screen open
                // with the message shown.
                if ("008".equals(retMsgInfo.getErrCode())) {
                    finish();
                }
            }
        });
    }

    private void showNoticeDetail(NoticeDetail detail) {
        // A title X is shown as 《X》.
        titleView.setText("《" + detail.getTitle() + "》");
        sendPersonView.setText(detail.getSendPersonName());
        sendTimeView.setText(DateUtils.formatDate(detail.getAddTime(), "yyyy-MM-dd HH:mm"));
        // Read counts appear only when isShow is true. For example, 3 read and 2 unread gives
        // "3人已读  2人未读".
        if (detail.isShow()) {
            readStatusView.setText(detail.getReadCount() + "人已读  " + detail.getUnreadCount() + "人未读");
            readStatusView.setVisibility(View.VISIBLE);
        } else {
            readStatusView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(detail.getContent())) {
            contentView.setText(detail.getContent());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // A null or empty image list hides the photo container together with its grid.
        if (detail.getImageList() != null && detail.getImageList().size() > 0) {
            imageGrid.setPicUrls(detail.getImageList());
            photoLayout.setVisibility(View.VISIBLE);
        } else {
            photoLayout.setVisibility(View.GONE);
        }

        // This must follow both visibility choices above. The wrapper is hidden only when both the
        // content and the photos are gone.
        if (photoLayout.getVisibility() == View.GONE && contentView.getVisibility() == View.GONE) {
            contentLayout.setVisibility(View.GONE);
        }

        // The location row is turned on only for route notices. For other types it keeps whatever
        // visibility the layout gave it.
        if (detail.getType() == NoticeType.Route.getValue()) {
            locationLayout.setVisibility(View.VISIBLE);
            addressView.setText(detail.getAddress());
        }
    }

    public void btnBarBack_Click(View view) {
        finish();
    }
}
