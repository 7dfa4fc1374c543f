/*
 * Store of cached responses keyed by string, with each entry holding its body, headers and
 * validators plus separate hard and soft expiry times.
 */
package com.zenvitec.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {

	Entry get(String key);

	void put(String key, Entry entry);

	void initialize();

	void invalidate(String key, boolean fullExpire);

	void remove(String key);

	void clear();

	public static class Entry {

		public byte[] data;

		public String etag;

		public long serverDate;

		public long ttl;

		public long softTtl;

		public Map<String, String> responseHeaders = Collections.emptyMap();

		/**
		 * ttl is compared against the current epoch milliseconds, so it must be an absolute
		 * timestamp and not a duration.
		 */
		public boolean isExpired() {
			return this.ttl < System.currentTimeMillis();
		}

		/**
		 * softTtl uses the same absolute clock. Passing it only signals that a refresh is due,
		 * while passing ttl marks the entry expired.
		 */
		public boolean refreshNeeded() {
			return this.softTtl < System.currentTimeMillis();
		}
	}
}
