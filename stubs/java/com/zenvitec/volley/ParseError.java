package com.zenvitec.volley;

/**
 * Stand-in for the missing core of the vendored Volley copy: an answer that could not be decoded.
 */
public class ParseError extends VolleyError {

	public ParseError(Throwable cause) {
		super(cause);
	}
}
