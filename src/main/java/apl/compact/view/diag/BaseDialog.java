/*
 * Dialog base that sets its layout during construction, then calls the subclass hook to find views
 * and attach listeners.
 */
package apl.compact.view.diag;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog {
    public static final String TAG = "BaseDialog";

    protected int mLayoutId = 0;

    public BaseDialog(Context context, int resLayoutId) {
        this(context, 0, resLayoutId);

    }

    public BaseDialog(Context context, int theme, int resLayoutId) {
        super(context, theme);

        mLayoutId = resLayoutId;

        // Runs before subclass field initializers, which would overwrite any field that the hook
        // sets and that also has an initializer.
        init();
    }

    private void init() {
        setContentView(mLayoutId);

        setViewAndListener();
    }

    public abstract void setViewAndListener();

}
