/*
 * Reads device identity: getPhoneNumber turns the SIM line-1 number into a domestic Korean form,
 * and getDeviceIP returns the first non-loopback IPv4 address found on any network interface.
 */
package kr.co.draralia.m.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceUtil {

	/**
	 * Normalized numbers are cut to 11 characters; anything shorter than 9 is discarded.
	 */
	public final static int MAX_PHONE_NUMBER = 11;
	public final static int MIN_PHONE_NUMBER = 9;
	public final static String PHONE_REGION_IDENTIFIER= "+";
	public final static String PREFIX_KOREA_PHONE_NUMBER = "0";
	public final static String PHONE_REGION_CODE_KOREA = "82";
	
	public static String getPhoneNumber(final Context cxt){
		
		TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
		
		String _strPhoneNumber = tm.getLine1Number();

		String result = ""; 
		
		// When no line number can be read, this is null and the result is empty.
		if (_strPhoneNumber == null)
	    {
	    	result = "";
	    	
	    }else{
	    	 // Korea (South)  - E.164 international phone number format is +82nnnnnnnnnn
			if ( _strPhoneNumber.startsWith(PHONE_REGION_IDENTIFIER) ) {
				_strPhoneNumber = _strPhoneNumber.substring(PHONE_REGION_IDENTIFIER.length());//+제거.
			}
			
			// Also matches a number that began with 82 and had no plus. Example: +82 followed by
			// 10nnnnnnnn loses the + and the 82 and then gains a 0, giving 010nnnnnnnn, 11
			// characters.
			if( _strPhoneNumber.startsWith(PHONE_REGION_CODE_KOREA)) {
				_strPhoneNumber = _strPhoneNumber.substring(PHONE_REGION_CODE_KOREA.length());//82한국번호 제거.
				if(!_strPhoneNumber.startsWith(PREFIX_KOREA_PHONE_NUMBER)){
					//한국번호일경우 0으로 시작하게 한다.
					_strPhoneNumber = PREFIX_KOREA_PHONE_NUMBER+_strPhoneNumber;
				}
			}
				
			if(_strPhoneNumber.length() > MAX_PHONE_NUMBER)
			{
				_strPhoneNumber = _strPhoneNumber.substring(0,MAX_PHONE_NUMBER);
				 
			}
				
			// Truncation runs first, so a 12-digit number keeps its first 11 digits and a 7-digit
			// one returns empty.
			if (_strPhoneNumber.length() < MIN_PHONE_NUMBER ){
				result = "";
			}
			else{
				result = _strPhoneNumber;
			}
	    }
		
		return result;
	}
	
	public static String getDeviceIP(){

		try {
		    for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
		        NetworkInterface intf = (NetworkInterface) en.nextElement();
		        for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
		            InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
		            if (!inetAddress.isLoopbackAddress()) {
		            	// Text containing a colon is IPv6 and is skipped; the remaining address is
		            	// returned if it is an Inet4Address or its text parses as IPv4.
		            	if(!inetAddress.getHostAddress().toString().contains(":")){
			                if (inetAddress instanceof Inet4Address) { 
			                    return inetAddress.getHostAddress().toString();
			                }
			                else {
			                	if(InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())){
			                		return inetAddress.getHostAddress().toString();
			                	}
			                }
		        		}
		        	}
		        }
		    }
		} catch (SocketException e) {
		}
		
		// Reached when no interface has a matching address or enumeration throws SocketException.
		return "";
	}
	
}
