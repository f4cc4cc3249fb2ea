/*
 * Binds an array of image URLs to a grid of picture cells and loads each one through the shared
 * ImageLoader, using options from OptionsUtils. A single image is stretched to fill its cell,
 * while several images get square cells a third of the grid's width. Tapping any cell opens
 * ImagePagerActivity with that cell's index and the full URL list, so the pager can start on the
 * tapped picture.
 */
package apl.compact.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import apl.compact.R;
import apl.compact.ui.imageview.ImagePagerActivity;
import apl.compact.util.OptionsUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DynamicGridviewAdapter extends BaseAdapter {
    private Context context;
    private String[] images;
    /**
     * Holds the same URLs as images, but as an ArrayList so the whole list can be put into the
     * Intent as a serializable extra.
     */
    private ArrayList<String> urls;
    private LayoutInflater inflater;
    private DisplayImageOptions option;// 加载框架
    int width;
    ViewHolder holder;

    public DynamicGridviewAdapter(Context context, String[] images) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        urls = new ArrayList<String>();
        // The loop reads images directly, so the constructor needs a non-null array even though
        // getCount handles null.
        for(String str:images){
        	urls.add(str);
        }
    	
        option = OptionsUtils.getImageLoadOptions(); 
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_dynamic_gridview, null);
            holder.imvPhoto = (ImageView) convertView.findViewById(R.id.imvPhoto);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.e("out", "parent.getWidth()-->"+parent.getWidth());
        Log.e("out", "images[position]-->"+images[position]);
        // With one image, the cell keeps its layout size and the picture is stretched to fill it.
        if(images.length==1){
        	holder.imvPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
        	holder.imvPhoto.setAdjustViewBounds(true);
        }else{
        	  // The grid's width is zero before it is laid out, and then the cell keeps its
        	  // previous layout params. For example, a 900 px wide grid gives cells of 300 x 300.
        	  if(parent.getWidth()!=0){
 	            	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(parent.getWidth()/3,parent.getWidth()/3);
 	            	holder.imvPhoto.setLayoutParams(lp);
 	            	}
        	    holder.imvPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            	holder.imvPhoto.setAdjustViewBounds(false);
        }
        ImageLoader.getInstance().displayImage(images[position], holder.imvPhoto,option);
        // position is captured as final, so each listener reports the row it was bound for, even
        // after the view is recycled.
        holder.imvPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ImagePagerActivity.class);
				intent.putExtra("image_index", position);
				intent.putExtra("image_urls", urls);
				context.startActivity(intent);
			}
		});
        return convertView;
    }

   private class ViewHolder {
        ImageView imvPhoto;
    }
}
