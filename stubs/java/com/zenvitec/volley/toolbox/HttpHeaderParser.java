package com.zenvitec.volley.toolbox;

import com.zenvitec.volley.Cache;
import com.zenvitec.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the missing core of the vendored Volley copy: reads the charset and the cache
 * metadata from an answer's headers.
 */
public class HttpHeaderParser {

	/**
	 * The charset parameter of Content-Type, else HTTP's default ISO-8859-1.
	 */
	public static String parseCharset(Map<String, String> headers) {
		String contentType = headers.get("Content-Type");
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				String[] pair = part.trim().split("=", 2);
				if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
					return pair[1].trim();
				}
			}
		}
		return "ISO-8859-1";
	}

	/**
	 * ttl and softTtl are now plus Cache-Control max-age; without max-age the entry is already
	 * expired.
	 */
	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		long now = System.currentTimeMillis();
		long maxAgeMs = 0;
		String cacheControl = response.headers.get("Cache-Control");
		if (cacheControl != null) {
			for (String token : cacheControl.split(",")) {
				token = token.trim();
				if (token.startsWith("max-age=")) {
					try {
						maxAgeMs = Long.parseLong(token.substring(8)) * 1000;
					} catch (NumberFormatException e) {
						maxAgeMs = 0;
					}
				}
			}
		}
		Cache.Entry entry = new Cache.Entry();
		entry.data = response.data;
		entry.etag = response.headers.get("ETag");
		entry.serverDate = parseDate(response.headers.get("Date"));
		entry.ttl = now + maxAgeMs;
		entry.softTtl = entry.ttl;
		entry.responseHeaders = response.headers;
		return entry;
	}

	private static long parseDate(String date) {
		if (date == null) {
			return 0;
		}
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return format.parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
