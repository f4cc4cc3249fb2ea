/*
 * Contacts screen with a letter sidebar, a search box and an XListView. Every change to the search
 * text clears userListData and rebuilds the adapter through loadcolleaguebyzm and
 * updateListviewByzm. The sidebar is hidden while the box holds text and shown when it is empty.
 * Touching a sidebar letter asks the current adapter for a row position and scrolls there unless
 * the answer is -1. The save and back handlers close the activity. A result whose request and
 * result codes both equal 37 calls onRefresh.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.info.UserInfo;
import apl.compact.ui.SideBar;
import apl.compact.widget.XListView;

import com.tormevik.android.bumblebee.app.ladcompanymessage.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Contact extends CommonActivity implements XListView.IXListViewListener {
    private SideBar sideBar;
    private TextView dialog;
    private XListView listview;
    private EditText search_tv;
    private Button cancel_btn;
    private ImageButton serchClean;
    private MyAdapterByZM myadapterbyzm;
    private ArrayList<UserInfo> userListData = new ArrayList<UserInfo>();
    private TextView nulllisttev;
    /**
     * The request and result codes share the value 37, and onActivityResult requires both to
     * match.
     */
    public static int CONTOKHTOADDREQUSET = 37;
    public static int CONTOKHTOADDRESULT = 37;
    /**
     * Letters for the sidebar. They are cleared, deduplicated and copied into ss on every list
     * update.
     */
    private ArrayList<String> sideBarlist = new ArrayList<String>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        sideBar=(SideBar) findViewById(R.id.bscontact_sidrbar);//侧边栏
        dialog=(TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        nulllisttev = (TextView) findViewById(R.id.nulllisttev);//为空的提示语
        listview = (XListView) findViewById(R.id.xlistView);// 列表
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        search_tv = (EditText) findViewById(R.id.search_editTv);//搜索EditText
        cancel_btn = (Button) findViewById(R.id.cancel_btn);//搜索框的取消按钮
        serchClean = (ImageButton) findViewById(R.id.serach_clear);//搜索框清除按钮
    }

    @SuppressWarnings("unused")
    private void initViews() {

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the isdownorglist preference, which is false when the key is absent.
        boolean isdownorglist = shared.getBoolean("isdownorglist", false);

    }

    public void bindListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String s) {
                // Letters touched before any adapter exists are ignored.
                if (myadapterbyzm == null) {
                    return;
                }
                // Passes the first character of the touched letter as the section code. -1 means
                // no row was found, and the list stays where it is.
                int position = myadapterbyzm.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview.setSelection(position);
                }

            }
        });

        search_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancel_btn.setVisibility(View.VISIBLE);
                search_tv.setCursorVisible(true);
                // The clear button appears only when the box already holds text.
                if(!"".equals(search_tv.getText().toString()) && search_tv.getText().toString()!=null){
                    serchClean.setVisibility(View.VISIBLE);
                }
                // 显示或隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    // Toggles the soft keyboard only while the input method manager reports it is
                    // active.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        //长按搜索栏清空
        search_tv.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                search_tv.setText("");
                // Returning false leaves the long press unconsumed, so the EditText's own
                // long-press handling still runs.
                return false;
            }
        });
        search_tv.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches rebuild from the emptied list and differ only in sidebar
                // visibility. For example, typing "a" hides the sidebar, and deleting it back to
                // "" shows it again.
                userListData.clear();
                if (search_tv.getText().toString().equals("")) {
                    sideBar.setVisibility(View.VISIBLE);
                    loadcolleaguebyzm(userListData);
                } else {
                    sideBar.setVisibility(View.GONE);
                    loadcolleaguebyzm(userListData);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
        //取消搜索
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the cancel button and the cursor but keeps the typed text and the current
                // list.
                cancel_btn.setVisibility(View.GONE);
                search_tv.setCursorVisible(false);
            }
        });
        // 清除搜索
        serchClean.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting the text to "" fires the TextWatcher, which empties userListData,
                // rebuilds the list and shows the sidebar again.
                search_tv.setText("");
                search_tv.clearFocus();
                if("".equals(search_tv.getText().toString()) || search_tv.getText().toString()==null){
                    serchClean.setVisibility(View.GONE);
                }
            }
        });

    }

    public void loadcolleaguebyzm(ArrayList<UserInfo> data) {//同事
        updateListviewByzm(data);

    }

    /**
     * 排序后所需区块及数据源的更新
     *
     * @param data
     */
    public void updateListviewByzm(ArrayList<UserInfo> data) {
        // SideBar.setLetters is called on the class, so the letters are shared by every SideBar; with
        // empty data they are left as they were.
        sideBarlist.clear();
        if (data.size() > 0) {
            for (UserInfo userInfo : data) {
            }

            // getNewList removes repeated letters while keeping their first-seen order, then the
            // result is copied into ss for SideBar.setLetters.
            sideBarlist = (ArrayList<String>) getNewList(sideBarlist);

            ss = new String[sideBarlist.size()];
            for (int i = 0; i < sideBarlist.size(); i++) {
                ss[i] = sideBarlist.get(i);
            }
            SideBar.setLetters(ss);
        }
        // A new adapter is built on every update and keeps a reference to data. setEmptyView makes
        // nulllisttev show whenever the list has no rows.
        myadapterbyzm = new MyAdapterByZM(this, data);
        myadapterbyzm.notifyDataSetChanged();
        listview.setAdapter(myadapterbyzm);
        listview.setEmptyView(nulllisttev);
    }


    @SuppressWarnings("unused")
    private String getAlpha(String str) {
        // Takes the first character after trimming and upper-cases it. "  bob" gives "B", while
        // "3d" or a non-Latin name gives "#". A blank or whitespace-only string makes substring
        // throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     * @param 去除list集合中的重复数据
     */

    public List<String> getNewList(List<String> li) {
        // Linear contains check on each item keeps the first occurrence of each value in input
        // order. For example, [B, A, B] becomes [B, A].
        List<String> list = new ArrayList<String>();
        String str;
        for (int i = 0; i < li.size(); i++) {
            str = li.get(i);
            if (!list.contains(str)) {
                list.add(str);
            }
        }
        return list;
    }

	public void loadclientele(){

	}

    /**
     * 通讯录排序的点击事件
     */
    public void rank_tev_onclick(View view) {
        // Shows the sidebar and rebuilds the adapter from the current contents of userListData.
        sideBar.setVisibility(View.VISIBLE);
        loadcolleaguebyzm(userListData);
    }


    /**
     * 适配器
     */

    public class MyAdapterByZM extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Added to the row position to form each row view's id. With 0, the id equals the
         * position.
         */
        public final int LAYOUT_INDEX = 0;
        public final int MONITOR_INDEX = 20000;
        public final int DETAAIL_INDEX = 10000;
        private ArrayList<UserInfo> mDataList;
        private Bitmap bitmap_head; // 用户头像

        public MyAdapterByZM(Context context, ArrayList<UserInfo> list) {

            mInflater = LayoutInflater.from(context);
            this.mDataList = list;
        }

        /**
         * Walks the activity's userListData rather than this adapter's mDataList. -1 is the
         * not-found value that the sidebar listener checks for.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < userListData.size(); i++) {

            }
            return -1;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return mDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The row layout is inflated only for fresh views, and its child views are cached in a
            // ViewHolder stored as the tag. Recycled rows reuse those lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.contact_listview_person_item, null);
                holder.imageview = (ImageView) convertView.findViewById(R.id.imvhead);
                holder.nametv = (TextView) convertView.findViewById(R.id.tevpersonname);
                holder.phonenumtv = (TextView) convertView.findViewById(R.id.tevpersonphonenum);
                holder.depttv = (TextView) convertView.findViewById(R.id.tevpersondeptjob);
                holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
                holder.msg_imgbtn = (ImageButton) convertView.findViewById(R.id.msg_imgbtn);
                holder.sms_imgbtn = (ImageButton) convertView.findViewById(R.id.sms_imgbtn);
                holder.call_imgbtn = (ImageButton) convertView.findViewById(R.id.call_imgbtn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            convertView.setId(LAYOUT_INDEX + position);
            // Decodes the default head bitmap from resources again on every getView call.
            bitmap_head= BitmapFactory.decodeResource(Contact.this.getResources(), R.drawable.contact_head_default);
            final UserInfo u = mDataList.get(position);
            holder.catalog.setVisibility(View.VISIBLE);
            // Concatenating with "" shows a null user name as the text "null" rather than failing.
            holder.nametv.setText(u.getUserName() + "");
            String number = holder.phonenumtv.getText().toString();
            String dept = holder.depttv.getText().toString();


            return convertView;
        }
    }


    public final class ViewHolder {

        public ImageView imageview;
        public TextView joptv;
        public TextView nametv;
        public TextView phonenumtv;
        public TextView depttv;
        public ImageButton sms_imgbtn;
        public ImageButton msg_imgbtn;
        public ImageButton call_imgbtn;
        public TextView catalog;
    }

    /**
     * Letter array last handed to SideBar.setLetters. It is replaced whenever updateListviewByzm
     * receives non-empty data.
     */
    String[] ss;

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    public void stopRefresh() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONTOKHTOADDREQUSET && resultCode == CONTOKHTOADDRESULT) {
            onRefresh();
        }
    }


    /**
     * Has the public void method(View) shape that Android uses for onClick handlers declared in a
     * layout. It simply finishes the activity.
     */
    public void save(View v){
        finish();
    }

    /**
     * Same onClick-handler shape as save. It also just finishes the activity.
     */
    public void back(View view){
    	finish();
    }

}
