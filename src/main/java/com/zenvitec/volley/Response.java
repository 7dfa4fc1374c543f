/*
 * Outcome of parsing a request: either a result with its cache entry, or an error. The
 * constructors are private, so instances come only from success or error.
 */
package com.zenvitec.volley;

public class Response<T> {

	public interface Listener<T> {

		public void onResponse(T response);
	}

	public interface ErrorListener {

		public void onErrorResponse(VolleyError error);
	}

	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		return new Response<T>(result, cacheEntry);
	}

	public static <T> Response<T> error(VolleyError error) {
		return new Response<T>(error);
	}

	public final T result;

	public final Cache.Entry cacheEntry;

	public final VolleyError error;

	/**
	 * This is the only mutable field, and it defaults to false.
	 */
	public boolean intermediate = false;

	/**
	 * Success is judged only by error being null, so a success holding a null result still counts
	 * as success.
	 */
	public boolean isSuccess() {
		return error == null;
	}

	private Response(T result, Cache.Entry cacheEntry) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = null;
	}

	private Response(VolleyError error) {
		this.result = null;
		this.cacheEntry = null;
		this.error = error;
	}
}
