/*
 * Shows a startup PIN screen that checks the entered digits against the PIN stored by Lock and
 * opens MainActivity on a match. It reuses the lock layout, retitles it, and hides both the back
 * area and the Next button. As a result, the only ways out are a correct PIN or the back key.
 * Digit and delete buttons edit the hidden password field. The text watcher redraws the four
 * indicators and, as soon as the fourth digit arrives, compares the entry with the value under key
 * "lock" in the private preferences file "lock".
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class LoginLock extends Activity {
	EditText password;
	ImageView pwd1,pwd2,pwd3,pwd4;
	SharedPreferences preferences;
	Drawable btnDrawable,btnDrawable2;
	ImageButton btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn0,btnDel,btnNext;
	RelativeLayout menu_back;
	/**
	 * Title label of the shared lock layout, replaced here with the entry prompt.
	 */
	TextView txtTitle;
	TextWatcher passwordWatcher =new TextWatcher(){  
		@Override  
		public void onTextChanged(CharSequence s, int start, int before, int count) {  
			
		}  
		@Override  
		public void beforeTextChanged(CharSequence s, int start, int count,  
				int after) {  
			
		}  
		// Besides redrawing the indicators, this watcher does the PIN check, so no button press is
		// needed to submit.
		@Override  
		public void afterTextChanged(Editable s)  
		{
			// The stored PIN is read again on every text change rather than once in onCreate.
			String password_login = preferences.getString("lock", null);
			String edit_text_string = password.getText().toString();
			// Length n fills the first n indicators; for example, 1 digit gives filled, empty,
			// empty, empty.
			if (password.getText().length() == 1) {
				pwd1.setBackgroundDrawable(btnDrawable);
				pwd2.setBackgroundDrawable(btnDrawable2);
				pwd3.setBackgroundDrawable(btnDrawable2);
				pwd4.setBackgroundDrawable(btnDrawable2);
			}else if (password.getText().length() == 2) {
				pwd1.setBackgroundDrawable(btnDrawable);
				pwd2.setBackgroundDrawable(btnDrawable);
				pwd3.setBackgroundDrawable(btnDrawable2);
				pwd4.setBackgroundDrawable(btnDrawable2);
			}else if (password.getText().length() == 3) {
				pwd1.setBackgroundDrawable(btnDrawable);
				pwd2.setBackgroundDrawable(btnDrawable);
				pwd3.setBackgroundDrawable(btnDrawable);
				pwd4.setBackgroundDrawable(btnDrawable2);
			}else if (password.getText().length() == 4) {
				pwd1.setBackgroundDrawable(btnDrawable);
				pwd2.setBackgroundDrawable(btnDrawable);
				pwd3.setBackgroundDrawable(btnDrawable);
				pwd4.setBackgroundDrawable(btnDrawable);
				//输入满4位，校验密码
				double savedNum = Double.parseDouble(password_login);
				double inputNum = Double.parseDouble(edit_text_string);
				if (savedNum == inputNum) {
					// On a match, MainActivity is started and this screen finishes, so back from
					// the main screen does not return here.
					Intent mainIntent = new Intent(LoginLock.this,MainActivity.class);
					startActivity(mainIntent);
					finish();
				}else{
					Toast.makeText(LoginLock.this, "请确认密码输入正确", Toast.LENGTH_LONG).show();
					// This setText runs inside afterTextChanged and fires the watcher again with
					// length 0, which lands in the else branch and empties all indicators.
					password.setText("");
				}
			}else{
				// Covers the empty field after a failed attempt or after deleting all digits.
				pwd1.setBackgroundDrawable(btnDrawable2);
				pwd2.setBackgroundDrawable(btnDrawable2);
				pwd3.setBackgroundDrawable(btnDrawable2);
				pwd4.setBackgroundDrawable(btnDrawable2);
			}
		}  
	};  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		// Uses the same layout as Lock, so the view ids below match that screen.
		setContentView(R.layout.lock);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//为状态栏留出顶部空间
			RelativeLayout container = (RelativeLayout) findViewById(R.id.container);	
			// From KitKat, pads the root container by the status bar height because the status bar
			// is made translucent.
			container.setPadding(0, getStatusBarHeight(), 0, 0);
		}
		preferences = this.getSharedPreferences("lock", MODE_PRIVATE);
		//获取资源文件
		Resources resources=this.getResources();
		btnDrawable=resources.getDrawable(R.drawable.btn_num_prompt_press);
		btnDrawable2=resources.getDrawable(R.drawable.btn_num_prompt_normal);
		//editText、ImageView等赋值
		txtTitle = (TextView)this.findViewById(R.id.txtTitle);
		txtTitle.setText("请输入密码");
		password=(EditText)this.findViewById(R.id.password);
		password.addTextChangedListener(passwordWatcher); 
		LinearLayout layout=(LinearLayout)this.findViewById(R.id.lock_math);
		pwd1=(ImageView)this.findViewById(R.id.imageView2);
		pwd2=(ImageView)this.findViewById(R.id.imageView3);
		pwd3=(ImageView)this.findViewById(R.id.imageView4);
		pwd4=(ImageView)this.findViewById(R.id.imageView5);
		menu_back = (RelativeLayout)this.findViewById(R.id.menu_back);
		// The back area is hidden so this screen cannot lead into Settings.
		menu_back.setVisibility(View.GONE);
		//ImageButton赋值
		btn1=(ImageButton)this.findViewById(R.id.imageButton1);
		btn2=(ImageButton)this.findViewById(R.id.imageButton2);
		btn3=(ImageButton)this.findViewById(R.id.imageButton3);
		btn4=(ImageButton)this.findViewById(R.id.imageButton4);
		btn5=(ImageButton)this.findViewById(R.id.imageButton5);
		btn6=(ImageButton)this.findViewById(R.id.imageButton6);
		btn7=(ImageButton)this.findViewById(R.id.imageButton7);
		btn8=(ImageButton)this.findViewById(R.id.imageButton8);
		btn9=(ImageButton)this.findViewById(R.id.imageButton9);
		btn0=(ImageButton)this.findViewById(R.id.imageButton11);
		btnDel=(ImageButton)this.findViewById(R.id.imageButton10);
		btnNext=(ImageButton)this.findViewById(R.id.imageButton12);
		// Next is hidden because the watcher checks the PIN automatically at four digits.
		btnNext.setVisibility(View.GONE);
		//监听ImageButton
		btn0.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				String edit_text_string = password.getText().toString();
				// Appending a digit fires the watcher, which may trigger the PIN check if this is
				// the fourth digit.
				password.setText(edit_text_string+"0");
			}
		});
		btn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string+"1");
			}
		});
		btn2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string+"2");
			}
		});
		btn3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string+"3");
			}
		});
		btn4.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string+"4");
			}
		});
		btn5.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string+"5");
			}
		});
		btn6.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string+"6");
			}
		});
		btn7.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string+"7");
			}
		});
		btn8.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string+"8");
			}
		});
		btn9.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				password.setText(edit_text_string+"9");
			}
		});
		btnDel.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				String edit_text_string = password.getText().toString();
				// Without this guard, an empty field would make substring(0, -1) throw.
				if (edit_text_string.length() == 0) {return;}
				String edit_text_string_delete = edit_text_string.substring(0, edit_text_string.length() - 1);
				password.setText(edit_text_string_delete);
			}
		});

	}
	//返回
		public boolean onKeyDown(int keyCode, KeyEvent event) {  
			// The first back key press just finishes this activity without opening MainActivity;
			// repeats fall through to the default handling.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
					finish();	
				return true;  
			}  
			return super.onKeyDown(keyCode, event);  
		}
		//获取状态栏高度
		public int getStatusBarHeight() {
			int result = 0;
			try {
				// The resource id of the status bar height is read by reflection from the
				// platform's internal dimension class, then converted to pixels.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(o).toString());
				result = getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
				// On any failure the error is only logged and the method returns 0, leaving the
				// container without top padding.
				e1.printStackTrace();
			}
			return result;
		}
}
