package com.zenvitec.volley;

/**
 * Stand-in for the missing core of the vendored Volley copy: the base of every request failure.
 * Keeps the server's answer when there was one.
 */
public class VolleyError extends Exception {

	public final NetworkResponse networkResponse;

	public VolleyError() {
		networkResponse = null;
	}

	public VolleyError(NetworkResponse response) {
		networkResponse = response;
	}

	public VolleyError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}
}
