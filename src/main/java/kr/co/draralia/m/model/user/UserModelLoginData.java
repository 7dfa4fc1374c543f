/*
 * Holds the parsed login response and maps its "result" code string to a LOGIN_RESULT value. The
 * mapping is done on each getRet call, which also updates the blogin flag.
 */
package kr.co.draralia.m.model.user;

import com.google.gson.annotations.SerializedName;

import kr.co.draralia.m.log.AlbaLog;

public class UserModelLoginData{
	private static final String TAG = "UserModelLoginData";
	

	
	
	
	public static enum LOGIN_RESULT{ 
		SERVICE_STOP,
		LOGIN_SUCCESS,
		ID_NOT_FOUND,
		PASSWORD_FAIL,
		NOT_SUPPORT_USER,
	}

	
	
	
	/**
	 * Gson keeps this initializer when the key is absent, so a response without "result" reads as
	 * ID_NOT_FOUND.
	 */
	@SerializedName("result")
	public String strresult = "-1";
	
	public boolean blogin = false;	
	
	
	/**
	 * 0 : 서비스 중지
	 * 1 : 성공
	 * 
	 * -1 : ID없음
	 * -2 : password 틀림
	 * -3 : 개인회원 전용 페이지임
	 *
	 */
	public LOGIN_RESULT getRet(){ 
		// Reset on every call, so blogin is true only after a getRet call whose code was "1".
		blogin = false;
		AlbaLog.print(TAG, "", "strresult :" + strresult);
		LOGIN_RESULT ret;
		if(strresult.equals("0"))
		{
			AlbaLog.print(this.toString(), "서비스 중지");
			ret = LOGIN_RESULT.SERVICE_STOP;
		}else if(strresult.equals("1"))
		{
			AlbaLog.print(this.toString(), "로그인 성공");
			blogin = true;
			ret = LOGIN_RESULT.LOGIN_SUCCESS;
		}else if(strresult.equals("-1"))
		{
			AlbaLog.print(this.toString(), "존재 하지 않은아이디");
			ret = LOGIN_RESULT.ID_NOT_FOUND;
		}else if(strresult.equals("-2"))
		{
			AlbaLog.print(this.toString(), "패스워드가 일치 하지 않습니다.");
			ret = LOGIN_RESULT.PASSWORD_FAIL;
		}else if(strresult.equals("-3"))
		{
			AlbaLog.print(this.toString(), "개인회원 전용 페이지 입니다.");
			ret = LOGIN_RESULT.NOT_SUPPORT_USER;
		}else
		{
			// Any other code, for example "5", is treated the same as "-3".
			ret = LOGIN_RESULT.NOT_SUPPORT_USER;
		}
		return ret;
	}
	
	
	
	public UserModelLoginData() {
	}
	public void print(){
		
	}
	
}
