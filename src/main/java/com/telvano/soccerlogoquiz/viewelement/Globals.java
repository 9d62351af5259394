/*
 * Static helpers that look up a view in an activity by id, then apply a typeface loaded from the
 * assets folder or start an animation on it.
 */
package com.telvano.soccerlogoquiz.viewelement;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

public class Globals {

	public static void applyTypeface(Activity _activity, int _resId, String _typeface) {
		
		// The font is loaded before the view lookup, using a path relative to the assets folder.
		Typeface tface = Typeface.createFromAsset(_activity.getAssets(), _typeface);
		TextView tv = (TextView)_activity.findViewById(_resId);
		
		if (tv != null && tface != null)
			tv.setTypeface(tface);
	}
	
	public static void applyAnimation(Activity _activity, Animation _anim, int _resId) {

		View v = _activity.findViewById(_resId);
		applyAnimation(_anim, v);
	}
	
	public static void applyAnimation(Animation _anim, View _view) {
		
		// A null view or animation does nothing, so an id absent from the current layout is
		// skipped.
		if (_view != null && _anim != null)
			_view.startAnimation(_anim);
	}
}
