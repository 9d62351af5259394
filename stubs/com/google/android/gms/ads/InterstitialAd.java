// Stand-in for Google's ads library (no ad service here): an interstitial loads at once and shows
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener m_Listener = null;
	private boolean m_Loaded = false;

	public InterstitialAd(Context _context) { }

	public void setAdUnitId(String _adUnitId) { }

	public void setAdListener(AdListener _listener) { m_Listener = _listener; }

	public void loadAd(AdRequest _request) {
		m_Loaded = true;
		if (m_Listener != null)
			m_Listener.onAdLoaded();
	}

	public boolean isLoaded() { return m_Loaded; }

	public void show() { }
}
