/*
 * Contract for performing a request over HTTP with a map of extra headers, returning an Apache
 * HttpResponse; it may throw IOException or AuthFailureError.
 */
package com.zenvitec.volley.toolbox;

import com.zenvitec.volley.AuthFailureError;
import com.zenvitec.volley.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack {

	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError;
}
