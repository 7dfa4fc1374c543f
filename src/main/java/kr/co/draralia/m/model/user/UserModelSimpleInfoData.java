/*
 * Plain Gson target for the simple user-info response; all fields are public strings read directly
 * by listeners.
 */
package kr.co.draralia.m.model.user;

import com.google.gson.annotations.SerializedName;

public class UserModelSimpleInfoData {

	/**
	 * Every field starts as an empty string, and Gson keeps that value when the key is missing
	 * because a no-arg constructor exists.
	 */
	@SerializedName("username")
	public String strusername = "";

	@SerializedName("usertel")
	public String strusertel = "";

	@SerializedName("userphone")
	public String struserphone = "";

	@SerializedName("useremail")
	public String struseremail = "";

	@SerializedName("birthyear")
	public String struserbirthyear = "";

	@SerializedName("gender")
	public String strusergender = "";
	
	@SerializedName("htelcertyn")
	public String strhtelcertyn = "";	// 휴대폰 인증 여부 Y / N

	@SerializedName("regdt")
	public String strregdt = "";
	
	@SerializedName("realchkyn")
	public String strrealchkyn = ""; // 실명인증 ID인지 아닌지 구분 체크

	public UserModelSimpleInfoData() {
	}
	
	public void print()
	{
	}

}
