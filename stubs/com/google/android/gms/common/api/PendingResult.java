// Stand-in for Google Play services (not on this host): the stand-in answers every call at once,
// so the result is handed to each callback when it is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {

	private final R m_Result;

	public PendingResult(R _result) { m_Result = _result; }

	public void setResultCallback(ResultCallback<R> _callback) { _callback.onResult(m_Result); }
}
