/*
 * Edits the display name stored under "admin" in the "admin" preferences. A non-empty entry is
 * saved, then returned to the caller with result code 1 and an "admin" extra before the screen
 * closes; an empty one only shows a toast. Cancel and the home item both close the screen without
 * setting a result.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class NewName extends Activity {

	EditText txtName;
	Button btn_OK, btn_cal;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.admin);
		preferences = getSharedPreferences("admin", MODE_PRIVATE); // 打开文件
		txtName = (EditText) findViewById(R.id.adminname);
		btn_OK = (Button) findViewById(R.id.adminok);
		btn_cal = (Button) findViewById(R.id.admincal);
		btn_OK.setText("完成");
		btn_cal.setText("取消");

		btn_OK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String admin = txtName.getText().toString();
				// Only empty text is refused; text made only of spaces is not empty and is saved
				// as typed.
				if (!admin.isEmpty()) {
					SharedPreferences.Editor edit_admin = preferences.edit();
					edit_admin.putString("admin", admin);
					edit_admin.commit();
					Toast.makeText(NewName.this, "修改成功！", Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent();
					intent.putExtra("admin", admin);
					// Result code 1 is the value Settings.onActivityResult checks before rereading
					// the name.
					NewName.this.setResult(1, intent);
					NewName.this.finish();
				} else {
					Toast.makeText(NewName.this, "请输入名字", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		btn_cal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NewName.this.finish();

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
