package com.zenvitec.volley.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvitec.volley.HandlerDelivery;
import com.zenvitec.volley.RequestQueue;

/**
 * Stand-in for the missing core of the vendored Volley copy: a queue that sends over
 * HttpURLConnection and answers on the main looper. There is no disk cache.
 */
public class Volley {

	public static RequestQueue newRequestQueue(Context context) {
		return new RequestQueue(new BasicNetwork(new HurlStack()),
				new HandlerDelivery(new Handler(Looper.getMainLooper())));
	}
}
