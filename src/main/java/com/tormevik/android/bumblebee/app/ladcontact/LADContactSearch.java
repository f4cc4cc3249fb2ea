/*
 * Runs a contact search panel that slides into place from a vertical offset and then focuses the
 * field and shows the keyboard. When the keyboard sends an unspecified editor action, it reads
 * every phone contact, keeps those whose number or name contains the query, and shows them through
 * a new MobileAdapter built with that query. Clearing the text empties the shared list. Touching
 * the list, pressing cancel, or pressing back slides the panel out, and the activity finishes when
 * that animation ends.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.widget.SimpleSearchView;

import com.tormevik.android.bumblebee.app.ladcontact.contactsearchadapter.MobileAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.info.ContactSearchInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class LADContactSearch extends CommonActivity {

	private LinearLayout actiity_contactsearch;
	private SimpleSearchView editview;
	private InputMethodManager inputManager;
	private Button cancel_btn;
	private ListView listview;

	MobileAdapter plmadapter;
	/**
	 * A single backing list for the adapter: a search clears and refills it, and the text watcher
	 * clears it, so both adapters built over it see the same data.
	 */
	ArrayList<ContactSearchInfo> phonelinklistdata = new ArrayList<ContactSearchInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladcontact_search);

		findViews();
		initViews();
		bindListener();
	}

	public void findViews() {
		actiity_contactsearch = (LinearLayout) findViewById(R.id.actiity_contactsearch);
		editview = (SimpleSearchView) findViewById(R.id.edtSearch);
		// Measuring with unspecified specs makes getMeasuredHeight usable before layout; the enter
		// and exit slides both depend on it.
		editview.measure(0, 0);
		inputManager = (InputMethodManager) editview.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// For example, with titleheight 120 and a measured height of 80, the panel starts 40 px
		// lower and slides to 0 over 500 ms; if the extra is missing, it starts 80 px higher.
		TranslateAnimation animation = new TranslateAnimation(0f, 0f, this.getIntent().getIntExtra("titleheight", 0) - editview.getMeasuredHeight(), 0f);
		animation.setDuration(500);
		// Keeps the panel at its final position after the animation ends.
		animation.setFillAfter(true);
		actiity_contactsearch.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Focus and the soft keyboard are requested only after the slide finishes.
				editview.onFocusChange(editview, true);
				editview.setFocusable(true);
				editview.setFocusableInTouchMode(true);
				editview.requestFocus();
				inputManager.showSoftInput(editview, 0);
			}
		});
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		listview = (ListView) findViewById(R.id.listview);
	}

	public void initViews() {
		// This adapter is not attached to the list until the first search, but the text watcher
		// still notifies it.
		plmadapter = new MobileAdapter(this, phonelinklistdata,"");
	}

	public void bindListener() {
		listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the results closes the screen; returning false lets the list handle
				// the event as well.
				finishActiviey();
				return false;
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActiviey();
			}
		});
		editview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the unspecified editor action triggers a search; other actions fall through
				// and return false.
				if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
					editview.clearFocus();
					if (inputManager.isActive()) {
						inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}

					// Contacts are read again from the provider on every search.
					List<ContactSearchInfo> datas = getNumber(LADContactSearch.this);
					ArrayList<ContactSearchInfo> templist = new ArrayList<ContactSearchInfo>();
					for (ContactSearchInfo nfi : datas) {
						// The match is a case-sensitive substring test on number or name; an empty
						// query matches every contact.
						if (nfi.getPhonenumber().contains(editview.getText().toString()) || nfi.getName().contains(editview.getText().toString())) {
							templist.add(nfi);
						}
					}
					phonelinklistdata.clear();
					phonelinklistdata.addAll(templist);
					plmadapter = new MobileAdapter(LADContactSearch.this, phonelinklistdata, editview.getText().toString());
					listview.setAdapter(plmadapter);
					
					return false;
				}
				return false;
			}
		});
		editview.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The list is cleared only when the text becomes fully empty, not on partial
				// edits.
				if (s.length() == 0) {
					phonelinklistdata.clear();
					plmadapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void finishActiviey() {
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(editview.getWindowToken(), 0);
		}
		editview.clearFocus();
		editview.onFocusChange(editview, false);
		// The exit slide mirrors the enter slide, and finish is deferred to onAnimationEnd so the
		// slide-out is visible.
		TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, this.getIntent().getIntExtra("titleheight", 0) - editview.getMeasuredHeight());
		animation.setDuration(500);
		animation.setFillAfter(true);
		actiity_contactsearch.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
			}
		});
	}

	/**
	 * 得到手机通讯录联系人信息
	 * @param context
	 * @return
	 */
	public static List<ContactSearchInfo> getNumber(Context context) {
		List<ContactSearchInfo> datas = new ArrayList<ContactSearchInfo>();
		// Queries the phone data table with all columns, so a contact with two numbers produces
		// two entries.
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		while (cursor.moveToNext()) {
			String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			// Reads the display-name column through PhoneLookup's constant name.
			String phoneName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			ContactSearchInfo nfi = new ContactSearchInfo();
			nfi.setPhonenumber(phoneNumber);
			nfi.setName(phoneName);
			nfi.setType(1);
			datas.add(nfi);
		}
		cursor.close();
		return datas;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode== KeyEvent.KEYCODE_BACK) {
			// Back starts the slide-out, which finishes the activity when it ends; super.onKeyDown
			// is not called.
			finishActiviey();
		}
		return false;
	}
}
