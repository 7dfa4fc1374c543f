package com.zenvitec.volley;

/**
 * Stand-in for the missing core of the vendored Volley copy: thrown while a request's parameters
 * or credentials are gathered.
 */
public class AuthFailureError extends VolleyError {
}
