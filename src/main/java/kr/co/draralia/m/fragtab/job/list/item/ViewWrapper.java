/*
 * Holds a row view and finds its byte-count label and officer message box on first request,
 * caching each reference so later calls skip findViewById.
 */
package kr.co.draralia.m.fragtab.job.list.item;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.draralia.m.R;

public class ViewWrapper {
	View	v;
	TextView	byteNum=null;
	EditText	mOfficerMsg=null;	
	public ViewWrapper(View v) {
		this.v = v;
	}
	TextView getByteNum(){
		if(byteNum == null){
			byteNum =(TextView)v.findViewById(R.id.message_num);
		}			
		return byteNum;
	}
	EditText getOfficerMsg(){
		if(mOfficerMsg == null){
			mOfficerMsg = (EditText)v.findViewById(R.id.officer_send_message);
		}
		return mOfficerMsg;
	}
}
