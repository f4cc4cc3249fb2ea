/*
 * ListView with helpers for row interaction. One detects a double tap by timing two taps on the
 * same row. Another highlights the tapped row and restores the previous one to its stripe color,
 * painting recursively through nested layouts down to text and check box cells. The click
 * bookkeeping lives mostly in static fields, so every BaseListView instance shares the last
 * highlighted row and, for double taps, the last tapped index.
 */
package apl.compact.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tormevik.android.bumblebee.app.widget.ListHorizontalScrollView;

@SuppressLint("NewApi") public
class BaseListView extends ListView {
	public RelativeLayout mGridHead;
	public HorizontalScrollView mGridHeadScroll;
	public BaseListView(Context context) {
		super(context);
	}
	@SuppressLint("NewApi")
	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@SuppressLint("NewApi")
	public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	private long firclicktemp = 0;
	/**
	 * Static, so it is shared across all instances; only the tap time is kept per instance.
	 */
	private static int firclickitemtemp = -1;
	private static int itemclicktemp = -1;
	private static View viewtemp = null;
	//模拟listview双击事件
	public boolean onItemDoubleClick(View view, int index){
		boolean isDouble = false;	
		long secclick = System.currentTimeMillis();			
		// A tap counts as a double when it hits the same index as the previous tap less than 1000
		// ms later; for example, taps on row 3 at t and t+600 ms return true on the second tap.
		if(firclickitemtemp == index){
			if(secclick-firclicktemp < 1000){	
			   firclicktemp = 0;	
			   isDouble = true;			
			   }	   
		}		
		firclicktemp = secclick;		
		firclickitemtemp = index;				
		return isDouble;
	}
	
	private int[] colors = {Color.rgb(255,255,255),Color.rgb(239,238,238)}; //RGB颜色
	/**
	 * 设置item点击背景颜色
	 * @param view
	 * @param index
	 */
	public void setBackgroundColor(View view,int index){
		if(itemclicktemp!= index){
			//当前所在行的颜色
			setViewChildBackgroundColor(view,Color.rgb(157,206,242),true);
			if(viewtemp != null){
				if(itemclicktemp != -1){
					// The previous row is restored by the parity of its index: index 5 gives
					// colors[1], the light grey stripe.
					int colorPos = itemclicktemp % colors.length;  
                    //把上次的item设置为原色  
                	setViewChildBackgroundColor(viewtemp, colors[colorPos],false);
				}
			}
	       viewtemp = view;
		   itemclicktemp = index;	
		}
	}
	
	public void setViewChildBackgroundColor(View view,int color,boolean f){
		// Children are painted with bold set to false, so bold text applies only when the view
		// passed in is itself a TextView; views of other types are left unchanged.
		if(view instanceof RelativeLayout){
			RelativeLayout con = (RelativeLayout)view;
			for(int i=0;i<con.getChildCount();i++){
				View context = con.getChildAt(i);
				setViewChildBackgroundColor(context, color,false);
			}
		}else if(view instanceof InterceptTouchView){
			InterceptTouchView con = (InterceptTouchView)view;
			for(int i=0;i<con.getChildCount();i++){
				View context = con.getChildAt(i);
				setViewChildBackgroundColor(context, color,false);
			}
		}else if(view instanceof ListHorizontalScrollView){
			ListHorizontalScrollView con = (ListHorizontalScrollView)view;
			for(int i=0;i<con.getChildCount();i++){
				View context = con.getChildAt(i);
				setViewChildBackgroundColor(context, color,false);
			}
		}else if(view instanceof LinearLayout){
			LinearLayout con = (LinearLayout)view;
			for(int i=0;i<con.getChildCount();i++){
				View context = con.getChildAt(i);
				setViewChildBackgroundColor(context, color,false);
			}
		}else if(view instanceof TextView){
			TextView textview = (TextView)view;
			textview.setBackgroundColor(color);
			textview.getPaint().setFakeBoldText(f); 
		}
		else if(view instanceof CheckBox)
		{
			CheckBox checkbox = (CheckBox)view;
			checkbox.setBackgroundColor(color);
		}
	}
}
