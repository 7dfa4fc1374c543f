package com.zenvitec.volley;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the missing core of the vendored Volley copy: runs each added request on one
 * worker thread through the Network and hands the result to the ResponseDelivery.
 */
public class RequestQueue {

	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	private final Network network;

	private final ResponseDelivery delivery;

	public RequestQueue(Network network, ResponseDelivery delivery) {
		this.network = network;
		this.delivery = delivery;
	}

	public <T> Request<T> add(final Request<T> request) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetworkResponse networkResponse = network.performRequest(request);
					delivery.postResponse(request, request.parseNetworkResponse(networkResponse));
				} catch (VolleyError error) {
					delivery.postError(request, error);
				} catch (RuntimeException e) {
					delivery.postError(request, new VolleyError(e));
				}
			}
		});
		return request;
	}
}
