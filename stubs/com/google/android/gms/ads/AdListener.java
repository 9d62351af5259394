// Stand-in for Google's ads library (no ad service here): what an ad tells the app.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() { }
}
