/*
 * A main-menu button built as a RelativeLayout that inflates a layout with a background image, an
 * icon and two text lines, and fills them from XML attributes. The bottom line can rotate through
 * a list of strings. Replacing or extending the list starts one Handler-posted runnable, which
 * shows an entry, advances the index (wrapping to zero) and reposts itself every ten seconds.
 * Detaching from the window removes its pending callback. An int user-data slot lets callers tag
 * the button.
 */
package com.telvano.soccerlogoquiz.viewelement;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvano.soccerlogoquiz.R;

import java.util.ArrayList;

public class ButtonMainmenu extends RelativeLayout {
	
	/**
	 * Milliseconds passed to postDelayed, so each bottom text stays visible for 10 s.
	 */
	private final int BOTTOM_DISPLAY_DURATION = 10000;

	/**
	 * -1 until userData(int) is called.
	 */
	private int m_UserData = -1;
	
	private ImageView m_Background = null;
	private ImageView m_Icon = null;
	private TextView m_TvTop = null;
	private TextView m_TvBottom = null;
	
	/**
	 * Replaced by a copy in setTextBottom(ArrayList), so later edits to the caller's list do not
	 * reach the rotation.
	 */
	private ArrayList<String> m_BottomTexts = new ArrayList<String>();
	private Handler m_Handler = null;
	private Runnable m_Runnable = null;
	/**
	 * Index of the next entry to show; it wraps to 0 once it reaches the list size.
	 */
	private int m_BottomCycleIdx = 0;

	public ButtonMainmenu(Context context) {
		super(context);
		inflateCustomLayout(context);
	}

	/**
	 * Only the attribute constructors call applyAttributes; the one-argument constructor keeps
	 * whatever the inflated layout defines.
	 */
	public ButtonMainmenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateCustomLayout(context);
		applyAttributes(attrs);
	}

	public ButtonMainmenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateCustomLayout(context);
		applyAttributes(attrs);
	} 
	
	private void inflateCustomLayout(Context _context) {
		
		LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children here, which is what lets the
		// findViewById calls below find them.
		inflater.inflate(R.layout.button_mainmenu, this);
		
		m_Background = (ImageView)findViewById(R.id.bg_btn_main);
		m_Icon = (ImageView)findViewById(R.id.icon_btn_main);
		m_TvTop = (TextView)findViewById(R.id.tv_btn_main_top);
		m_TvBottom = (TextView)findViewById(R.id.tv_btn_main_bottom);
	}
	
	private void applyAttributes(AttributeSet _attrSet) {
		
		TypedArray typedArray = getContext().obtainStyledAttributes(_attrSet, R.styleable.button_main);
		
		try {
			setDrawable(m_Background, typedArray.getDrawable(R.styleable.button_main_bg));
			setDrawable(m_Icon, typedArray.getDrawable(R.styleable.button_main_icon));
			setTextTop(typedArray.getString(R.styleable.button_main_text_top));
			// This is the String overload, so the XML text is shown once and no rotation starts.
			setTextBottom(typedArray.getString(R.styleable.button_main_text_bottom));
		}
		finally {
			// Recycling in finally returns the TypedArray even if a getter throws.
			typedArray.recycle();
		}
	}
	
	public void userData(int _userdata) {
		m_UserData = _userdata;
	}
	
	public int userData() {
		return m_UserData;
	}
	
	@SuppressWarnings("deprecation")
	public void setDrawable(ImageView _view, Drawable _d) {
		
		// A missing attribute yields a null drawable, which leaves the current image unchanged.
		if (_view == null || _d == null)
			return;
		
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			_view.setBackgroundDrawable(_d);
		else
			_view.setBackground(_d);
	}
	
	public void setTextTop(String _str) {
		
		if (m_TvTop != null)
			m_TvTop.setText(_str);
	}
	
	public void setTextBottom(ArrayList<String> _arr) {
		
		m_BottomTexts = new ArrayList<String>(_arr);
		startBottomText();
	}
	
	public void addTextBottom(String _str) {
		
		m_BottomTexts.add(_str);
		startBottomText();
	}
	
	public void setTextBottom(String _str) {
		
		if (m_TvBottom != null)
			m_TvBottom.setText(_str);
	}
	
	private void startBottomText() {
		
		// This guard creates the runnable only once; later calls just change the list the running
		// loop reads.
		if (m_Handler == null && m_Runnable == null) {
			// The Handler binds to the calling thread's Looper, normally the UI thread.
			m_Handler = new Handler();
			m_Runnable = new Runnable() {
				
				@Override
				public void run() {
					
					// The size check covers a list replaced by a shorter one: with the index at 3
					// and a new list of 2, nothing is shown, then 4 >= 2 resets the index to 0.
					if (!m_BottomTexts.isEmpty() && m_BottomTexts.size() > m_BottomCycleIdx)
						setTextBottom(m_BottomTexts.get(m_BottomCycleIdx));
					
					// With three texts the index goes 0, 1, 2, then 3 >= 3 resets it to 0; an
					// empty list keeps it at 0 and the loop keeps polling.
					++m_BottomCycleIdx;
					if (m_BottomTexts.size() <= m_BottomCycleIdx)
						m_BottomCycleIdx = 0;
					m_Handler.postDelayed(m_Runnable, BOTTOM_DISPLAY_DURATION);
				}
			};
			
			// post rather than postDelayed shows the first text at once.
			m_Handler.post(m_Runnable);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// The rotation ends with the screen that shows the button.
		if (m_Handler != null)
			m_Handler.removeCallbacks(m_Runnable);
	}
}
