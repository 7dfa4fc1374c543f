/*
 * VolleyError for server failures, optionally carrying the NetworkResponse that was received.
 */
package com.zenvitec.volley;

public class ServerError extends VolleyError {

	public ServerError(NetworkResponse networkResponse) {
		super(networkResponse);
	}

	public ServerError() {
	}
}
