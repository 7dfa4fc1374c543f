package com.zenvitec.volley.toolbox;

import com.zenvitec.volley.Network;
import com.zenvitec.volley.NetworkError;
import com.zenvitec.volley.NetworkResponse;
import com.zenvitec.volley.NoConnectionError;
import com.zenvitec.volley.Request;
import com.zenvitec.volley.ServerError;
import com.zenvitec.volley.VolleyError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Stand-in for the missing core of the vendored Volley copy: runs a request on an HttpStack once
 * (no retries) and turns the answer into a NetworkResponse; a status outside 2xx is a ServerError.
 */
public class BasicNetwork implements Network {

	private final HttpStack stack;

	public BasicNetwork(HttpStack stack) {
		this.stack = stack;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError {
		NetworkResponse response;
		try {
			HttpResponse httpResponse = stack.performRequest(request, Collections.<String, String>emptyMap());
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Header header : httpResponse.getAllHeaders()) {
				headers.put(header.getName(), header.getValue());
			}
			response = new NetworkResponse(httpResponse.getStatusLine().getStatusCode(),
					EntityUtils.toByteArray(httpResponse.getEntity()), headers);
		} catch (ConnectException e) {
			throw new NoConnectionError(e);
		} catch (UnknownHostException e) {
			throw new NoConnectionError(e);
		} catch (IOException e) {
			throw new NetworkError(e);
		}
		// Any status outside 2xx is a ServerError and the request is tried once, whereas Volley
		// retries a 401 or 403 under the request's retry policy, ending in AuthFailureError, and
		// answers a 304 from its cache.
		if (response.statusCode < 200 || response.statusCode > 299) {
			throw new ServerError(response);
		}
		return response;
	}
}
