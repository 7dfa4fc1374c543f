/*
 * Pairs a code string with a text string, both set by the constructor.
 */
package kr.co.draralia.m.commonui.list.item;

public class FeigendAdDataManager {
	public String mCode = "";
	public String mText = "";
	
	public FeigendAdDataManager(String code,String text) {
		mCode = code;
		mText = text;
	}
}
