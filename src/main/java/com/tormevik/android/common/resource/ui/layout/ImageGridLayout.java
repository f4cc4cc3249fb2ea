/*
 * ViewGroup that shows a list of image URLs as a grid of up to four square cells per row, loading
 * each into an ImageView through the shared Universal Image Loader instance. setPicUrls rebuilds
 * the children, and onMeasure and onLayout apply the same cell size and spacing. Clicks are turned
 * back into an index and URL from each view's tag and passed to the OnImageClickListener. A single
 * image is shown instead as one square half the width.
 */
package com.tormevik.android.common.resource.ui.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageGridLayout extends ViewGroup implements View.OnClickListener {

    private final static int SPACE_BETWEEN_IMAGE_DP = 4;
    private final static int IMAGE_COUNT_ROW = 4;
    private final static int SPACE_COUNT_ROW = 3;

    private OnImageClickListener onImageClickListener;

    private ImageLoader loader = ImageLoader.getInstance();

    private List<String> picUrls;

    public interface OnImageClickListener{

        void onImageClick(int position, ImageView img, String url);

    }

    public ImageGridLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 获得image之间的间距
        int spaceBetweenImage = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                SPACE_BETWEEN_IMAGE_DP, getResources().getDisplayMetrics());

        // 获得每个image的宽和高,先确定宽度
        int imageWidth = (width - spaceBetweenImage * SPACE_COUNT_ROW) / IMAGE_COUNT_ROW;
        // 计算宽度
        int curWidth = 0;// 当前宽度
        // 计算高度
        int height = 0;
        int row = 0;// 第几行（0为第一行）
        int count = getChildCount();
        // One child takes a height of half the width, matching the square it gets in onLayout.
        if(count == 1){
            height = width / 2;
        }else{
            // Cells are counted along a row until their total width passes the width left after
            // three gaps, and then a new row starts. For example, with width 400 and 4px gaps,
            // imageWidth is (400-12)/4 = 97. Four cells reach 388 and fit, while the fifth reaches
            // 485 and wraps, so two rows give 2*97 plus one gap, 198. With no children the height
            // stays 0.
            for(int i=0; i<count; i++){
                curWidth += imageWidth;
                height = row * imageWidth + imageWidth;

                if(curWidth > (width - spaceBetweenImage * SPACE_COUNT_ROW)){
                    row++;

                    curWidth = imageWidth;
                    height = row * imageWidth + imageWidth;
                }
            }

            height += row*spaceBetweenImage;// 加上图片之间的间距
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = r - l;
        // 获得image之间的间距
        int spaceBetweenImage = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                SPACE_BETWEEN_IMAGE_DP, getResources().getDisplayMetrics());

        // 获得每个image的宽和高,先确定宽度
        int imageWidth = (width - spaceBetweenImage * SPACE_COUNT_ROW) / IMAGE_COUNT_ROW;

        int count = this.getChildCount();
        if(count == 1){
            // A lone child becomes a square half the width, at the top left.
            getChildAt(0).layout(0, 0, width/2, width/2);
        }else{
            // 计算getChildAt的摆放位置
            int left, top, right, bottom;
            int imgraw = 0;// 第几行元素（0为第一行）
            int itemWidthEx = 0;// 叠加项宽
            View v;
            // Positions mirror onMeasure: the first cell of each group of four adds only its
            // width, and later ones add a gap too. In the 400 example the right edges are 97, 198,
            // 299 and 400. The fifth cell would reach 497, so it wraps to right edge 97 in row 1,
            // spanning top 101 to bottom 198.
            for(int i=0; i<count; i++){
                v = getChildAt(i);
                // 累加水平位置
                if(i % IMAGE_COUNT_ROW == 0){
                    itemWidthEx += imageWidth;
                }else{
                    itemWidthEx = itemWidthEx + imageWidth + spaceBetweenImage;
                }
                // 超出宽度则换行
                if(itemWidthEx > width){
                    imgraw++;

                    itemWidthEx = imageWidth;
                }

                // 计算item水平位置
                right = itemWidthEx;
                left = right - imageWidth;
                // 计算item垂直位置
                bottom = imgraw * imageWidth + imageWidth + imgraw * spaceBetweenImage;
                top = bottom - imageWidth;

                v.layout(left, top, right, bottom);
            }
        }

    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    /**
     * 设置图片
     * @param picUrls
     */
    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
        // Old children are removed first, so each call replaces the grid; a null or empty list
        // leaves it empty.
        removeAllViews();
        if(picUrls != null && picUrls.size() > 0){
            for(int i=0; i<picUrls.size(); i++){
                String url = picUrls.get(i);
                ImageView img = new ImageView(getContext());
                LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                img.setLayoutParams(param);
                img.setScaleType(ImageView.ScaleType.CENTER);// 居中显示
                // tag为"索引_url"的形式
                img.setTag(i + "_" + url);

                addView(img);

                img.setOnClickListener(this);
                loader.displayImage(url, img);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if(onImageClickListener != null){
            String tag = (String) v.getTag();
            // 只按第一个"_"拆分，url中可能含有"_"
            String[] strs = tag.split("_", 2);
            // Because of the limit of 2, a tag such as "3_a_b.png" yields index 3 and URL
            // "a_b.png".
            onImageClickListener.onImageClick(Integer.parseInt(strs[0]), (ImageView) v, strs[1]);
        }
    }

    public OnImageClickListener getOnImageClickListener() {
        return onImageClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
}
