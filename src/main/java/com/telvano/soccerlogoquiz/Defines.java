/*
 * Shared constants and helpers for the quiz screens: keys for the intent extras that carry results
 * from the game screen to the game-over screen, request codes, a global counter that paces
 * interstitial ads, and a factory for a blinking alpha animation.
 */
package com.telvano.soccerlogoquiz;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Random;

public class Defines {

	public final static String GAME_OVER = "game_over";
	public final static String SCORE = "score";
	public final static String COMBO = "combo";
	public final static String QUICKSHOT = "quickshot";
	public final static String COMBO_SCORE = "combo_score";
	public final static String QUICKSHOT_SCORE = "quickshot_score";
	public final static String FAILSHOT = "failshot";

	public final static long NOSCORE = -1L;

	public final static int REQUEST_ACHIEVEMENTS = 0;
	public final static int REQUEST_LEADERBOARD = 1;  

	public final static int WRONG_ANSWER_SIZE = 3;
	
	/**
	 * Starts at 0, so the first interstitial that loads can show at once; displayInterstitial only
	 * shows an ad at or below zero.
	 */
	public static int m_AdCounter = 0;
	
	// next interstitial after 3 to 6 rounds
	public static void resetAdCounter()
	{
		// nextInt(4) yields 0 to 3, so the counter lands on 3, 4, 5 or 6.
		m_AdCounter = (new Random()).nextInt(4) + 3;
	}
	
	public static Animation animationBlink()
	{
		// Fades from invisible to opaque over 250 ms, then plays backwards and repeats; a repeat
		// count of 10 means 11 passes, about 2.75 s of blinking.
		Animation a = new AlphaAnimation(0.00f, 1.00f);
		a.setDuration(250);
		a.setStartOffset(20);
		a.setRepeatMode(Animation.REVERSE);
		a.setRepeatCount(10);
		return a;
	}
	
}
