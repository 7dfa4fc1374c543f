/*
 * An AlertDialog with a left and a right button that forwards each button press and each cancel to
 * every registered listener. Each call passes the tag given to create and the string set through
 * setUserParam. Call create before showing so the buttons and the cancel handler are in place.
 */
package kr.co.draralia.m.commonui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class TwoButtonAlertDialog extends AlertDialog {
    /**
     * Callbacks receive the tag from create and the current user parameter, which is "" unless
     * setUserParam was called.
     */
    public interface TwoButtonDialogListener {
        public void OnTwoButtonDialogLeft(String tag, String params);
        public void OnTwoButtonDialogRight(String tag, String params);
        public void OnTwoButtonDialogonCancel(String tag, String params);
    }

    
    Context mcontext;
    String mtag;
    String mparams = "";
    
    /**
     * Adds, removes and every dispatch lock on this list. A listener added twice is called twice.
     */
    private final List<TwoButtonDialogListener> mlisteners = new ArrayList<TwoButtonDialogListener>();

    public TwoButtonAlertDialog(final Context context) {
        super(context);
        mcontext = context;
    }

    public final void addListener(final TwoButtonDialogListener listener) {
        synchronized (mlisteners) {
            mlisteners.add(listener);
        }
    }
    
    public final void removeListener(final TwoButtonDialogListener listener) {
        synchronized (mlisteners) {
            mlisteners.remove(listener);
        }
    }

    /**
     * Dispatches while holding the lock, so the callbacks run one after another on the calling
     * thread.
     */
    public void OnTwoButtonDialogLeft(String tag) {
        synchronized (mlisteners) {
            for (final TwoButtonDialogListener listener : mlisteners) {
                listener.OnTwoButtonDialogLeft(tag, mparams);
            }
        }
    }
    
    public void OnTwoButtonDialogRight(String tag) {
        synchronized (mlisteners) {
            for (final TwoButtonDialogListener listener : mlisteners) {
                listener.OnTwoButtonDialogRight(tag, mparams);
            }
        }
    }
    
    public void OnTwoButtonDialogonCancel(String tag) {
        synchronized (mlisteners) {
            for (final TwoButtonDialogListener listener : mlisteners) {
                listener.OnTwoButtonDialogonCancel(tag, mparams);
            }
        }
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
    }
    
   /**
    * Read when a button is pressed, so a value set after create but before the press is the one
    * delivered.
    */
   public void setUserParam(String sParam) {
       mparams = sParam;
   } 
    
    /**
     * The left text goes on the positive button and the right text on the negative button. Returns
     * this so the call can be chained into show.
     */
    public TwoButtonAlertDialog create(String leftBtntext, String rightBtntext, String tag ) {
        mtag = tag;
        
        setButton(leftBtntext, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) { 
                OnTwoButtonDialogLeft(mtag);
            } 
        }); 
        setButton2(rightBtntext, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) { 
                OnTwoButtonDialogRight(mtag);
            } 
        }); 
        // Fires when the dialog is cancelled, for example by the back key, and is separate from
        // the two button callbacks.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {            
                OnTwoButtonDialogonCancel(mtag);
            }
                    
        });
        return this;
    }
}
