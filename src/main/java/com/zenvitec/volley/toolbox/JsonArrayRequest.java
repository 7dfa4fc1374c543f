/*
 * GET request that decodes the response body with the charset named in its headers and parses it
 * as a JSON array. The cache entry comes from the same headers.
 */
package com.zenvitec.volley.toolbox;

import com.zenvitec.volley.NetworkResponse;
import com.zenvitec.volley.ParseError;
import com.zenvitec.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> {

	public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		// A GET sends no body, so the request body passed up is null.
		super(Method.GET, url, null, listener, errorListener);
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		Response<JSONArray> result;
		try {
			// For example, the body [1,2] decodes to a string that parses into a JSONArray of
			// length 2.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both failure kinds are wrapped in ParseError and returned as an error response
			// instead of being thrown, so the error listener receives them.
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}

}
