/*
 * A clickable span for names in like and comment lists. It draws them dark blue with no underline
 * or shadow. On tap it opens the current user's own dynamic screen when the tapped person is that
 * user, and otherwise the other person's dynamic screen with their id.
 */
package com.tormevik.android.bumblebee.app.laddynamic.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import apl.compact.util.PreferUtils;

import com.tormevik.android.bumblebee.app.laddynamic.LADDriverDynamic;
import com.tormevik.android.bumblebee.app.laddynamic.LADMyselfDynamic;
import com.tormevik.android.bumblebee.app.laddynamic.R;
import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;

/**
 * <p/>用于个人动态的点赞列表，评论列表的内容显示<p/>
 *  为Textview 评论内容和点赞列表的内容添加点击事件<p/>
 */
public class TVClickableSpan extends ClickableSpan  {

  private FriendDriverInfo person;

  private Context context;
  
  /**
   * @param person 点击后person的id
   */
  public TVClickableSpan(Context context, FriendDriverInfo person){
    this.context = context;
    this.person = person;
  }

  @Override
  public void updateDrawState(TextPaint ds) {

    // Replaces the default link style: the theme's dark blue, no underline and no shadow layer.
    ds.setColor(context.getResources().getColor(R.color.font_color_darkblue));
    ds.setUnderlineText(false);
    ds.clearShadowLayer();

  }

  @Override
  public void onClick(View widget) {
      Intent intent = null ;
      // Compares the person id in the stored user info with the span's person. A match opens the
      // own-dynamic screen, which takes no extra.
      if (PreferUtils.getUserInfoCheckByPfM(context).getPersonID().equals(person.getPersonID()) ) {
        intent = new Intent(context, LADMyselfDynamic.class);
      }else {
        intent = new Intent(context, LADDriverDynamic.class);
        intent.putExtra("ID", person.getPersonID());
      }
      // BROUGHT_TO_FRONT is added to the intent before it starts, on the context given to the
      // constructor.
      intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
      context.startActivity(intent);
       
  }

}
