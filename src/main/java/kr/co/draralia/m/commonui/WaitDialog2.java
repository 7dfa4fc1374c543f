/*
 * Holds at most one ProgressDialog in a static field. Each show replaces any dialog still on
 * screen, and hide dismisses it and forgets it.
 */
package kr.co.draralia.m.commonui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class WaitDialog2 {
    private static ProgressDialog dialog = null;
    
    /**
     * msg must not be null, because equals is called on it. An empty msg falls back to the default
     * wait text, and the dialog can be closed with the back key.
     */
    public static void show(final Context context, String msg, DialogInterface.OnCancelListener cancelListener) {
        if (dialog != null) {
            dialog.dismiss();
        }
        
        dialog = new ProgressDialog(context);
        if (msg.equals("")) {
            dialog.setMessage("잠시만 기다려 주세요...");
        } else {
            dialog.setMessage(msg);
        }
        
        dialog.setIndeterminate(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.setCancelable(true);
        dialog.show();
    }
    
    /**
     * Works like show, except the message is used as given, with no default for an empty string.
     */
    public static void showMessage(final Context context, DialogInterface.OnCancelListener cancelListener, String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        
        dialog.setIndeterminate(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.setCancelable(true);
        dialog.show();
    }
    
    /**
     * With no dialog open, this only leaves the field null.
     */
    public static void hide(final Context context) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
