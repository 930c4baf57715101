/*
 * Launch entry point that records a start count in the "count" preferences, then hands off to
 * Start and finishes itself.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class AppStart extends Activity {

	public static final String VERSION_KEY = "versionCode";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = getSharedPreferences("count",
				MODE_PRIVATE);
		int count = preferences.getInt("start_count", 0);
		// 记录启动次数，随后跳转到启动界面
		if (count == 0) {
			SharedPreferences.Editor editor = preferences.edit();
			// 存入数据
			// 提交修改
			editor.putInt("start_count", ++count);
			editor.commit();
			Intent intent = new Intent(this, Start.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, Start.class);
			startActivity(intent);
			finish();
		}
	}
}
