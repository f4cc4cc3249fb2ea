/*
 * Shows a chat-style list of Recorder entries, each either a text message or a voice clip. A voice
 * row shows its rounded length in seconds and a bar whose width grows with the clip's time,
 * between bounds taken from the screen width.
 */
package apl.compact.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import apl.compact.R;

import java.util.List;

public class RecorderAdapter extends ArrayAdapter<Recorder>
{
	List<Recorder> data;
	private int mMinItemWith;// 设置对话框的最大宽度和最小宽度
	private LayoutInflater inflater;

	private int mMaxItemWith;
	private View viewanim;

	public RecorderAdapter(Context ctx, List<Recorder> datas)
	{
		// Resource id -1 is passed because getView inflates its own layout and never uses
		// ArrayAdapter's default view.
		super(ctx, -1, datas);
		this.data = datas;
		inflater = LayoutInflater.from(ctx);

		WindowManager wManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(outMetrics);
		// For example, a 1080 px wide screen gives a maximum of 756 px and a minimum of 162 px.
		mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
		mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// 考虑convertview的复用
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_layout, parent, false);
			viewHolder = new ViewHolder();
			// 获得控件
			viewHolder.id_recorder_anim = convertView.findViewById(R.id.id_recorder_anim);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text_tv);
			viewHolder.seconds = (TextView) convertView.findViewById(R.id.recorder_time);
			viewHolder.length = convertView.findViewById(R.id.recorder_length);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A non-null text makes the row a text message; otherwise it is treated as a voice clip.
		// The tag on the animation view records which kind of row it is.
		if (data.get(position).getText() != null)
		{
			System.out.println("接收到的：" + data.get(position).getText());
			// 是文本
			viewHolder.text.setVisibility(View.VISIBLE);
			viewHolder.id_recorder_anim.setVisibility(View.GONE);
			viewHolder.text.setText(data.get(position).getText());
			viewHolder.id_recorder_anim.setTag("text");
		}
		else
		{
			viewHolder.text.setVisibility(View.GONE);
			viewHolder.seconds.setVisibility(View.VISIBLE);
			viewHolder.id_recorder_anim.setVisibility(View.VISIBLE);
			viewHolder.id_recorder_anim.setTag("voice");
			// 设置布局内容
			viewHolder.seconds.setText(Math.round(getItem(position).time) + "\"");
			ViewGroup.LayoutParams lParams = viewHolder.length.getLayoutParams();
			// The bar adds a sixtieth of the maximum per second to the minimum. With 162 and 756
			// px, a 10 s clip is 162 + 12.6 × 10 = 288 px, and a 60 s clip reaches 918 px.
			lParams.width = (int) (mMinItemWith + mMaxItemWith / 60f * getItem(position).time);
			viewHolder.length.setLayoutParams(lParams);
		}

		return convertView;
	}

	class ViewHolder
	{
		TextView seconds;// 秒
		View length;// 可变长度
		/** 发出的录音是：显示的动画 **/
		View id_recorder_anim;
		TextView text;
	}
}
