package com.zenvitec.volley;

import java.util.Map;

/**
 * Stand-in for the missing core of the vendored Volley copy: the status, body and headers of one
 * answer.
 */
public class NetworkResponse {

	public final int statusCode;

	public final byte[] data;

	public final Map<String, String> headers;

	public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers;
	}
}
