/*
 * Keeps one progress-spinner dialog in a static field. It is built on first use with the given
 * context and dropped again on hide.
 */
package kr.co.draralia.m.commonui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import kr.co.draralia.m.R;

public class WaitDialog extends Dialog {
    private WaitDialog(Context context) {
        super(context, R.style.my_dialog_theme); 
    }

    private static WaitDialog _instance = null;

    /**
     * Only the first call's context is used. The content is a wrap-content ProgressBar, and the
     * title is empty.
     */
    public static WaitDialog getInstance(Context context){
        if(_instance == null) {
            _instance = new WaitDialog(context);
            _instance.addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            _instance.setTitle(""); 
        }
        return _instance;
    }

    private static void clean() {
        _instance = null;
    }

    private static boolean isnull() {
        if (_instance == null)
            return true;
        return false;
    }

    /**
     * Any exception thrown while showing is caught and discarded, so a failed show leaves no
     * visible error.
     */
    public static void show(final Context context, DialogInterface.OnCancelListener cancelListener) {
        try {
            showInstance(context, cancelListener);
        } catch (Exception e) {
            clean();
            try {
                showInstance(context, cancelListener);
            } catch (Exception e2) {}
        }
    }

    private static void showInstance(Context context, DialogInterface.OnCancelListener cancelListener) {
        WaitDialog dialog = getInstance(context);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    /**
     * Dismisses and clears the instance, so the next show builds a fresh dialog with the context
     * it is given. With no instance it does nothing.
     */
    public static void hide(final Context context) {
        if (!isnull()) {
            try {
                getInstance(context).dismiss();
            } catch (Exception e) {}
            clean();
        }
    }
}
