/*
 * Shows a titled list dialog of dictionary or organization records and hands the tapped record to
 * the caller's listener before closing. The constructor builds the view, wraps the list in an
 * inner adapter, and stores the current-selection key. When the adapter binds each row, it reads
 * that key and colors the matching entry blue. Rows are matched against the key by value, GUID or
 * name, depending on the record type.
 */
package apl.compact.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.R;
import apl.compact.util.StringUtils;

import com.tormevik.android.bumblebee.app.ladinfo.enumdata.DictType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import com.tormevik.android.bumblebee.app.ladinfo.infodata.OrgInfo;

import java.util.ArrayList;
import java.util.List;

public class ArraySelectDialog extends Dialog{
	
	TextView tvTitle;
	
	ListView listView;
	
	Context context;
	String type="";
	/**
	 * 
	 * @param context
	 * @param title 选择框标题
	 * @param dictInfos 内容列表 为字典和机构对象列表
	 * @param listener 回调监听
	 * @param type 当前选中值 用于高亮显示
	 */
	public ArraySelectDialog(Context context,String title,List<?> dictInfos,final DialogSelectListener listener, String type) {
		super(context);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_select_array);
		tvTitle=(TextView)findViewById(R.id.dialog_tvtitle);
		listView=(ListView)findViewById(R.id.dialog_listview);
		this.context=context;
		tvTitle.setText(title);
		DataAdapter adapter = new DataAdapter(dictInfos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Passes the list element itself (a DictInfo, OrgInfo or whatever was supplied),
				// then closes the dialog, so the listener runs while the dialog is still showing.
				listener.backSelect(arg0.getItemAtPosition(arg2));
				ArraySelectDialog.this.dismiss();
			}
		});

		// When StringUtils reports the value empty, the field is set to an empty string, so the
		// type.equals calls in getView are made on that empty string rather than on the value
		// passed in.
		if (StringUtils.isEmpty(type)) {
			this.type="";
		} else {
			this.type=type;
		}
	}
	/**
	 * 显示dialog
	 */
	@Override
	public void show(){
		this.getWindow().setGravity(Gravity.CENTER);
		super.show();
	}
	
	@SuppressWarnings("rawtypes")
	private class DataAdapter extends BaseAdapter{
		
		private List datas = new ArrayList();
		private LayoutInflater inflater;
		
		
		DictInfo dictInfo;
		OrgInfo orgInfo;
		/**
		 * Holder and record fields are scratch slots overwritten on every getView call; they carry
		 * no state from one row to the next.
		 */
		ViewHolder holder;
		
		
		public DataAdapter(List<?> datas){
			this.inflater = LayoutInflater.from(context);
			this.datas=datas;
		}
		
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.item_select_list, null);
				holder.tvContent=(TextView)convertView.findViewById(R.id.tvContent);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			
			// Color is reset to grey on every bind because a recycled row view may still carry the
			// blue of a previously highlighted record.
			holder.tvContent.setTextColor(context.getResources().getColor(R.color.font_color_darkgrey));
			
			if (datas.get(position) instanceof DictInfo) {
				dictInfo=(DictInfo)datas.get(position);
				holder.tvContent.setText(dictInfo.getName());
				// Car-length dictionary entries match the selected key against their value or
				// name; every other dictionary type matches against GUID or name.
				if(DictType.getEnumForId(dictInfo.getDictType()) ==DictType.CarLength){
					if(type.equals(dictInfo.getValue()) || type.equals(dictInfo.getName())){
						holder.tvContent.setTextColor(context.getResources().getColor(R.color.font_color_blue));
					}
				}else{
					if(type.equals(dictInfo.getGUID()) || type.equals(dictInfo.getName())){
						holder.tvContent.setTextColor(context.getResources().getColor(R.color.font_color_blue));
					}
				}
			}else if (datas.get(position) instanceof OrgInfo) {
				orgInfo=(OrgInfo)datas.get(position);
				holder.tvContent.setText(orgInfo.getName());
				if(type.equals(orgInfo.getName())){
					holder.tvContent.setTextColor(context.getResources().getColor(R.color.font_color_blue));
				}
			}
			
			return convertView;
		}
		
		class ViewHolder{
			TextView tvContent;
		}
		
		
	}

	
	public interface DialogSelectListener{
		
		void backSelect(Object selObj);
		
	}
}
