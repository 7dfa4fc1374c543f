/*
 * Posts a message to a Handler with a type code, two ints and an object, and does nothing for a
 * null handler; the constants are the type codes.
 */
package kr.co.draralia.m.utils;

import android.os.Handler;

public class HandlerNotifier {

	public final static int HANDLER_NETWORK 	 = 0x01;
	public final static int HANDLER_SCROLL 	 	 = 0x02;
	public final static int HANDLER_CUSTOM_WORK  = 0x03;
	public final static int HANDLER_UPDATE		 = 0x04;

	public static synchronized void notify(Handler handler, int handlerType, int arg1, int arg2, Object data) {
		if(handler != null) {
			handler.sendMessage(handler.obtainMessage(handlerType, arg1, arg2, data));
		}
	}
	
}
