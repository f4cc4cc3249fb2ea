/*
 * Offers a fixed menu of contact actions inside a MiddleListDialog: call, send a message, copy the
 * number and, optionally, view driver details. Each row's data is one of the integer codes below,
 * and the adapter maps each code to a label and an icon. Because the base dialog passes the
 * clicked row's item to its listener, that listener receives one of these codes as a boxed
 * Integer.
 */
package apl.compact.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.R;
import apl.compact.adapter.EasyAdapter;

import java.util.Arrays;

public class MoreOperationDialog extends MiddleListDialog {
  /**
   * The codes are the row data itself, so a listener compares the obj it receives with these
   * values.
   */
  public static final int CALL_PHONE = 0x00;
  public static final int SEND_MEESSAGE = 0x01;
  public static final int COPY_NUMBER = 0x02;
  public static final int LOOK_DRIVER_INFO = 0x03;

  public MoreOperationDialog(Context context) {
    // Uses a Chinese "please choose" title and shows the driver-info row.
    this(context, "请选择", true);
  }

  public MoreOperationDialog(Context context, boolean showDriverInfo) {
    this(context, "请选择", showDriverInfo);
  }

  public MoreOperationDialog(Context context, String title) {
    this(context, title, true);
  }

  public MoreOperationDialog(Context context, String title,
                             boolean showDriverInfo) {
    super(context, title);
    MyAdapter adapter = new MyAdapter(getContext());
    // The list order fixes row positions; with showDriverInfo false there are three rows,
    // positions 0 to 2, and LOOK_DRIVER_INFO never appears.
    if (showDriverInfo) {
      adapter.setDataList(Arrays.asList(CALL_PHONE, SEND_MEESSAGE,
              COPY_NUMBER, LOOK_DRIVER_INFO));
    } else {
      adapter.setDataList(Arrays.asList(CALL_PHONE, SEND_MEESSAGE,
              COPY_NUMBER));
    }
    setAdapter(adapter);
  }

  private static class MyAdapter extends
          EasyAdapter<Integer, MyAdapter.ViewHolder> {
    public MyAdapter(Context context) {
      super(context, R.layout.more_operation_dialog_item);
    }

    @Override
    public void fillViewContent(Integer data, ViewHolder vh, int position) {
      // The switch unboxes the code; a value outside the four constants matches no case and leaves
      // the row's views as they were.
      switch (data) {
        case CALL_PHONE:
          vh.tevAction.setText("拨打电话");
          // The icon is set as the image view's background, not its image source.
          vh.imgPic
                  .setBackgroundResource(R.drawable.more_operation_phone);
          break;
        case SEND_MEESSAGE:
          vh.tevAction.setText("发短信");
          vh.imgPic
                  .setBackgroundResource(R.drawable.more_operation_message);
          break;
        case COPY_NUMBER:
          vh.tevAction.setText("复制号码");
          vh.imgPic
                  .setBackgroundResource(R.drawable.more_operation_copy);
          break;
        case LOOK_DRIVER_INFO:
          vh.tevAction.setText("查看司机详情");
          vh.imgPic
                  .setBackgroundResource(R.drawable.more_operation_driver_detail);
          break;
      }
    }

    @Override
    public ViewHolder newViewHolder(View view) {
      ViewHolder vh = new ViewHolder();
      vh.imgPic = (ImageView) view.findViewById(R.id.imgPic);
      vh.tevAction = (TextView) view.findViewById(R.id.tevAction);
      return vh;
    }

    static class ViewHolder {
      private ImageView imgPic;
      private TextView tevAction;
    }

  }
}
