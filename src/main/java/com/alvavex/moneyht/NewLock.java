/*
 * Lets the user replace a stored four-digit code in two stages on one screen. First, the digits
 * typed on the keypad must match the value under "lock" in the "lock" preferences; only then can a
 * new code be typed and saved. The active stage is kept in the same preferences under "b": "0"
 * checks the old code and "1" takes a new one. onCreate, the next button, both back paths and the
 * save dialog all read or reset that key. Digit and delete buttons only edit the EditText, and a
 * TextWatcher mirrors its length onto four indicator images.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class NewLock extends Activity {

	/**
	 * Opened on the "lock" file, which holds both the stored code under "lock" and the stage
	 * marker under "b".
	 */
	SharedPreferences preferences;
	TextView txtTitle;// 标题
	/**
	 * Serves as the buffer of typed digits; each keypad button rewrites its whole text, which
	 * fires passwordWatcher on every change.
	 */
	EditText password;// 密码
	/**
	 * Indicators for digits one to four, filled from the left by passwordWatcher.
	 */
	ImageView pwd1, pwd2, pwd3, pwd4;

	ImageButton btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9,btn0;
	ImageButton btnDel, btnNext;
	RelativeLayout menu_back;//返回按钮
	/**
	 * Filled and empty indicator drawables, loaded once in onCreate before any text change can
	 * reach the watcher.
	 */
	Drawable btnDrawable,btnDrawable2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lock);
		// On KitKat and later the status bar is drawn translucent over the window, so the root
		// layout is padded down by its height; if that height cannot be read, the padding is 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
			container.setPadding(0, getStatusBarHeight(), 0, 0);
	
		}

		preferences = getSharedPreferences("lock", MODE_PRIVATE);
		// Each opening starts with the old-code check that the title asks for, even when an
		// earlier visit confirmed the old code and was then left without the back key.
		preferences.edit().putString("b", "0").commit();
		Resources res=getResources();
		btnDrawable=res.getDrawable(R.drawable.btn_num_prompt_press);
		btnDrawable2=res.getDrawable(R.drawable.btn_num_prompt_normal);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("请输入旧密码");
		password = (EditText) findViewById(R.id.password);
		// Registered before any digit can be entered, so the indicators follow the text from the
		// first key press.
		password.addTextChangedListener(passwordWatcher);
		LinearLayout line = (LinearLayout) findViewById(R.id.lock_math);
		pwd1 = (ImageView) findViewById(R.id.imageView2);
		pwd2 = (ImageView) findViewById(R.id.imageView3);
		pwd3 = (ImageView) findViewById(R.id.imageView4);
		pwd4 = (ImageView) findViewById(R.id.imageView5);
		
		menu_back = (RelativeLayout) findViewById(R.id.menu_back);
		// Leaving by the on-screen back control resets the stage to "0" before finishing, just as
		// the hardware back key does in onKeyDown.
		menu_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor edit_lock = preferences.edit();
				edit_lock.putString("b", "0");//标识当前是创建新密码或确认旧密码模式
				edit_lock.commit();
				NewLock.this.finish();
			}
		});

		btn1 = (ImageButton) findViewById(R.id.imageButton1);
		btn2 = (ImageButton) findViewById(R.id.imageButton2);
		btn3 = (ImageButton) findViewById(R.id.imageButton3);
		btn4 = (ImageButton) findViewById(R.id.imageButton4);
		btn5 = (ImageButton) findViewById(R.id.imageButton5);
		btn6 = (ImageButton) findViewById(R.id.imageButton6);
		btn7 = (ImageButton) findViewById(R.id.imageButton7);
		btn8 = (ImageButton) findViewById(R.id.imageButton8);
		btn9 = (ImageButton) findViewById(R.id.imageButton9);
		btn0 = (ImageButton) findViewById(R.id.imageButton11);
		btnDel = (ImageButton) findViewById(R.id.imageButton10);
		btnNext = (ImageButton) findViewById(R.id.imageButton12);

		btn0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each digit button appends one character and nothing here caps the length, so a
				// fifth digit is accepted and only the next button rejects it; the watcher shows
				// all four indicators empty for any length over four.
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string + "0");
			}
		});
		
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string + "1");
			}
		});
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string + "2");
			}
		});
		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string + "3");
			}
		});
		btn4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string + "4");
			}
		});
		btn5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string + "5");
			}
		});
		btn6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string + "6");
			}
		});
		btn7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string + "7");
			}
		});
		btn8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string + "8");
			}
		});
		btn9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string + "9");
			}
		});
		btnDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Removes the last digit; on empty text the press changes nothing.
				String edit_text_string = password.getText().toString();
				if (edit_text_string.length() != 0) {
					String edit_text_string_delete = edit_text_string
							.substring(0, edit_text_string.length() - 1);
					password.setText(edit_text_string_delete);
				}
			}
		});

		btnNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The mode is read from preferences on every press rather than kept in a field, so
				// it stays set between presses.
				String flag = preferences.getString("b", null);
				String savedLock = preferences.getString("lock", null);
				String input = password.getText().toString();//输入的密码
				// Both stages need exactly four characters; any other length only shows a toast
				// and keeps the typed text.
				if(password.getText().length()==4){                    //是否为4位
					// In stage "1" the typed digits are the new code, and saving is left to the
					// confirmation dialog, which reads them from password again.
					if (flag.equals("1")) {
						dialog();
					} else {

						// The old code is compared as numbers rather than strings: typing 0412
						// against a stored "0412" gives 412.0 == 412.0.
						double savedNum = Double.parseDouble(savedLock);
						double inputNum = Double.parseDouble(input);
						if (savedNum == inputNum) {
							SharedPreferences.Editor edit_lock = preferences
									.edit();
							// With "b" set to "1", the next four-digit press goes to dialog()
							// instead of this comparison.
							edit_lock.putString("b", "1");//标识当前是新密码模式
							edit_lock.commit();
							Toast.makeText(NewLock.this, "请输入新密码", Toast.LENGTH_LONG).show();
							// Clearing the field also empties the indicators through
							// passwordWatcher, since length 0 falls to its last branch.
							password.setText("");
							txtTitle.setText("请输入新密码");
						}else{
							Toast.makeText(NewLock.this, "请确认旧密码输入正确", Toast.LENGTH_LONG).show();
							// A mismatch keeps stage "0" and clears the entry for another try.
							password.setText("");
						}
						
					}
					
				}else{
					Toast.makeText(NewLock.this, "密码长度为4位数字", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/* 当按手机的back健时，执行此方法 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
		// Only the first back event is handled here; repeats while the key is held go to the
		// default handling. Returning true stops the framework from handling the key again after
		// finish().
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			SharedPreferences.Editor edit_lock = preferences.edit();
			edit_lock.putString("b", "0");//标识当前是创建新密码或确认旧密码模式
			edit_lock.commit();
			this.finish();
			handled=true;
		}else{
			handled=super.onKeyDown(keyCode, event);
		}
		return handled;
	}	
	/**
	 * Shows the confirmation for the new code. show() runs before the window's content is
	 * replaced, so the custom layout set here is what stays on screen, and its title, text and
	 * buttons are then looked up in that layout.
	 */
	protected void dialog() {
		AlertDialog dlg = new AlertDialog.Builder(NewLock.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_del);
		TextView title = (TextView) window.findViewById(R.id.textView1);
		TextView rong = (TextView) window.findViewById(R.id.textView2);
		title.setText("确定要保存新密码？");
		rong.setText("此项操作将会覆盖旧密码");
		Button ok = (Button) window.findViewById(R.id.btnSure);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves the digits that passed the length check and returns the stage to "0" in
				// the same commit, so the next visit starts at the old-code check.
				String lock = password.getText().toString();
				SharedPreferences.Editor edit_lock = preferences.edit();
				edit_lock.putString("lock", lock);
				edit_lock.putString("b", "0");
				edit_lock.commit();
				dlg.cancel();
				
				NewLock.this.finish();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btnCal);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling only closes the dialog: the stage stays "1" and the digits stay, so
				// pressing next again reopens it.
				dlg.cancel();
			}
		});
	}

	/**
	 * Keeps the four indicators in step with the length of password: lengths 1 to 4 fill that many
	 * from the left, and any other length shows all four empty.
	 */
	TextWatcher passwordWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (password.getText().length() == 1) {
				pwd1.setBackgroundDrawable(btnDrawable);
				pwd2.setBackgroundDrawable(btnDrawable2);
				pwd3.setBackgroundDrawable(btnDrawable2);
				pwd4.setBackgroundDrawable(btnDrawable2);
			} else if (password.getText().length() == 2) {
				pwd1.setBackgroundDrawable(btnDrawable);
				pwd2.setBackgroundDrawable(btnDrawable);
				pwd3.setBackgroundDrawable(btnDrawable2);
				pwd4.setBackgroundDrawable(btnDrawable2);
			} else if (password.getText().length() == 3) {
				pwd1.setBackgroundDrawable(btnDrawable);
				pwd2.setBackgroundDrawable(btnDrawable);
				pwd3.setBackgroundDrawable(btnDrawable);
				pwd4.setBackgroundDrawable(btnDrawable2);
			} else if (password.getText().length() == 4) {
				pwd1.setBackgroundDrawable(btnDrawable);
				pwd2.setBackgroundDrawable(btnDrawable);
				pwd3.setBackgroundDrawable(btnDrawable);
				pwd4.setBackgroundDrawable(btnDrawable);
			} else {
				pwd1.setBackgroundDrawable(btnDrawable2);
				pwd2.setBackgroundDrawable(btnDrawable2);
				pwd3.setBackgroundDrawable(btnDrawable2);
				pwd4.setBackgroundDrawable(btnDrawable2);
			}
		}
	};	
	
	/**
	 * Reads the status bar height by reflection on the platform's internal dimension class; any
	 * failure is printed and 0 is returned, so the caller adds no padding.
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
}
