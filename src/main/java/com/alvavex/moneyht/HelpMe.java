/*
 * Shows the donation layout. Tapping the back area in its top bar only finishes this activity,
 * returning to whichever screen opened it.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

/**
 * 捐助页面，返回即关闭。
 */
public class HelpMe extends Activity {
	RelativeLayout menu_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_me);
		menu_back = (RelativeLayout) findViewById(R.id.menu_back);
		menu_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
