/*
 * A standard Button that carries one int tag, which callers set and read through the two userData
 * overloads.
 */
package com.telvano.soccerlogoquiz.viewelement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

// basic button with user data
public class ButtonUserData extends Button {
	
	/**
	 * Stays -1 until the setter is called.
	 */
	private int m_UserData = -1;

	public ButtonUserData(Context context) {
		super(context);
	}

	public ButtonUserData(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ButtonUserData(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void userData(int _userdata) {
		m_UserData = _userdata;
	}
	
	public int userData() {
		return m_UserData;
	}
}
