package com.zenvitec.volley;

import android.os.Handler;

/**
 * Stand-in for the missing core of the vendored Volley copy: delivers results on the thread of
 * the given Handler (the main looper for Volley.newRequestQueue).
 */
public class HandlerDelivery implements ResponseDelivery {

	private final Handler handler;

	public HandlerDelivery(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void postResponse(Request<?> request, Response<?> response) {
		postResponse(request, response, null);
	}

	@Override
	public void postResponse(final Request<?> request, final Response<?> response, final Runnable runnable) {
		handler.post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				if (response.isSuccess()) {
					((Request<Object>) request).deliverResponse(response.result);
				} else {
					request.deliverError(response.error);
				}
				if (runnable != null) {
					runnable.run();
				}
			}
		});
	}

	@Override
	public void postError(Request<?> request, VolleyError error) {
		postResponse(request, Response.error(error));
	}
}
