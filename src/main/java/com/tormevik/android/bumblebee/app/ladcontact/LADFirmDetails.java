/*
 * Shows a cooperating firm's profile and lets the user star it, share GPS with it, start or end
 * cooperation, chat with its contact and open its task lists. onCreate finds the views, reads the
 * intent and then binds listeners, in that order. Firm data comes either from an EntCoopInfo extra
 * or from an EntDetail request built from an id extra, and both paths go through the mhander
 * handler. That handler fills ecinfo and the flags islovemarke, isSymbiosis and isShare. Each
 * button reads those flags, sends a GET request through HttpUtilCommon, and updates the flag and
 * the matching view from the callback.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.adapter.PopuAdapter;
import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.info.ChatInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.ContactUitl;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.view.diag.CommonDialog;
import apl.compact.widget.SwitchButtonView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopInfo;
import com.tormevik.android.bumblebee.app.ladgarage.info.ContactInfo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.InviteType;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("DefaultLocale")
public class LADFirmDetails extends MainActivity
{
	private TextView tevtitle;
	private Button btnBarBack, titlerightbtn;		//返回按钮,右边按钮
    private ImageView firmguanzhu_imv,firmrenzheng_imv;//关注图片,认证图片
    private TextView firmname_tev,firmnumber_tev,firmzycarcount_tev,firmglcarcount_tev
	,firmaddress_tev,firmmsg_tev,firmlinkman_tev,task_tev,taskcount_tev,EntTypeDictName_tev;//企业名称，编码，自有车俩，关联车俩，地址，详情，联系人，当前任务数量，总数
    private LinearLayout firmtask_llt,firmtaskcount_llt;//当前任务,总任务
    private RatingBar ratingBar1;//等级
    private ImageView firmhead_imv;//头像
    private  Button  send_btn;//聊天,添加合作按钮
	private LinearLayout lincmancount_llt;
	private SwitchButtonView shredGps_switch;//是否分享gps按钮
	/**
	 * Built again each time the title menu opens; the PopuAdapter created on first open keeps this
	 * same list object, so later rebuilds change what it reads.
	 */
	private ArrayList<HashMap> pupuplistdata = new ArrayList<>();// 右上角菜单数据
	/**
	 * Created on the first menu open and reused afterwards, together with populistview.
	 */
	private PopupWindow mRightPopupWindow;
	private ListView populistview;
    /**
     * Copied from the loaded details and flipped by setLove only after the server accepts the
     * change; it is the value sent, negated, on the next tap.
     */
    private boolean islovemarke;//是否关注
    /**
     * Starts as null, so until details load the click handlers show the no-info message instead
     * of acting on empty fields.
     */
    private EntCoopInfo ecinfo = null;
    /**
     * Starts true but is replaced by isIsFriend() when details arrive; true means the send button
     * opens chat and the title menu offers ending cooperation, false means it sends a cooperation
     * request.
     */
    private boolean isSymbiosis = true;//是否合作
    /**
     * Mirrors the switch's last state confirmed by the server; setShareGps sends its negation.
     */
    private boolean isShare =false;//是否分享Gps;
    private String EntId ; //企业id
    /**
     * Filled only from the intent extra; the views and click handlers use ecinfo, which the
     * handler sets.
     */
    private EntCoopInfo entCoopInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lafirm_details);
		// Views must be found before initViews and bindListener use them.
		findViews();
		initViews();
		bindListener();

	}

	// 查找界面控件
	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		send_btn = (Button) findViewById(R.id.send_btn);
        titlerightbtn = (Button) findViewById(R.id.titlerightbtn);
		firmrenzheng_imv = (ImageView) findViewById(R.id.firmrenzheng_imv);
        firmguanzhu_imv = (ImageView) findViewById(R.id.firmguanzhu_imv) ;
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);

		firmhead_imv = (ImageView) findViewById(R.id.firmhead_imv) ;
		firmname_tev = (TextView) findViewById(R.id.firmname_tev);
		firmnumber_tev = (TextView) findViewById(R.id.firmnumber_tev);
		firmzycarcount_tev = (TextView) findViewById(R.id.firmzycarcount_tev);
		firmglcarcount_tev = (TextView) findViewById(R.id.firmglcarcount_tev);
		firmaddress_tev = (TextView) findViewById(R.id.firmaddress_tev);
		firmmsg_tev = (TextView) findViewById(R.id.firmmsg_tev);
		firmlinkman_tev = (TextView) findViewById(R.id.firmlinkman_tev);
		task_tev = (TextView) findViewById(R.id.task_tev);
		taskcount_tev = (TextView) findViewById(R.id.taskcount_tev);
		lincmancount_llt = (LinearLayout) findViewById(R.id.lincmancount_llt);
		shredGps_switch = (SwitchButtonView) findViewById(R.id.shredGps_switch);
        firmtask_llt = (LinearLayout) findViewById(R.id.firmtask_llt);
        firmtaskcount_llt = (LinearLayout) findViewById(R.id.firmtaskcount_llt);
		EntTypeDictName_tev = (TextView) findViewById(R.id.EntTypeDictName_tev);
	}

	// 设置属性
	private void initViews() {
		tevtitle.setText(getResources().getString(R.string.firmdetails));
		// Both extras may be present, and each present one loads the details. Each load posts a
		// message to mhander, so whichever message is handled last decides what is shown.
		if( getIntent() != null){
			entCoopInfo = (EntCoopInfo) getIntent().getSerializableExtra("EntCoopInfo");
			EntId = getIntent().getStringExtra("EntId");
			if(entCoopInfo !=null){
				// The handler runs only after onCreate returns, so ecinfo is still null while
				// bindListener attaches the listeners.
				getFirmDeatils(entCoopInfo);
			}
			if(!TextUtils.isEmpty(EntId)){
				getFirmDeatils(EntId);
			}
		}
	}

	// 绑定监听
	private void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				LADFirmDetails.this.finish();
			}
		});
		titlerightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                showRightPopwindow(titlerightbtn);
			}
		});
		firmguanzhu_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null ecinfo, before details have loaded, shows the message.
				if ( ecinfo == null ){
					showMessage("无企业信息");
				}
				else{
					// Passes the current state, and setLove asks for its opposite: a starred firm
					// gets isStarMark=false.
					setLove(islovemarke,ecinfo.getID());
				}
			}
		});

		lincmancount_llt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if( ecinfo == null){
					showMessage("无企业信息");
				}
				else{
					Intent intent = new Intent(LADFirmDetails.this,LADMyFirm.class);
					// LADMyFirm receives the firm id under the key "id".
					intent.putExtra("id",ecinfo.getID());
					startActivity(intent);
				}
			}
		});

		send_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( ecinfo == null){
					showMessage("无企业信息");
				}
				else {
					// When not cooperating, the same button sends a request to add cooperation
					// instead of opening chat.
					if (!isSymbiosis) {
						setSymbiosis(isSymbiosis, ecinfo.getID());
					} else {
						// Chat needs a contact with an IM id; otherwise the message at the end of
						// this branch is shown.
						if (ecinfo.getContact() != null && !TextUtils.isEmpty(ecinfo.getContact().getImGuid())) {

							Intent intent = new Intent();
							ChatInfo chatinfo = new ChatInfo();
							// The chat id is the contact's IM id in lower case.
							chatinfo.setChatid(ecinfo.getContact().getImGuid().toLowerCase());
							chatinfo.setHeadImg(ecinfo.getContact().getLogo());
							chatinfo.setName(ecinfo.getContact().getName());
							chatinfo.setNicename(ecinfo.getContact().getName());
							Bundle bundle = new Bundle();
							bundle.putSerializable("chatinfo", chatinfo);
							intent.setAction("action.com.tormevik.android.bumblebee.app.ChatActivity");
							intent.putExtra("bundle", bundle);
							// Chat opens only when the chat SDK reports a login. The screen then
							// finishes whether or not chat was started, and an "isFinish" extra of
							// true skips starting it.
							if (DemoHXSDKHelper.getInstance().isLogined()) {
								if (!getIntent().getBooleanExtra("isFinish", false) && !TextUtils.isEmpty(ecinfo.getContact().getImGuid())) {
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								}
								finish();
							} else {
								if (TextUtils.isEmpty(ecinfo.getContact().getImGuid()))
									showMessage("该联系人为空，不能发送消息!");
								else
									showMessage("聊天服务器尚未登录");
							}
						} else {
							showMessage("该企业联系人不存在，不能发送消息");
						}

					}
				}
			}
		});

		shredGps_switch.setOnChangedListener(new SwitchButtonView.OnChangedListener() {
			@Override
			public void OnChanged(SwitchButtonView wiperSwitch, boolean checkState) {
				if(ecinfo == null){
					showMessage("无企业信息");
				}
				else{
					// The server is asked for the opposite of isShare. The switch is set back to
					// the confirmed value if the request is refused or fails.
					setShareGps(isShare,ecinfo.getID());
				}
			}
		});
		firmtask_llt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ecinfo == null){
					showMessage("无企业信息");
				}
				else{
					Intent intent = new Intent(LADFirmDetails.this,LADContactTask.class);
					// The task screen tells the two lists apart by this type: 3 for current tasks
					// here, 4 for the total list below.
					intent.putExtra("type", 3);
					intent.putExtra("entid",ecinfo.getID());
					showActivity(LADFirmDetails.this, intent);
				}
			}
		});

		firmtaskcount_llt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ecinfo == null){
					showMessage("无企业信息");
				}
				else{
					Intent intent = new Intent(LADFirmDetails.this,LADContactTask.class);
					intent.putExtra("type",4);
					intent.putExtra("entid",ecinfo.getID());
					showActivity(LADFirmDetails.this, intent);
				}
			}
		});
	}
    //右上角菜单
    private void showRightPopwindow(View parent) {
        // The menu has the single "end cooperation" entry only while cooperating; otherwise the
        // list is left empty.
        pupuplistdata.clear();
        HashMap<String, Object> item = new HashMap<String, Object>();
        if( isSymbiosis){
            item.put("img", R.drawable.delete1);
            item.put("name", "取消合作");
            pupuplistdata.add(item);
        }
        if (mRightPopupWindow == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            View contentView = mLayoutInflater.inflate(
                    R.layout.popupright_list, null);
            // The popup fills the parent, so a tap on its content outside the list closes it.
            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mRightPopupWindow.dismiss();
                }
            });
            populistview = (ListView) contentView
                    .findViewById(R.id.lv_group);
            PopuAdapter groupAdapter = new PopuAdapter(this, pupuplistdata);
            populistview.setAdapter(groupAdapter);
            // measure(0, 0) measures the list with unspecified bounds, so the list's width can be
            // set to its measured content width.
            populistview.measure(0, 0);
            ViewGroup.LayoutParams lp = populistview.getLayoutParams();
            lp.width = populistview.getMeasuredWidth();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            populistview.setLayoutParams(lp);
            mRightPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        }

        // A background drawable together with focusable lets the popup close on an outside touch
        // or back press.
        mRightPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mRightPopupWindow.setFocusable(true);
        mRightPopupWindow.showAsDropDown(parent, 0, 0);

        // Any item opens the confirmation, since the list holds at most the one entry. Confirming
        // calls setSymbiosis with the current flag, which is true here and so ends cooperation.
        populistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mRightPopupWindow != null) {
                    mRightPopupWindow.dismiss();
                    CommonDialog dialog = new CommonDialog(aty);
                    dialog.setContentText("确定要与此企业解除合作关系吗？");
                    dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
                        @Override
                        public void onClick() {
                            if (ecinfo == null) {
                                showMessage("无企业信息");
                            } else {
                                setSymbiosis(isSymbiosis,ecinfo.getID());
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }
    //back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen directly; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
    //显示信息
    public void getFirmDeatils(EntCoopInfo info) {
        // Routes an already loaded record through the same handler as the network path, so both
        // fill the views in one place.
        Message msg = new Message();
        msg.obj = info;
        mhander.sendMessage(msg);
    }

	/**
	 * Created on the thread that builds the activity, so messages are handled on the UI thread
	 * where views may be touched.
	 */
	private Handler mhander = new Handler() {
		public void handleMessage(Message msg) {
            // Replaces ecinfo and resets every flag from the record, so a second message
            // overwrites everything from the first.
            ecinfo = (EntCoopInfo) msg.obj;
			ImageLoader.getInstance().displayImage(StringUtils.isEmptyByString(ecinfo.getLogo()),
					firmhead_imv, ContactUitl.getFirmDisplayImageOpteions());
            firmname_tev.setText(StringUtils.isEmptyByString(ecinfo.getName()));
            firmnumber_tev.setText(StringUtils.isEmptyByString(ecinfo.getCode()));
            // Numbers are joined to "" because setText with an int would be read as a string
            // resource id.
            firmzycarcount_tev.setText(""+ecinfo.getSelfCarNum());
            firmglcarcount_tev.setText("" + ecinfo.getCoopCarNum());
            firmaddress_tev.setText(StringUtils.isEmptyByString(ecinfo.getAddress()));
            firmmsg_tev.setText(StringUtils.isEmptyByString(ecinfo.getProfile()));
			EntTypeDictName_tev.setText(ecinfo.getEntTypeDictName());
            ContactInfo contactInfo = ecinfo.getContact();
            if(contactInfo != null){
                // The contact line joins name, phone and the contact count, for example "Li
                // 138...   共3人". It is left unchanged when there is no contact.
                firmlinkman_tev.setText(StringUtils.isEmptyByString(contactInfo.getName()) + "   " + StringUtils.isEmptyByString(contactInfo.getPhone()) + "   共" + ecinfo.getContactNum() + "人");
            }
            task_tev.setText(""+ecinfo.getCurrentCarrierOrdersNum());
            taskcount_tev.setText(""+ecinfo.getTotaltCarrierOrdersNum());
            ratingBar1.setRating(ecinfo.getStar());

			// The certification badge shows only when the audit status is 2.
			if(ecinfo.getEntAuditStatus() == 2){
                firmrenzheng_imv.setVisibility(View.VISIBLE);
			}else{
                firmrenzheng_imv.setVisibility(View.GONE);
			}
            islovemarke = ecinfo.isIsStarMark();
            if(islovemarke){
                firmguanzhu_imv.setBackgroundResource(R.drawable.love);
            }else{
                firmguanzhu_imv.setBackgroundResource(R.drawable.unlove);
            }
            // Friendship decides cooperation: it sets isSymbiosis, shows or hides the title menu
            // button and sets the send button's text.
            if(ecinfo.isIsFriend()){
				titlerightbtn.setVisibility(View.VISIBLE);
                send_btn.setText("发送消息");
                isSymbiosis =true;
            }
            else{
				titlerightbtn.setVisibility(View.GONE);
                send_btn.setText("建立合作");
                isSymbiosis =false;
            }
            isShare = ecinfo.isIsShareGps();
            if(isShare){
                shredGps_switch.setChecked(true);
            }else{
                shredGps_switch.setChecked(false);
            }
		}
	};

	/**
	 * 函数功能说明 : 设置关注
	 * @param msislove
	 * @param id
	 */
    public void setLove(final boolean msislove,String id) {

        RequestParams params = new RequestParams();
		// Sends the negation of the passed state, so the request asks for the toggled value.
		params.put("isStarMark",Boolean.valueOf(!msislove));
        // The firm id goes into the path, for example id "E1" gives
        // ".../CoopEnt/SetStarMark/E1.htm".
        String urlString = "autobots/Driver/Im/api/CoopEnt/SetStarMark/" + id + ".htm";
        new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {

            @Override
            public void onStart() {
                UCProgressDialog.showProgressDialog(LADFirmDetails.this, "",
                        "设置中...");
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // A reply with isSuc false restores the icon from the unchanged islovemarke. An
                // accepted reply stores !msislove and redraws the icon.
                if (!retMsgInfo.isSuc()) {
                    Toast.makeText(LADFirmDetails.this,
                            retMsgInfo.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                    if (islovemarke) {
                        firmguanzhu_imv.setBackgroundResource(R.drawable.love);
                    } else {
                        firmguanzhu_imv.setBackgroundResource(R.drawable.unlove);
                    }
                } else {
                    islovemarke = !msislove;
                    if (islovemarke) {
                        firmguanzhu_imv.setBackgroundResource(R.drawable.love);
                    } else {
                        firmguanzhu_imv.setBackgroundResource(R.drawable.unlove);
                    }
                }
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                // On a failed request only the message shows; islovemarke and the icon stay as
                // they were.
                Toast.makeText(LADFirmDetails.this, retMsgInfo.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();

            }
        });
    }

	/**
	 * 函数功能说明 : 是否合作
	 * @param issymbiosis
	 * @param entId
	 */
    public void setSymbiosis(final boolean issymbiosis,String entId) {
        // true ends cooperation through CancleEntCoop with no parameters; false asks for
        // cooperation through AddEntCoop with inviteType set to InviteType.CarToEnt's value.
        if (issymbiosis) {
			String urlString = "autobots/Driver/Im/api/DrvFriend/CancleEntCoop/" + entId + ".htm";
			setEntCoop(urlString,issymbiosis);
        } else {
            String urlString = "autobots/Driver/Im/api/DrvFriend/AddEntCoop/" + entId + ".htm";
			RequestParams params = new RequestParams();
			params.put("inviteType", InviteType.CarToEnt.getValue());
			setEntCoop(urlString,issymbiosis,params);
        }
    }

	private void setEntCoop(String urlString,final boolean issysimbiosis){
		// Used for ending cooperation. Its success handler flips isSymbiosis and refreshes the
		// title button and send label.
		new HttpUtilCommon(this).get(urlString, new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADFirmDetails.this, "",
						"设置中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				showMessage("操作成功");
				Toast.makeText(LADFirmDetails.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
				// On a successful result the flag flips and the send button label and the title
				// menu are refreshed to match it.
				isSymbiosis = !issysimbiosis;
				titlerightbtn.setVisibility(isSymbiosis ? View.VISIBLE : View.GONE);
				send_btn.setText(isSymbiosis ? "发送消息" : "建立合作");
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADFirmDetails.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();

			}
		});
	}

	/**
	 * Used for the add-cooperation request. On success it flips only the flag, and the label and
	 * title button keep their current state.
	 */
	private void setEntCoop(String urlString,final boolean issysimbiosis,RequestParams params){
		new HttpUtilCommon(this).get(urlString, params,new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADFirmDetails.this, "",
						"设置中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				showMessage("操作成功");
				Toast.makeText(LADFirmDetails.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
				isSymbiosis = !issysimbiosis;
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADFirmDetails.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();

			}
		});
	}
    /**
     * 函数功能说明 : 是否分享Gps
     */
    public void setShareGps(final boolean misShare,String id) {
        String urlString = "autobots/Driver/Im/api/DrvFriend/ShareGps/" + id + ".htm";
        RequestParams params = new RequestParams();
        // For example isShare false sends isShare=true.
        params.put("isShare",Boolean.valueOf(!misShare));
        new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {

            @Override
            public void onStart() {
                UCProgressDialog.showProgressDialog(LADFirmDetails.this, "","设置中...");
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {

                // A reply with isSuc false puts the switch back to the confirmed isShare, undoing
                // the user's toggle. An accepted reply flips isShare and sets the switch to match.
                if (!retMsgInfo.isSuc()) {
                    Toast.makeText(LADFirmDetails.this,
                            retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    if(isShare){
                        shredGps_switch.setChecked(true);
                    }else{
                        shredGps_switch.setChecked(false);
                    }
                } else {
                    isShare = !isShare;
                    if(isShare){
                        shredGps_switch.setChecked(true);
                    }else{
                        shredGps_switch.setChecked(false);
                    }
                }
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                Toast.makeText(LADFirmDetails.this, retMsgInfo.getMessage(),
                        Toast.LENGTH_SHORT).show();
                // A failed request also puts the switch back, since isShare was not changed.
                if(isShare){
                    shredGps_switch.setChecked(true);
                }else{
                    shredGps_switch.setChecked(false);
                }
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();

            }
        });
    }

	/**
	 * 根据企业id获取详情信息
	 *
	 * @param id
	 */
	@Override
	public void getFirmDeatils(String id) {
		// The dialog opens here rather than in onStart, and onFinish closes it.
		UCProgressDialog.showProgressDialog(this, "", "加载企业信息中...");
		String urlString = "autobots/Driver/Im/api/DrvFriend/EntDetail/" + id + ".htm";
		new HttpUtilCommon(this).get(urlString, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				//解析企业详情信息
				JsonElement data = retMsgInfo.getData();
				// This local ecinfo hides the field, which is set only when the handler runs. A
				// null parse result posts nothing, so the screen keeps its previous state.
				EntCoopInfo ecinfo = JsonUtils.getMyGson().fromJson(data, EntCoopInfo.class);
				if (ecinfo != null) {
					Message msg = new Message();
					msg.obj = ecinfo;
					mhander.sendMessage(msg);
				}

			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADFirmDetails.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();

			}
		});
	}
}
