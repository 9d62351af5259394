// Stand-in for Google Play services (not on this host): a result's status code.
package com.google.android.gms.common.api;

public class Status {

	private final int m_StatusCode;

	public Status(int _statusCode) { m_StatusCode = _statusCode; }

	public int getStatusCode() { return m_StatusCode; }
}
