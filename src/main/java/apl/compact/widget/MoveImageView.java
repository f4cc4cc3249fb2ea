/*
 * Lets the user drag an image around the screen, keeping it within the screen width and between
 * top and bottom margins read from XML attributes. The view listens to its own touches: each move
 * shifts its bounds by the finger's change in raw coordinates, clamps them and lays the view out
 * there, and onLayout reapplies the stored bounds so a later layout pass does not snap it back.
 * The handler consumes events only once the finger has moved, so a press that never moved still
 * reaches the view's normal click handling.
 */
package apl.compact.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import apl.compact.R;

@SuppressLint({"NewApi", "Recycle"})
public class MoveImageView extends ImageView implements OnTouchListener {


    // Screen size in pixels, read once in init; drag bounds are clamped to it.
    int screenWidth;
    int screenHeight;
    // Bounds from the last move; they stay null until the first drag, which tells onLayout whether
    // to override the position.
    Integer viewTop;
    Integer viewLeft;
    Integer viewRight;
    Integer viewBottom;
    Integer deltaX;
    Integer deltaY;
    boolean isMove;
    // Raw finger position at the previous event (lastX, lastY) and at the press (lastXStart,
    // lastYStart).
    int lastX;
    int lastY;
    int lastXStart;
    int lastYStart;

    // Top and bottom margins in dp, from the top and buttom attributes, defaulting to 0.
    private Integer top;
    private Integer buttom;

    public MoveImageView(Context context) {
        this(context, null);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

        TypedArray ta = context.obtainStyledAttributes(
                attrs, R.styleable.MoveImageView);
        top = ta.getInt(R.styleable.MoveImageView_top, 0);
        buttom = ta.getInt(R.styleable.MoveImageView_buttom, 0);
        ta.recycle();
    }

    private void init(Context context) {

        this.setOnTouchListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The parent's layout call has already set the frame; once a drag has happened, the stored
        // bounds replace it so a relayout keeps the dragged position.
        if (viewLeft != null && viewTop != null && viewRight != null && viewBottom != null) {
            this.setLeft(viewLeft);
            this.setRight(viewRight);
            this.setTop(viewTop);
            this.setBottom(viewBottom);
        }
    }

    public int pixelsFromDP(int pixels) {
        // Treats its argument as dp and rounds to the nearest pixel: 10 at density 2.0 gives (int)
        // 20.5 = 20.
        return (int) (pixels * getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Raw coordinates are screen-based, so they stay stable while the view moves under
                // the finger.
                lastXStart = (int) event.getRawX();
                lastYStart = (int) event.getRawY();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                // ImageView.setAlpha(int) takes 0 to 255, so 100 draws the image at about 39%
                // opacity while dragging, and 255 on release restores it.
                this.setAlpha(100);
                // The delta is taken against the previous event, not the press, so each move adds
                // only the new motion.
                deltaX = (int) event.getRawX() - lastX;
                deltaY = (int) event.getRawY() - lastY;

                viewLeft = v.getLeft() + deltaX;
                viewBottom = v.getBottom() + deltaY;
                viewRight = v.getRight() + deltaX;
                viewTop = v.getTop() + deltaY;

                // Each clamp also moves the opposite edge to keep the size. Example: screen width
                // 1080, view width 200, proposed left 900: right 1100 exceeds 1080, so right
                // becomes 1080 and left 880.
                if (viewLeft < 0) {
                    viewLeft = 0;
                    viewRight = viewLeft + v.getWidth();
                }
                // The top limit is the top margin in pixels and the bottom limit is screen height
                // minus the bottom margin; the bottom clamp runs last, so it wins if the view
                // cannot fit between both.
                if (viewTop < pixelsFromDP(top)) {
                    viewTop = pixelsFromDP(top);
                    viewBottom = viewTop + v.getHeight();
                }
                if (viewRight > screenWidth) {
                    viewRight = screenWidth;
                    viewLeft = viewRight - v.getWidth();
                }
                if (viewBottom > screenHeight - pixelsFromDP(buttom)) {
                    viewBottom = screenHeight - pixelsFromDP(buttom);
                    viewTop = viewBottom - v.getHeight();
                }
                v.layout(viewLeft, viewTop, viewRight, viewBottom);

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:

                this.setAlpha(255);

                // Compares the last move position with the press, so a drag that ends exactly
                // where it began counts as a tap; returning true after a real drag keeps the
                // release from acting as a click.
                int x = lastX - lastXStart;
                int y = lastY - lastYStart;
                if (x == 0 && y == 0) {
                    isMove = false;
                } else {
                    isMove = true;
                }
                break;
        }
        return isMove;
    }

    /**
     * 改变图片亮度
     *
     * @param brightness
     */
    private void changeLight(int brightness) {
        // Adds brightness to red, green and blue on the 0 to 255 scale and leaves alpha unchanged;
        // 40 lifts a channel of 100 to 140, and results are capped at 255.
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        ColorFilter cFilter = new ColorMatrixColorFilter(matrix);
        this.setColorFilter(cFilter);
    }
}
