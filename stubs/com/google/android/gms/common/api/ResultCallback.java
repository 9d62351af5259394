// Stand-in for Google Play services (not on this host): receives a call's result.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R _result);
}
