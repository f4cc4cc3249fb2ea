/*
 * Static helpers that set a dialog's cancelability, gravity and window size, with width and height
 * given as fractions of the default display size. Each call changes the window attributes
 * immediately, so it can run right after the dialog is built, as CommonDialog does.
 */
package apl.compact.view.diag;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {
    /**
     * Mutable, so changing it alters the width used by every later default call.
     */
    public static double WIDTH_DEF_PERCENT = 0.88;
    public static double HEIGHT_DEF_PERCENT = 0.88;

    /**
     * A height of 0 keeps the window's existing height, while width is always set. For example,
     * 0.88 of a 1080-pixel display gives 950 after the cast truncates 950.4.
     */
    public static void setDialogPath(Dialog dialog, double width, double height,
                                     boolean cancelable, int gravity) {
        dialog.setCancelable(cancelable);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        if (height != 0) {
            p.height = (int) (d.getHeight() * height);
        }
        p.width = (int) (d.getWidth() * width);
        dialogWindow.setAttributes(p);

    }

    public static void setDialogPath(Dialog dialog, boolean cancelable,
                                     int gravity, double widthPercent) {
        dialog.setCancelable(cancelable);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        // Height always wraps content here; only width follows the display.
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * widthPercent);
        dialogWindow.setAttributes(p);
    }

    public static void setDialogPath(Dialog dialog) {
        setDialogPath(dialog, true, Gravity.CENTER, WIDTH_DEF_PERCENT);
    }
	public static void setDialogPath(Dialog dialog,double f) {
		setDialogPath(dialog, true, Gravity.CENTER, f);
	}
    /**
     * Also closes the dialog on an outside touch, and wraps content in both directions regardless
     * of display size.
     */
    public static void setMiddleDialog(Dialog dialog) {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }
}
