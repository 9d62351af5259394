/*
 * Checks, under Robolectric, that incrementSharedPref treats a key with no stored value as 0 and,
 * after that, adds to the value already stored.
 */
package com.telvano.soccerlogoquiz.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesManagerTest {

	@Test
	public void incrementingAMissingKeyStartsFromZero() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// The first call expects a start of 0, so 0 + 3 = 3; the second then gives 3 + 2 = 5.
		SharedPreferencesManager.incrementSharedPref(activity, SharedPreferencesManager.KEY_ROUNDS, 3);
		assertEquals(3, SharedPreferencesManager.loadSharedPrefInt(activity, SharedPreferencesManager.KEY_ROUNDS));
		SharedPreferencesManager.incrementSharedPref(activity, SharedPreferencesManager.KEY_ROUNDS, 2);
		assertEquals(5, SharedPreferencesManager.loadSharedPrefInt(activity, SharedPreferencesManager.KEY_ROUNDS));
	}
}
