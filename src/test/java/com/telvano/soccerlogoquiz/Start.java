/*
 * Launches the menu as the tests do, idles the looper, and walks the window's decor view tree. It
 * prints the text of each visible TextView and draws the whole window into an ARGB bitmap that it
 * saves as a PNG. NATIVE graphics mode renders with real native graphics, so the picture holds the
 * drawn pixels.
 */
package com.telvano.soccerlogoquiz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start on this host: Robolectric launches MenuActivity, then this prints the texts the
 * screen shows and saves a picture of it as target/screen.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		ShadowLooper.idleMainLooper();

		View screen = activity.getWindow().getDecorView();
		print(screen);

		// The bitmap takes the decor view's laid-out size. PNG is lossless, so the quality value
		// of 100 has no effect.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png");
	}

	private static void print(View _view) {
		// A view that is not visible hides its whole subtree, so the walk stops there. TextViews
		// with empty text are skipped.
		if (_view.getVisibility() != View.VISIBLE)
			return;
		if (_view instanceof TextView && ((TextView) _view).getText().length() > 0)
			System.out.println(((TextView) _view).getText());
		if (_view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) _view).getChildCount(); i++)
				print(((ViewGroup) _view).getChildAt(i));
	}
}
