/*
 * A network API failure that may keep the HttpURLConnection involved, so that getMessage can
 * append that connection's text.
 */
package cj.mobile.adsdk.lib.core.exception;

import java.net.HttpURLConnection;

public class NetAPIException extends Exception {
	public HttpURLConnection conn;

	public NetAPIException(final String detailMessage) {
		super(detailMessage);
	}

	public NetAPIException(final String detailMessage, final HttpURLConnection connection) {
		super(detailMessage);
		this.conn = connection;
	}

	@Override
	public String getMessage() {
		// String.valueOf turns a null detail message into "null". A connection adds " [conn
		// text]", and if conn.toString() throws, the exception is swallowed so the base text is
		// still returned.
		StringBuilder b = new StringBuilder(String.valueOf(super.getMessage()));
		try {
			if (conn != null) {
				b.append(' ');
				b.append('[');
				b.append(conn.toString());
				b.append(']');
			}
		} catch (Exception ignored) {
		}
		return b.toString();
	}

	@Override
	public String toString() {
		return getMessage();
	}
}
