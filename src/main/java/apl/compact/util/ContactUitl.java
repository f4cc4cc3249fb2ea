/*
 * Picks default avatar drawables, builds Universal Image Loader display options and provides two
 * small label helpers. Person and group avatars share one rule. When the string has at least two
 * characters and its last character is a digit, that digit picks one of four colours in a
 * repeating blue, grey, purple, yellow cycle, and anything else gives blue. The chosen drawable
 * serves as the stub, empty-URI and failure image, with memory and disk caching on.
 * getNewFriendType maps a numeric relationship type to a label, and getNameByThree picks the first
 * non-empty of remark, nickname and person name.
 */
package apl.compact.util;

import android.content.Context;
import android.text.TextUtils;

import apl.compact.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ContactUitl {
	
	/**
	 * Returns a drawable id without building options. For "ab5" the last character 5 gives the
	 * grey head. A one-character string gives blue, and so does a non-digit last character,
	 * because the failed parse leaves randomint at 0.
	 */
	public static int getDefHeadByRandom(String number) {
		int headId = R.drawable.userhead_blue;


		if (number.length() > 1) {
			String s = number.substring(number.length() - 1, number.length());
			System.out.println(s);
			int randomint = 0;
			// A parse failure is swallowed, and randomint stays 0, which maps to blue.
			try {
				randomint = Integer.parseInt(s);
			} catch (Exception e) {
			}

			// Digits cycle every four: 0, 4 and 8 give blue, 1, 5 and 9 grey, 2 and 6 purple, and
			// 3 and 7 yellow.
			switch (randomint) {
			case 0:
				headId = R.drawable.userhead_blue;
				break;
			case 1:
				headId = R.drawable.userhead_greey;
				break;
			case 2:
				headId = R.drawable.userhead_purple;
				break;
			case 3:
				headId = R.drawable.userhead_yellow;
				break;
			case 4:
				headId = R.drawable.userhead_blue;
				break;
			case 5:
				headId = R.drawable.userhead_greey;
				break;
			case 6:
				headId = R.drawable.userhead_purple;
				break;
			case 7:
				headId = R.drawable.userhead_yellow;
				break;
			case 8:
				headId = R.drawable.userhead_blue;
				break;
			case 9:
				headId = R.drawable.userhead_greey;
				break;
			default:
				headId = R.drawable.userhead_blue;
				break;
			}
		}
		return headId;
	}

	/**
	 * Applies the same digit rule as getDefHeadByRandom to the phone string, and the Context is
	 * never read. The string must be non-null, since its length is read first.
	 */
	public static DisplayImageOptions getDisplayImageOptionsByPhoneNumber(
			String phonenumber, Context c) {
		int headId = R.drawable.userhead_blue;
		int defhead = R.drawable.userhead_blue;


		if (phonenumber.length() > 1) {
			String s = phonenumber.substring(phonenumber.length() - 1,
					phonenumber.length());
			System.out.println(s);
			int randomint = 0;
			try {
				randomint = Integer.parseInt(s);
			} catch (Exception e) {
			}

			switch (randomint) {
			case 0:
				headId = R.drawable.userhead_blue;
				break;
			case 1:
				headId = R.drawable.userhead_greey;
				break;
			case 2:
				headId = R.drawable.userhead_purple;
				break;
			case 3:
				headId = R.drawable.userhead_yellow;
				break;
			case 4:
				headId = R.drawable.userhead_blue;
				break;
			case 5:
				headId = R.drawable.userhead_greey;
				break;
			case 6:
				headId = R.drawable.userhead_purple;
				break;
			case 7:
				headId = R.drawable.userhead_yellow;
				break;
			case 8:
				headId = R.drawable.userhead_blue;
				break;
			case 9:
				headId = R.drawable.userhead_greey;
				break;
			default:
				headId = R.drawable.userhead_blue;
				break;
			}
		}
		// Using one id for stub, empty URI and failure keeps the same coloured placeholder whether
		// the image is loading, missing or broken.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(headId)
				.showImageForEmptyUri(headId)
				.showImageOnFail(headId)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		return options;
	}

	
	
	
	/**
	 * Group counterpart of the phone-number rule, using the group_icon drawables. For example, an
	 * id ending in 7 gets the yellow group icon.
	 */
	public static DisplayImageOptions getDisplayImageOptionsByGroupId(
			String id, Context c) {
		int headId = R.drawable.group_icon_blue;


		if (id.length() > 1) {
			String s = id.substring(id.length() - 1,id.length());
			System.out.println(s);
			int randomint = 0;
			try {
				randomint = Integer.parseInt(s);
			} catch (Exception e) {
			}

			switch (randomint) {
			case 0:
				headId = R.drawable.group_icon_blue;
				break;
			case 1:
				headId = R.drawable.group_icon_greey;
				break;
			case 2:
				headId = R.drawable.group_icon_purple;
				break;
			case 3:
				headId = R.drawable.group_icon_yellow;
				break;
			case 4:
				headId = R.drawable.group_icon_blue;
				break;
			case 5:
				headId = R.drawable.group_icon_greey;
				break;
			case 6:
				headId = R.drawable.group_icon_purple;
				break;
			case 7:
				headId = R.drawable.group_icon_yellow;
				break;
			case 8:
				headId = R.drawable.group_icon_blue;
				break;
			case 9:
				headId = R.drawable.group_icon_greey;
				break;
			default:
				headId = R.drawable.group_icon_blue;
				break;
			}
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(headId)
				.showImageForEmptyUri(headId)
				.showImageOnFail(headId)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		return options;
	}
	
	
	/**
	 * Uses the fixed firm head as placeholder and draws images through RoundedBitmapDisplayer with
	 * a corner radius of 360 pixels.
	 */
	public static DisplayImageOptions getFirmDisplayImageOpteions(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.firm_head)
		.showImageForEmptyUri(R.drawable.firm_head)
		.showImageOnFail(R.drawable.firm_head)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(360)).build();
		return options;
	}
	
	/**
	 * Returns the label for types 0 to 7, each ending in a space. Any other value yields the empty
	 * string.
	 */
	public static String getNewFriendType(int type){
		String typestr = "";
		switch (type) {
		case 0:
			typestr = "未知 ";
			break;
		case 1:
			typestr = "企业邀请企业司机 ";
			break;
		case 2:
			typestr = "企业邀请外协司机 ";
			break;
		case 3:
			typestr = "企业邀请合作企业 ";
			break;
		case 4:
			typestr = "司机申请加入企业 ";
			break;
		case 5:
			typestr = "司机申请关注企业(外协) ";
			break;
		case 6:
			typestr = "企业申请关注企业 ";
			break;
		case 7:
			typestr = "会员互加好友 ";
			break;
		default:
			break;
		}
		return typestr;
	}
	
	
	
	/**
	 * TextUtils.isEmpty skips both null and empty strings, so an empty remark falls through to the
	 * nickname. PersonName is returned as given, even when it is null or empty.
	 */
	public static String getNameByThree(String PersonName,String NiChen,String NameRemark){
		String str =null;
		if(!TextUtils.isEmpty(NameRemark)){
			str = NameRemark;
		}else {
			if(!TextUtils.isEmpty(NiChen)){
				str = NiChen;
			}else{
				str = PersonName;
			}
		}
		
		return str;
	}
	

}
