/*
 * NetworkError subtype for a failed connection, optionally wrapping the underlying cause.
 */
package com.zenvitec.volley;

public class NoConnectionError extends NetworkError {

	public NoConnectionError() {
	}

	public NoConnectionError(Throwable reason) {
		super(reason);
	}
}
