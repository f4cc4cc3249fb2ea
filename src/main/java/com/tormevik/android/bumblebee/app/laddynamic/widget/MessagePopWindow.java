/*
 * Bottom-anchored popup for writing a reply to a dynamic post, with an input box, a send button
 * and a two-page emoji grid. The constructor inflates the layout, binds the views, builds the
 * emoji pages and configures the window; showPopWindow then displays it and toggles the keyboard.
 * Sending posts the text with the post id and the reply-target id. On success it puts the returned
 * reply first in the LikeAndMessageData message cache, raises the cached count and reports through
 * MessagePopCallback. The emoji icons and the panel are switched together, both in onClick and in
 * the text box's click listener.
 */
package com.tormevik.android.bumblebee.app.laddynamic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladcompanymessage.adapter.ExpressionAdapter;
import com.tormevik.android.bumblebee.app.ladcompanymessage.adapter.ExpressionPagerAdapter;
import com.tormevik.android.bumblebee.app.ladcompanymessage.utils.SmileUtils;
import com.tormevik.android.bumblebee.app.ladcompanymessage.widget.ExpandGridView;
import com.tormevik.android.bumblebee.app.ladcompanymessage.widget.PasteEditText;
import com.tormevik.android.bumblebee.app.laddynamic.R;
import com.tormevik.android.bumblebee.app.laddynamic.info.EventFbDetail;
import com.tormevik.android.bumblebee.app.laddynamic.util.LikeAndMessageData;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>评论的弹出框<p/>
 */
@SuppressLint("NewApi")
public class MessagePopWindow extends PopupWindow implements android.view.View.OnClickListener  {


  private View contentView;
 
  private String FbGUID;  //回复人的GUID
  private String EeventGUID; //动态列表的id
  private Context context;
  private InputMethodManager imm;
  MessagePopCallback callback;
  private PasteEditText mEditTextContent;
  private List<String> reslist;
  private View buttonSend;
  private ImageView iv_emoticons_normal;
	private ImageView iv_emoticons_checked;
	private LinearLayout emojiIconContainer;
	private ViewPager expressionViewpager;
  /**
   * Created on the constructing thread, so the runnables posted to it run on that thread's loop,
   * after the message currently being handled.
   */
  private Handler handler = new Handler();
  
  public MessagePopWindow(Context context  , String EeventGUID ,String FbGUID,String FbName, final MessagePopCallback callback) {
    super(context);
    
    this.context = context;
    this.EeventGUID = EeventGUID;
    this.FbGUID = FbGUID;
    this.callback =callback;
    imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
   
    LayoutInflater mLayoutInflater = LayoutInflater.from( context) ;
    contentView = mLayoutInflater.inflate(R.layout.pop_edt_message_and_face, null);
    
	// findView must run before initView, because initView fills the pager and attaches listeners
	// to the views findView binds.
	findView( );
	initView();
	mEditTextContent.setHint("回复 " + FbName);
    setContentView(contentView);  
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); 
    setFocusable(true);  
    setOutsideTouchable(true);  
    // A background drawable lets the outside-touch setting take effect, so taps outside the popup
    // close it.
    setBackgroundDrawable(new BitmapDrawable());
    // ADJUST_RESIZE shrinks the popup's window when the keyboard opens, keeping the input row
    // above the keyboard.
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);    
    buttonSend.setOnClickListener(this);
    iv_emoticons_checked.setOnClickListener(this);
    iv_emoticons_normal.setOnClickListener(this);
    // Taps that reach the root layout, rather than a child that consumes them, close the keyboard
    // and then the popup.
    contentView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideKeyboard();
			dismiss();
		}
    	
	});
 
    
    
  }
  
  private void findView( ){
	    
	    mEditTextContent = (PasteEditText)contentView.findViewById(R.id.et_sendmessage);
	    buttonSend = (View) contentView.findViewById(R.id.btn_send);
		expressionViewpager = (ViewPager) contentView.findViewById(R.id.vPager);
		emojiIconContainer = (LinearLayout) contentView.findViewById(R.id.ll_face_container);
		iv_emoticons_normal = (ImageView) contentView.findViewById(R.id.iv_emoticons_normal);
		iv_emoticons_checked = (ImageView) contentView.findViewById(R.id.iv_emoticons_checked);
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.INVISIBLE);
	  }
  
   
	/**
	 * 初始化表情
	 */
	private void initView() {
	
		// Produces 35 names, ee_1 through ee_35, which the two grid pages below split between
		// them.
		reslist = getExpressionRes(35);
		  List<View> views = new ArrayList<View>();
		  View gv1 = getGridChildView(  1);
		  View gv2 = getGridChildView(  2);
		  views.add(gv1);
		  views.add(gv2);
		  ExpressionPagerAdapter expressionViewpagerAdapter = new ExpressionPagerAdapter(views);
		  expressionViewpager.setAdapter(expressionViewpagerAdapter);

		// Tapping the text box returns to keyboard mode: the normal icon is shown, the checked
		// icon is hidden and the emoji panel is removed from the layout.
		mEditTextContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_emoticons_normal.setVisibility(View.VISIBLE);
				iv_emoticons_checked.setVisibility(View.INVISIBLE);
				emojiIconContainer.setVisibility(View.GONE);
				
			}
		});
		
	}
	
	/**
	 * 获取表情的gridview的子view
	 * @param i 第几页表情
	 * @return
	 */
	private View getGridChildView(int i) {
		View view = View.inflate(context, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		// Page 1 takes names 0 to 19 (20 items) and page 2 the rest (15 of 35). Each page then
		// gets a delete key, giving 21 and 16 cells. Any other i gives a page with only the delete
		// key.
		if(i == 1){
			List<String> list1 = reslist.subList(0, 20);
			list.addAll(list1);
		}else if(i == 2){
			list.addAll(reslist.subList(20, reslist.size()));
		}
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(context, 1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Class clz = Class.forName("com.tormevik.android.bumblebee.app.ladcompanymessage.utils.SmileUtils");
						Field field = clz.getField(filename);
						mEditTextContent.append(SmileUtils.getSmiledText(context, (String) field.get(null)));
					} else { // 删除文字或者表情
						if (!TextUtils.isEmpty(mEditTextContent.getText())) {

							// Delete removes the emoji token that ends at the cursor, otherwise
							// one character. Example: with text "ab[k]" and the cursor at 5, the
							// last "[" is at 2, so "[k]" is checked. If SmileUtils has that key,
							// indices 2 to 4 are removed; otherwise only index 4. With no "["
							// before the cursor one character goes, and a cursor at 0 removes
							// nothing.
							int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
							if (selectionStart > 0) {
								String body = mEditTextContent.getText().toString();
								String tempStr = body.substring(0, selectionStart);
								int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempStr.substring(i, selectionStart);
									if (SmileUtils.containsKey(cs.toString()))
										mEditTextContent.getEditableText().delete(i, selectionStart);
									else
										mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
								} else {
									mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
								}
							}
						}
					}
				} catch (Exception e) {
				}

			}
		});
		return view;
	}
	
	/**
	 * Builds "ee_1" up to "ee_" plus getSum, in order; getSum of 0 or less gives an empty list.
	 * getGridChildView's subList(0, 20) needs at least 20 names.
	 */
	public List<String> getExpressionRes(int getSum ){
		List<String> reslist = new ArrayList<String>();
		for(int x=1;x<=getSum;x++){
			String filename = "ee_" + x;

			reslist.add(filename);
		}
		return reslist;
	}
  
  /**
   * <p>显示对话框</p>
   * @param v 用来定位的view
   */
  public void showPopWindow(View v ){
    showAtLocation(v, Gravity.BOTTOM, 0, 0); 
    // toggleSoftInput opens the keyboard if it is hidden; HIDE_NOT_ALWAYS lets a later toggle
    // close it unless it was forced open.
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }
  
  /**
   * 弹出输入法窗口
   */
  public void popupInputMethodWindow(final View listView,final int index ,final View top)
  {
      // A zero-delay post queues the keyboard request behind pending UI work, so the text box is
      // attached by the time showSoftInput runs.
      handler.postDelayed(new Runnable() {
          @Override
          public void run() {

              imm.showSoftInput(mEditTextContent, 0);
          }
      }, 0);
  }
  /**
   * 弹出输入法窗口
   */
  public void popupInputMethodWindow()
  {
      // Makes the same deferred keyboard request as the overload above.
      handler.postDelayed(new Runnable() {
          @Override
          public void run() {

              imm.showSoftInput(mEditTextContent, 0);
          }
      }, 0);
  }
  /**
   * <p/>回复<p/>
   */
  private void postFeedBack() {
      
      String urlString = "autobots/Driver/Im/api/PerDynamic/FeedBack.htm";
      RequestParams params = new RequestParams();
      // The text is read when the request is built, so later edits are not sent.
      params.put("EeventGUID", EeventGUID);
      params.put("FbGUID", FbGUID);
      params.put("Message", mEditTextContent.getText().toString());
      HttpUtilCommon  httpUtil = new HttpUtilCommon (context) ; 
      httpUtil.post(urlString, params, new HttpCallback() {

          @Override
          public void onSuccess(RetMsgInfo retMsgInfo) {
              JsonElement data = retMsgInfo.getData();
              // When the reply data is JSON null, nothing is cached and the callback is not
              // called.
              if (!data.isJsonNull()) {
                  EventFbDetail eventFbInfo = JsonUtils.toObject(data, EventFbDetail.class);
                  System.out.println(  "回复成功");
                  // If no list is cached, a new one is created. The reply goes to index 0 and the
                  // count rises by one. getMessageNum unboxes the stored count, so a count for
                  // this id must already be saved through saveMessageNum.
                  List<EventFbDetail> infos = LikeAndMessageData.getMessagesById(EeventGUID);
                  if (infos == null) {
					  infos = new ArrayList<EventFbDetail>();
				  }
                  infos.add(0, eventFbInfo);
                  LikeAndMessageData.saveMessages(EeventGUID, infos);
                  LikeAndMessageData.saveMessageNum(EeventGUID, LikeAndMessageData.getMessageNum(EeventGUID) + 1);
                  callback.feedBackResult(true, eventFbInfo);
              }

           }

          @Override
          public void onFailure(RetMsgInfo retMsgInfo) {
               callback.feedBackResult(false, null);

          }

          @Override
          public void onStart() {
              // The progress dialog covers the request from start to finish and is hidden in
              // onFinish on both success and failure.
              UCProgressDialog.showProgressDialog(context, "", "发表评论中...");
          }

          @Override
          public void onFinish() {
              UCProgressDialog.hideDialog();
          }

      });
  }

@Override
public void onClick(View v) {
	int id = v.getId();
	if (id == R.id.btn_send) {// 点击发送按钮(发文字和表情)
		// Empty text only shows a toast, and the popup stays open.
		if(StringUtils.isEmpty(mEditTextContent.getText().toString())){
			Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// The keyboard is hidden first, while the text box still has a window token. The
			// request outlives the dismissed popup, and its callbacks run later.
			hideKeyboard();
			postFeedBack();
			dismiss();
		}
	} else if (id == R.id.iv_emoticons_normal) { // 点击显示表情框
		 // Emoji mode swaps the icons, shows the panel and hides the keyboard so the panel takes
		 // its place.
		 iv_emoticons_normal.setVisibility(View.INVISIBLE);
		 iv_emoticons_checked.setVisibility(View.VISIBLE);
		 emojiIconContainer.setVisibility(View.VISIBLE);
		 hideKeyboard();
	} else if (id == R.id.iv_emoticons_checked) {  // 点击隐藏表情框
		 iv_emoticons_normal.setVisibility(View.VISIBLE);
		 iv_emoticons_checked.setVisibility(View.INVISIBLE);
		 emojiIconContainer.setVisibility(View.GONE);
	}

}

private void hideKeyboard() {
	// Asks to hide only while the input method is active; HIDE_NOT_ALWAYS leaves a keyboard that
	// was forced open.
	if (imm.isActive()) {
		imm.hideSoftInputFromWindow(
				mEditTextContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
 

  
}
