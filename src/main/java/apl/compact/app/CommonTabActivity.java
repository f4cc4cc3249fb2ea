/*
 * TabActivity base whose tab host and radio menu are static, so all instances share one slot;
 * setCurrentTab is an empty hook for subclasses.
 */
package apl.compact.app;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

public class CommonTabActivity extends TabActivity implements
		CommonTabActivityOnCheckedChangeListener {
	private Context mContext;

	public static TabHost tabHost;

	public static RadioGroup ragpMenu;

	protected void onCreate(Bundle bundle) {
		mContext = this.getApplicationContext();
		super.onCreate(bundle);
	}

	public void setCurrentTab(int id) {

	}
}
