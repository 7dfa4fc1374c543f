package com.zenvitec.volley.toolbox;

import com.zenvitec.volley.NetworkResponse;
import com.zenvitec.volley.ParseError;
import com.zenvitec.volley.Request;
import com.zenvitec.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the missing core of the vendored Volley copy: hands the answer's body, decoded
 * with its charset, to the listener.
 */
public class StringRequest extends Request<String> {

	private final Response.Listener<String> listener;

	public StringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
