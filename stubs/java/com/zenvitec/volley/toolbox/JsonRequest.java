package com.zenvitec.volley.toolbox;

import com.zenvitec.volley.Request;
import com.zenvitec.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the missing core of the vendored Volley copy: a request whose body, if any, is the
 * given JSON text; subclasses parse the answer.
 */
public abstract class JsonRequest<T> extends Request<T> {

	private final String requestBody;

	private final Response.Listener<T> listener;

	public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.requestBody = requestBody;
		this.listener = listener;
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() {
		try {
			return requestBody == null ? null : requestBody.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
