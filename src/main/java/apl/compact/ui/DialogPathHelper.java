/*
 * Sets up a dialog's window. It makes the dialog cancellable or not, applies the gravity, and
 * sizes the width, and optionally the height, as fractions of the default display.
 */
package apl.compact.ui;

import android.app.Dialog;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public class DialogPathHelper {
	
	public static void setDialogPath(Dialog dialog , double w ,double h , boolean touch_out , int gravity){
		dialog.setCancelable(touch_out);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // 获取和mainActivity一样的WindowManager
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        // A height factor of zero keeps the window's current height. A width factor of 0.8 on a
        // 1080-pixel-wide display gives 864 pixels.
        if(h!=0){
        wl.height = (int) (display.getHeight() * h); // 设置dialog为屏幕高度的h倍
        }
        wl.width = (int) (display.getWidth() * w); // 设置dialog为屏幕宽度的w倍
        window.setAttributes(wl);
	}
	
}
