/*
 * A simpler reply popup: a text box, a send button and a face button above a face panel sized to
 * the keyboard height saved in StaticData. Showing the popup and focusing the text box request the
 * keyboard, and the face button swaps the keyboard for the panel. Sending posts the text with the
 * post id and the reply-target id, parses the returned reply with Gson and reports it through
 * MessagePopCallback, without touching the LikeAndMessageData cache.
 */
package com.tormevik.android.bumblebee.app.laddynamic.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.laddynamic.R;
import com.tormevik.android.bumblebee.app.laddynamic.info.EventFbDetail;
import com.tormevik.android.bumblebee.app.laddynamic.util.StaticData;
import com.loopj.android.http.RequestParams;

/**
 * <p/>评论的弹出框<p/>
 */
public class MessagePopWindow1 extends PopupWindow  {


  private LinearLayout popEdtMessage;
  private View contentView;

  private EditText edtMessage;
  private String FbGUID;  //回复人的GUID
  private String NoticeGUID; //动态列表的id
  private Context context;
  private LinearLayout lltFace;
  private InputMethodManager imm;
  MessagePopCallback callback;
  private Handler handler = new Handler();
  
  public MessagePopWindow1(Context context  , String NoticeGUID ,String FbGUID,String FbName, final MessagePopCallback callback) {
    super(context);
    
    this.context = context;
    this.NoticeGUID = NoticeGUID;
    this.FbGUID = FbGUID;
    this.callback =callback;
    imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
   
   
    LayoutInflater mLayoutInflater = LayoutInflater.from( context) ;
    contentView = mLayoutInflater.inflate(R.layout.pop_edt_message, null);
    lltFace = (LinearLayout )contentView.findViewById(R.id.lltFace);
    edtMessage = (EditText )contentView.findViewById(R.id.edtMessage);
    popEdtMessage = (LinearLayout) contentView.findViewById(R.id.popEdtMessage);
    final ImageView imvFace = (ImageView) contentView.findViewById(R.id.imvFace);
    Button btnSend = (Button) contentView.findViewById(R.id.btnSend);
    
    edtMessage.setHint("回复"+FbName);
    // The panel matches the stored keyboard height, so swapping keyboard and panel keeps the
    // layout still. If no height was saved, getKeyboardHeight returns 0 and the panel has zero
    // height.
    LinearLayout.LayoutParams faceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StaticData.getKeyboardHeight(context));
    lltFace.setLayoutParams( faceParams );
    
    
    setContentView(contentView);  
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); 
    setFocusable(true);  
    setOutsideTouchable(true);  
    setBackgroundDrawable(new BitmapDrawable());
    
 
    // Send hides the keyboard while the text box still has a window token, then posts and closes.
    // The request and its callbacks continue after dismissal.
    btnSend.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
         System.err.println("点击发送");
         if (imm.isActive()) {
           System.err.println("确定点击发送");
           imm.hideSoftInputFromWindow( edtMessage.getWindowToken() ,0);
         }
         postFeedBack();
         dismiss();
      }
    });
    
    imvFace.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
         if (imm.isActive()) {
          
          imm.hideSoftInputFromWindow( edtMessage.getWindowToken() ,0);
         }
         // Shows the panel where the keyboard was and switches the face icon to its enabled
         // drawable.
         lltFace.setVisibility(View.VISIBLE);
         imvFace.setBackgroundResource(R.drawable.chatting_biaoqing_btn_enable);
        
      }
    });
    
    edtMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
            // On gaining focus, the panel becomes INVISIBLE, which keeps its space reserved, the
            // icon returns to normal and the keyboard is requested on a later turn of the loop.
            // Losing focus changes nothing.
            if (hasFocus) {
              lltFace.setVisibility(View.INVISIBLE);
              imvFace.setBackgroundResource(R.drawable.chatting_biaoqing_btn_normal);
              handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {

                      imm.showSoftInput(edtMessage, 0);
                  }
              }, 0);
            }
      }
    });
  
    
  }
  
  /**
   * <p>显示对话框</p>
   * @param v 用来定位的view
   */
  public void showPopWindow(View v ){
    showAtLocation(v, Gravity.BOTTOM, 0, 0);
    // Deferring showSoftInput until after showAtLocation's work lets the text box be attached when
    // the keyboard is requested.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {

          imm.showSoftInput(edtMessage, 0);
      }
    }, 0);
    
  }
  
  /**
   * 弹出输入法窗口
   */
  public void popupInputMethodWindow(final View listView,final int index ,final View top)
  {
      // Makes the same deferred keyboard request, ignoring the position arguments.
      handler.postDelayed(new Runnable() {
          @Override
          public void run() {

              imm.showSoftInput(edtMessage, 0);
          }
      }, 0);
  }
  /**
   * 弹出输入法窗口
   */
  public void popupInputMethodWindow()
  {
      handler.postDelayed(new Runnable() {
          @Override
          public void run() {

              imm.showSoftInput( edtMessage, 0);
          }
      }, 0);
  }
  /**
   * <p/>回复<p/>
   */
  private void postFeedBack() {
      
      String urlString = "autobots/Driver/Im/api/PerDynamic/FeedBack";
      RequestParams params = new RequestParams();
      // The post id is sent under the NoticeGUID field, along with the reply target and the text
      // as typed when the request is built.
      params.put("NoticeGUID", NoticeGUID);
      params.put("FbGUID", FbGUID);
      params.put("Message", edtMessage.getText().toString());
      HttpUtilCommon  httpUtil = new HttpUtilCommon (context) ; 
      httpUtil.post(urlString, params, new HttpCallback() {

          @Override
          public void onSuccess(RetMsgInfo retMsgInfo) {
              JsonElement data = retMsgInfo.getData();
              // JSON null data produces no callback; otherwise a default Gson instance maps the
              // data to EventFbDetail.
              if (!data.isJsonNull()) {
                  GsonBuilder builder = new GsonBuilder();
                  Gson gson = builder.create();
                  EventFbDetail eventFbInfo = gson.fromJson(data, EventFbDetail.class);
                  System.err.println("回复成功");
                  callback.feedBackResult(true, eventFbInfo);
              }

           }

          @Override
          public void onFailure(RetMsgInfo retMsgInfo) {
               // On failure, the caller gets false with a null reply.
               callback.feedBackResult(false, null);

          }

          @Override
          public void onStart() {
              // The progress dialog is shown for the whole request and hidden in onFinish.
              UCProgressDialog.showProgressDialog(context, "", "发表评论中...");
          }

          @Override
          public void onFinish() {
              UCProgressDialog.hideDialog();
          }

      });
  }


  
  
  
}
