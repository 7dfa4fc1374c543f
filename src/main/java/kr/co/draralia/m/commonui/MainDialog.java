/*
 * A single shared DialogFragment whose dialog is a plain ProgressDialog. getInstance builds it on
 * the first call only, and onCreateDialog creates the ProgressDialog from the activity the
 * fragment is attached to.
 */
package kr.co.draralia.m.commonui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

public class MainDialog extends DialogFragment {
    private LayoutInflater mvi; 
    Context mcontext;

    /**
     * Used by the framework to re-instantiate the fragment after recreation.
     */
    public MainDialog() {
    }

    /**
     * Private, so callers obtain instances through getInstance. It keeps the inflater and the first
     * caller's context.
     */
    private MainDialog(Context context) {
        mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mcontext = context;
    }
    private static MainDialog _instance = null;
    
    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static MainDialog getInstance(Context context){
        if(_instance == null) {
            _instance = new MainDialog(context);
        }
        return _instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        return new ProgressDialog(getActivity());
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
}
