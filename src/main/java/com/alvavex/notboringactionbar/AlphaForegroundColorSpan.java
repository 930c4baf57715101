/*
 * A foreground-colour span that draws its colour with the alpha scaled by mAlpha.
 */
package com.alvavex.notboringactionbar;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * 带透明度的前景色：标题按 alpha (0..1) 淡入淡出。
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {
	/**
	 * Starts at 0, so text using this span is invisible until setAlpha is called.
	 */
	private float mAlpha;

	public AlphaForegroundColorSpan(int color) {
		super(color);
	}

	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		int color = getForegroundColor();
		// Scales the colour's own alpha: alpha 255 with mAlpha 0.5 gives 127. The value is not
		// clamped, so mAlpha must stay within 0 to 1.
		ds.setColor(Color.argb((int) (mAlpha * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color)));
	}
}
