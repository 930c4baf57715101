/*
 * Shows the settings for the numeric lock and the display name. The lock toggle starts checked
 * only when a code is saved under "lock" in the "lock" preferences, and only then does the
 * change-code row open NewLock. Flipping the lock, by the toggle or by its row, starts Lock and
 * closes this screen either way. The name row starts NewName for a result and reloads the name
 * when code 1 comes back; leaving returns code 9 with the shown name in an "admin" extra.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

public class Settings extends Activity {
	RelativeLayout menu_back, pwd_xiugai;
	ToggleButton pwd_open;// 是否开启数字密码
	TextView txtPwd, txtAdmin;
	SharedPreferences preferences, admin;  //preferences存在密码，admin存在名字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout container = (RelativeLayout) findViewById(R.id.view_settings);
			container.setPadding(0, getStatusBarHeight(), 0, 0);
	
		}
		preferences = getSharedPreferences("lock", MODE_PRIVATE); // 打开文件
		admin = getSharedPreferences("admin", MODE_PRIVATE);
		String savedLock = preferences.getString("lock", null);

		RelativeLayout pwd_settings = (RelativeLayout) findViewById(R.id.pwd_settings);
		pwd_open = (ToggleButton) findViewById(R.id.pwd_open);
		pwd_xiugai = (RelativeLayout) findViewById(R.id.pwd_xiugai);

		txtPwd = (TextView) findViewById(R.id.txtPwd);
		txtAdmin = (TextView) findViewById(R.id.admin);

		// A missing name gives null, which leaves the label empty.
		txtAdmin.setText(admin.getString("admin", null));

		LinearLayout name_settings = (LinearLayout) findViewById(R.id.name_settings);

		// The presence of a saved code, not a separate switch, decides the toggle state; with no
		// code, pwd_xiugai also gets no click listener.
		if (savedLock == null) {
			pwd_open.setChecked(false);
			pwd_xiugai.setClickable(false);
		} else {
			pwd_open.setChecked(true);
			pwd_xiugai.setClickable(true);

			pwd_xiugai.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent newlock = new Intent(Settings.this, NewLock.class);
					startActivity(newlock);
				}
			});
		}
		// Text colour follows the state just set: grey700 when the lock is on, grey300 when it is
		// off.
		if (pwd_open.isChecked()) {
			txtPwd.setTextColor(getResources().getColor(R.color.grey700));
		} else {
			txtPwd.setTextColor(getResources().getColor(R.color.grey300));
		}

		menu_back = (RelativeLayout) findViewById(R.id.menu_back);
		menu_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String admin = txtAdmin.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("admin", admin);
				Settings.this.setResult(9, intent);
				Settings.this.finish();
			}
		});
		// The ToggleButton has already flipped its own checked state when this runs, so
		// isChecked() gives the new state and the setChecked calls keep it; both branches then
		// hand over to Lock.
		pwd_open.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (pwd_open.isChecked() == true) {
					pwd_open.setChecked(true);
					pwd_xiugai.setClickable(true);
					txtPwd.setTextColor(getResources().getColor(
							R.color.grey700));
					Intent intent = new Intent(Settings.this, Lock.class);
					startActivity(intent);
					Settings.this.finish();
				} else {
					pwd_open.setChecked(false);
					pwd_xiugai.setClickable(false);
					txtPwd.setTextColor(getResources().getColor(
							R.color.grey300));
					Intent intent = new Intent(Settings.this, Lock.class);
					startActivity(intent);
					Settings.this.finish();
				}

			}
		});
		// A click on the surrounding row does not flip the toggle by itself, so it is flipped here
		// by hand before the same hand-over to Lock.
		pwd_settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pwd_open.isChecked() == true) {
					pwd_open.setChecked(false);
					pwd_xiugai.setClickable(false);
					txtPwd.setTextColor(getResources().getColor(
							R.color.grey300));
					Intent intent = new Intent(Settings.this, Lock.class);
					startActivity(intent);
					Settings.this.finish();
				} else {

					pwd_open.setChecked(true);
					pwd_xiugai.setClickable(true);
					txtPwd.setTextColor(getResources().getColor(
							R.color.grey700));
					Intent intent = new Intent(Settings.this, Lock.class);
					startActivity(intent);
					Settings.this.finish();

				}
			}
		});

		name_settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent admin = new Intent(Settings.this, NewName.class);
				// Request code 100 is not checked on return; onActivityResult goes only by the
				// result code.
				startActivityForResult(admin, 100);

			}
		});
	}

	/* 当按手机的back健时，执行此方法 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Unlike NewLock, every back event, repeats included, ends the screen with result 9 and
		// the shown name, the same as the menu_back control.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String admin = txtAdmin.getText().toString();
			Intent intent1 = new Intent();
			intent1.putExtra("admin", admin);
			Settings.this.setResult(9, intent1);
			Settings.this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Same reflective lookup as in NewLock; returns 0 on any failure, leaving the root unpadded.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			int x = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result 1 from a completed NewName rereads the name; a cancelled NewName sets no
		// result, so the label stays as it was.
		switch (resultCode) {
		case 1:
			txtAdmin.setText(admin.getString("admin", null));
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
