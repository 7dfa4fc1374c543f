/*
 * Supplies an auth token and lets a caller invalidate one given back to it.
 */
package com.zenvitec.volley.toolbox;

import com.zenvitec.volley.AuthFailureError;

public interface Authenticator {

	public String getAuthToken() throws AuthFailureError;

	public void invalidateAuthToken(String authToken);
}
