/*
 * Decides where the app opens. A stored "lock" value leads to LoginLock. Otherwise, a missing
 * "admin" name leads to Admin, and if a name exists the app goes to MainActivity. This screen then
 * finishes, so Back never returns to it.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * 启动界面：有密码先解锁，没有名字先起名，否则进入主界面。
 */
public class Start extends Activity {
	SharedPreferences lock, admin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		lock = getSharedPreferences("lock", MODE_PRIVATE);
		admin = getSharedPreferences("admin", MODE_PRIVATE);
		Intent intent;
		// Any stored string counts, even an empty one; only an absent key skips the lock.
		if (lock.getString("lock", null) != null) {
			// 已设启动密码
			intent = new Intent(Start.this, LoginLock.class);
		} else if (admin.getString("admin", null) == null) {
			// 还没有名字
			intent = new Intent(Start.this, Admin.class);
		} else {
			intent = new Intent(Start.this, MainActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
