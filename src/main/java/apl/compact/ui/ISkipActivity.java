/*
 * Declares two families of activity navigation, showActivity and skipActivity. Each takes its
 * target as an Intent, as a class, or as a class with a Bundle of extras.
 */
package apl.compact.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity处理接口
 */
public interface ISkipActivity {

	public void showActivity(Activity activity, Intent intent);

	public void showActivity(Activity activity, Class<?> cls);

	public void showActivity(Activity activity, Class<?> cls, Bundle mBundle);

	public void skipActivity(Activity aty, Intent intent);

	public void skipActivity(Activity aty, Class<?> cls);

	public void skipActivity(Activity aty, Class<?> cls, Bundle mBundle);
}
