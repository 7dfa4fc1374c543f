/*
 * Builds pipe-terminated index strings from the entries of a send list that are both items and
 * checked.
 */
package kr.co.draralia.m.model.job;

import java.util.ArrayList;

import kr.co.draralia.m.model.resume.ResumeModelSendBaseData;
import kr.co.draralia.m.model.resume.ResumeModelSendData;
import kr.co.draralia.m.model.resume.email.EmailModelSendData;

public class JobModelDataUtil {
	/**
	 * Each selected entry contributes stridx followed by "|", so selected indexes 3 and 7 give
	 * "3|7|", and a null or all-unselected list gives "". Selected entries must be
	 * ResumeModelSendData, or the cast throws ClassCastException.
	 */
	public static String getidxList(ArrayList<ResumeModelSendBaseData> source) {
		String sreturn = "";
		
		if (source == null) {
			sreturn = "";
		} else {
			
			for(int i = 0 ; i < source.size() ; i++) {
				if(source.get(i).isItem() && source.get(i).isChecked()) {
					
					sreturn = sreturn + ((ResumeModelSendData)source.get(i)).stridx;
					sreturn = sreturn + "|";
				}
			}			
		}
		
		return sreturn;
		
	}	
	
	/**
	 * Same joining rule, but selected entries must be EmailModelSendData.
	 */
	public static String getidxEmailList(ArrayList<ResumeModelSendBaseData> source) {
		String sreturn = "";
		
		if (source == null) {
			sreturn = "";
		} else {
			
			for(int i = 0 ; i < source.size() ; i++) {
				if(source.get(i).isItem() && source.get(i).isChecked()) {
					
					sreturn = sreturn + ((EmailModelSendData)source.get(i)).stridx;
					sreturn = sreturn + "|";
				}
			}			
		}
		
		return sreturn;
		
	}
}
