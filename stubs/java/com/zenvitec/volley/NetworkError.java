package com.zenvitec.volley;

/**
 * Stand-in for the missing core of the vendored Volley copy: the request did not get an answer.
 */
public class NetworkError extends VolleyError {

	public NetworkError() {
	}

	public NetworkError(Throwable cause) {
		super(cause);
	}
}
