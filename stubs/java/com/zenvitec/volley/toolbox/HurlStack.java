package com.zenvitec.volley.toolbox;

import com.zenvitec.volley.AuthFailureError;
import com.zenvitec.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * Stand-in for the missing core of the vendored Volley copy: an HttpStack over HttpURLConnection.
 * A POST sends the request's body with its content type.
 */
public class HurlStack implements HttpStack {

	private static final int TIMEOUT_MS = 10000;

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		try {
			// Both timeouts are fixed at 10 s in this stub, whereas Volley's HurlStack takes them
			// from the request's retry policy.
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setUseCaches(false);
			for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			// Only POST is set explicitly, so every other method goes out as HttpURLConnection's
			// default GET, whereas Volley's HurlStack also sends PUT, DELETE and the other
			// methods.
			if (request.getMethod() == Request.Method.POST) {
				connection.setRequestMethod("POST");
				byte[] body = request.getBody();
				if (body != null) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", request.getBodyContentType());
					OutputStream out = connection.getOutputStream();
					out.write(body);
					out.close();
				}
			}
			int status = connection.getResponseCode();
			if (status == -1) {
				throw new IOException("No HTTP status from " + request.getUrl());
			}
			BasicHttpResponse response = new BasicHttpResponse(
					new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), status, connection.getResponseMessage()));
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			response.setEntity(new ByteArrayEntity(in == null ? new byte[0] : readAll(in)));
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if (header.getKey() != null) {
					for (String value : header.getValue()) {
						response.addHeader(header.getKey(), value);
					}
				}
			}
			return response;
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
