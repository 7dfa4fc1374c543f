/*
 * Shows a message in a custom centered toast inflated from push_toast_layout. One variant shows it
 * once; the other keeps re-showing the same toast so it stays up longer.
 */
package kr.co.draralia.m.commonui;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.draralia.m.R;

public class PushToast {
    /**
     * Synchronized on the class, so calls from several threads build and show their toasts one at
     * a time.
     */
    public synchronized static void show(Context context, String msg) {
        Toast toast = new Toast(context);
        
        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.push_toast_layout, null);
        
        TextView tv = (TextView)v.findViewById(R.id.toast_msg);
        tv.setText(msg);        
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);             
        // This second setDuration replaces the LENGTH_LONG set above, so the toast uses the short
        // duration.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    
    public synchronized static void longshow(Context context, String msg) {
        final Toast toast = new Toast(context);        
        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.push_toast_layout, null);
        
        TextView tv = (TextView)v.findViewById(R.id.toast_msg);
        tv.setText(msg);
        
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);             
        toast.setDuration(Toast.LENGTH_SHORT);        
        toast.show();
                    
        // Re-shows the same toast on each one-second tick and once more when the four seconds end,
        // keeping it on screen longer than one short duration.
        new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) { 
                toast.show(); 
            }
            public void onFinish() { 
                toast.show(); 
            }
        }.start();
    }
}
