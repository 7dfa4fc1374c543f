/*
 * Keeps three percentage weights, settable from digit strings, which getRandomInt uses to map a
 * roll of 0 to 99 to 1, 0 or 2.
 */
package kr.co.draralia.m.utils;

import java.util.Random;

public class CommonUtil {

	public static int daumRate = 50;
	public static int naverRate = 50;
	public static int caulyRate = 0;
	
	public static void setDaumRate(String data){
		// Empty or non-digit text keeps the old value.
		if(!data.equals("")){
			if(numberCheck(data)){
				daumRate = Integer.parseInt(data);
			}
		}
	}
	
	public static void setNaverRate(String data){
		if(!data.equals("")){
			if(numberCheck(data)){
				naverRate = Integer.parseInt(data);
			}
		}
	}
	
	public static void setCaulyRate(String data){
		if(!data.equals("")){
			if(numberCheck(data)){
				caulyRate = Integer.parseInt(data);
			}
		}
	}
	public static boolean numberCheck(String str){
		boolean check = true;
		String chkStr = str;
		
		for(int i = 0; i < chkStr.length(); i++){
			
			if(!Character.isDigit(chkStr.charAt(i))){
				check = false;
				break;
			}
		}
		
		return check;
	}
	
	public static int getRandomInt(Random random){
		int rtnInt = -1;
		
		// With the defaults of 50 and 50, rolls 0-49 give 1 and rolls 50-99 give 0; 2 comes only
		// when the two weights add up to less than 100.
		int ran = random.nextInt(100);
		if(ran < daumRate){
			rtnInt = 1;
		}
		else if(daumRate <= ran && ran < daumRate+naverRate){
			rtnInt = 0;
		}else{
			rtnInt = 2;
		}
			
		return rtnInt;
	}
}
