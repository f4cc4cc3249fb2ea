/*
 * Dialog subclass whose setDialogPath overloads size its window as fractions of the default
 * display and optionally set gravity, cancelability and animation. Each overload starts with the
 * two-argument one, which stores the window that the later steps use.
 */
package apl.compact.view.diag;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class WindowDialog extends Dialog {

    private WindowDialog dialog = this;
    private Window dialogWindow;

    public WindowDialog(Context context, int theme) {
        super(context, theme);
    }

    public WindowDialog(Context context) {
        super(context);
    }

    /**
     * Unlike DialogUtil, a height of 0 here means wrap content; a height of 0.5 on a 1920-pixel
     * display gives 960.
     */
    public void setDialogPath(double width, double height) {
        dialogWindow = dialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        if (height != 0) {
            p.height = (int) (d.getHeight() * height);
        } else {
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        p.width = (int) (d.getWidth() * width);
        dialogWindow.setAttributes(p);
    }

    public void setDialogPath(double width, double height, boolean cancelable,
                              int gravity) {

        setDialogPath(width, height);
        dialog.setCancelable(cancelable);
        dialogWindow.setGravity(gravity);
    }

    /**
     * Gravity 0 keeps the window's current gravity.
     */
    public void setDialogPath(double width, double height, int gravity) {
        setDialogPath(width, height);
        if (gravity != 0) {
            dialogWindow.setGravity(gravity);
        }
    }

    public void setDialogPath(double width, double height, int gravity,
                              int anim) {
        setDialogPath(width, height, gravity);
        dialogWindow.setWindowAnimations(anim);
    }

    /**
     * Uses the window stored by setDialogPath, so one of those overloads must be called first.
     */
    public void addAnim(int anim) {
        dialogWindow.setWindowAnimations(anim);

    }
}
