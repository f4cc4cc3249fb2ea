/*
 * Builds Universal Image Loader display options for each kind of picture the app shows, each with
 * its own placeholder drawable. Every method returns a new options object that caches in memory
 * and on disk. All methods except getImageLoadOptions use one drawable for the loading, empty-URI
 * and failure states alike.
 */
package apl.compact.util;

import apl.compact.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class OptionsUtils 
{
	private static final String TAG = "OptionsUtils";
	
	/**
	 * 用户头像
	 * @return
	 */
	public static  DisplayImageOptions getUserOptions(){
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_head) 
		.showImageForEmptyUri(R.drawable.user_head)
		.showImageOnFail(R.drawable.user_head) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		return options;
	}
	
	/**
	 * 车辆图片
	 * @return
	 */
	
	public static  DisplayImageOptions getCarOptions(){
		// Vehicle pictures fall back to car_head in all three states.
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.car_head) 
		.showImageForEmptyUri(R.drawable.car_head)
		.showImageOnFail(R.drawable.car_head) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		return options;
	}
	
	/**
	 * 企业图片
	 * @return
	 */
	
	public static  DisplayImageOptions getEntOptions(){
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.firm_head) 
		.showImageForEmptyUri(R.drawable.firm_head)
		.showImageOnFail(R.drawable.firm_head) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		return options;
	}
	
	/***
	 * 相册照片显示
	 * @return
	 */
	public static  DisplayImageOptions getPhotoOptions(){
		// Album photos show imv_photo while loading and when the URI is empty or loading fails.
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.imv_photo) 
		.showImageForEmptyUri(R.drawable.imv_photo)
		.showImageOnFail(R.drawable.imv_photo) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		return options;
	}
	
	
	
	/**
	 * 图片加载wait
	 * @return
	 */
	public static  DisplayImageOptions getImageLoadOptions(){
		// The only builder with two drawables: a wait image while loading, and a separate failure
		// image for both an empty URI and a load error.
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_load_wait) 
		.showImageForEmptyUri(R.drawable.image_load_faild)
		.showImageOnFail(R.drawable.image_load_faild) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		return options;
	}
	
	
	/**
	 * 大图用户默认头像
	 * @return
	 */
	public static  DisplayImageOptions getBigUserOptions(){
		// The 160x160 big variants differ from their small counterparts only in the drawable;
		// caching is the same.
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_head_160x160) 
		.showImageForEmptyUri(R.drawable.user_head_160x160)
		.showImageOnFail(R.drawable.user_head_160x160) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		return options;
	}
	
	/**
	 * 大图车辆默认头像
	 * @return
	 */
	public static  DisplayImageOptions getBigCarOptions(){
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.car_head_160x160) 
		.showImageForEmptyUri(R.drawable.car_head_160x160)
		.showImageOnFail(R.drawable.car_head_160x160) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		return options;
	}
	
	
	/**
	 * 大图企业默认头像
	 * @return
	 */
	public static  DisplayImageOptions getBigEntOptions(){
		DisplayImageOptions  options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.firm_head_160x160) 
		.showImageForEmptyUri(R.drawable.firm_head_160x160)
		.showImageOnFail(R.drawable.firm_head_160x160) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		return options;
	}

	

}
