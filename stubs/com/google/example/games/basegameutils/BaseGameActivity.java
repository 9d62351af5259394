// Stand-in for the Play Games sign-in helper activity (no Play Games here): signing in always
// succeeds, and the quiet sign-in at start succeeds once the player has signed in in this process
// and not signed out.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	private GoogleApiClient m_Client = null;

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		m_Client = new GoogleApiClient(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (m_Client.account().m_SignedIn) {
			m_Client.connect();
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		m_Client.disconnect();
	}

	public GoogleApiClient getApiClient() { return m_Client; }

	public boolean isSignedIn() { return m_Client.isConnected(); }

	public void beginUserInitiatedSignIn() {
		m_Client.account().m_SignedIn = true;
		m_Client.connect();
		onSignInSucceeded();
	}

	public void signOut() {
		m_Client.account().m_SignedIn = false;
		m_Client.disconnect();
	}
}
