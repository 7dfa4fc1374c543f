/*
 * Contract for executing a request and returning its raw network response, or failing with
 * VolleyError.
 */
package com.zenvitec.volley;

public interface Network {

	NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
