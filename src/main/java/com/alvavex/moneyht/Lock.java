/*
 * Shows a four-digit PIN keypad that either sets a new lock PIN or turns off an existing one, and
 * returns to Settings afterwards. Each digit button appends to the hidden password field, and the
 * text watcher redraws four indicator images from its length. The Next button reads the stored PIN
 * under key "lock" in the private preferences file "lock". If none is stored, it opens a
 * confirmation dialog that saves the entered digits. If one is stored and the entry matches, it
 * clears the key. The back area and back key both return to Settings.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class Lock extends Activity {
	EditText password;
	ImageView pwd1,pwd2,pwd3,pwd4;
	SharedPreferences preferences;
	/**
	 * btnDrawable is the filled indicator image and btnDrawable2 the empty one; both are loaded
	 * once in onCreate and shared by all four indicators.
	 */
	Drawable btnDrawable,btnDrawable2;
	ImageButton btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn0,btnDel,btnNext;
	RelativeLayout menu_back;
	//EditText取值
	TextWatcher passwordWatcher =new TextWatcher(){  
		@Override  
		public void onTextChanged(CharSequence s, int start, int before, int count) {  

		}  
		@Override  
		public void beforeTextChanged(CharSequence s, int start, int count,  
				int after) {  

		}  
		// Runs after every change to the field, including the setText calls made by the keypad and
		// by clearing, so the indicators always follow the current digit count.
		@Override  
		public void afterTextChanged(Editable s)  
		{  
			// Length n fills the first n indicators and leaves the rest empty; for example, 3
			// digits give filled, filled, filled, empty.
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
			}else{
				// Reached for an empty field and for any length above 4, since nothing stops a
				// fifth digit; all four indicators are shown empty.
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
		// Must be called before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.lock);
		// From KitKat the status bar is made translucent, so the root container is padded down by
		// the status bar height to keep content out from under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//为状态栏留出顶部空间
			RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
			container.setPadding(0, getStatusBarHeight(), 0, 0);
		}
		// The same file and key are read by LoginLock, so whatever this screen writes decides what
		// the startup lock checks.
		preferences = this.getSharedPreferences("lock", MODE_PRIVATE);// 私有数据
		//获取资源文件
		Resources resources=this.getResources();
		btnDrawable=resources.getDrawable(R.drawable.btn_num_prompt_press);
		btnDrawable2=resources.getDrawable(R.drawable.btn_num_prompt_normal);
		//editText、ImageView赋值
		password=(EditText)this.findViewById(R.id.password);
		// The watcher is attached before any key is pressed, so the first digit already updates
		// the indicators.
		password.addTextChangedListener(passwordWatcher); 
		LinearLayout layout=(LinearLayout)this.findViewById(R.id.lock_math);
		pwd1=(ImageView)this.findViewById(R.id.imageView2);
		pwd2=(ImageView)this.findViewById(R.id.imageView3);
		pwd3=(ImageView)this.findViewById(R.id.imageView4);
		pwd4=(ImageView)this.findViewById(R.id.imageView5);
		//ImageButton 赋值
		btn1=(ImageButton)this.findViewById(R.id.imageButton1);
		btn2=(ImageButton)this.findViewById(R.id.imageButton2);
		btn3=(ImageButton)this.findViewById(R.id.imageButton3);
		btn4=(ImageButton)this.findViewById(R.id.imageButton4);
		btn5=(ImageButton)this.findViewById(R.id.imageButton5);
		btn6=(ImageButton)this.findViewById(R.id.imageButton6);
		btn7=(ImageButton)this.findViewById(R.id.imageButton7);
		btn8=(ImageButton)this.findViewById(R.id.imageButton8);
		btn9=(ImageButton)this.findViewById(R.id.imageButton9);
		// The layout ids are not in keypad order: 0 is imageButton11, delete is imageButton10 and
		// Next is imageButton12.
		btn0=(ImageButton)this.findViewById(R.id.imageButton11);
		btnDel=(ImageButton)this.findViewById(R.id.imageButton10);
		btnNext=(ImageButton)this.findViewById(R.id.imageButton12);
		//监听ImageButton
		btn0.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				// Each digit key rebuilds the text as old text plus one digit, which fires the
				// watcher once per press.
				String edit_text_string = password.getText().toString();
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
				// An empty field has nothing to delete, and substring(0, -1) would throw.
				if (edit_text_string.length() == 0) {return;}
				String edit_text_string_delete = edit_text_string.substring(0, edit_text_string.length() - 1);
				password.setText(edit_text_string_delete);
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A null result means no PIN is stored yet, which switches Next into "set a new
				// PIN" mode.
				String password_login = preferences.getString("lock", null);
				String edit_text_string = password.getText().toString();
				// Any other length only shows the length hint and keeps the digits entered so far.
				if (password.getText().length() == 4) {
					if (password_login == null) {
						dialog();						
					}else{
						// The PINs are compared as numbers, so "0123" and "0123" both become 123.0
						// and match.
						double savedNum = Double.parseDouble(password_login);
						double inputNum = Double.parseDouble(edit_text_string);
						if (savedNum == inputNum) {
							//正确
							SharedPreferences.Editor editor=preferences.edit();
							// Putting a null string removes the key, so later reads return null
							// and the lock counts as off.
							editor.putString("lock", null);
							// commit writes synchronously, so the cleared PIN is stored before
							// Settings starts.
							editor.commit();
							//toast提示
							Toast.makeText(Lock.this, "安全密码已关闭", Toast.LENGTH_LONG).show();
							Intent intent = new Intent(Lock.this,Settings.class);
							startActivity(intent);
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							finish();
						}else{
							//错误
							Toast.makeText(Lock.this, "请确认旧密码输入正确", Toast.LENGTH_LONG).show();
							// Clearing the field fires the watcher with length 0, which empties
							// all indicators for a retry.
							password.setText("");
						}
					}
				}else{
					Toast.makeText(Lock.this, "密码长度为4位数字", Toast.LENGTH_LONG).show();
				}
			}	
		});
		// The back area goes to Settings without the slide animation used by the back key and the
		// success path.
		menu_back = (RelativeLayout)this.findViewById(R.id.menu_back);
		menu_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Lock.this,Settings.class);
				startActivity(intent);
				finish();
			}
		});
	}
	//返回上一页
		public boolean onKeyDown(int keyCode, KeyEvent event) {  
			// Only the first key-down event is handled; held-key repeats fall through to the
			// default handling.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
				Intent intent = new Intent(Lock.this,Settings.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				finish();	
				return true;  
			}  
			return super.onKeyDown(keyCode, event);  
		}
	//对话框
		protected void dialog() {
		    // The dialog is shown first so that its default layout is created, and only then is
		    // the window content replaced with dialog_del.
		    AlertDialog dlg = new AlertDialog.Builder(Lock.this).create();
			dlg.show();
			Window window = dlg.getWindow();
			// 设置窗口的内容页面,dialog_del.xml文件中定义view内容
			window.setContentView(R.layout.dialog_del);
			TextView title=(TextView)window.findViewById(R.id.textView1);
			TextView rong=(TextView)window.findViewById(R.id.textView2);
			title.setText("确定要保存密码？");
			rong.setText("此项操作将会为您成功设置启动密码，用于保护您的个人消费记录不受他人侵犯");
			Button ok=(Button)window.findViewById(R.id.btnSure);
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					//点击确定
					String lock = password.getText().toString();
					SharedPreferences.Editor editor=preferences.edit();
					editor.putString("lock", lock);
					// "b" is written as "0" in the same commit as the PIN.
					editor.putString("b", "0");
					editor.commit();//保存密码
					Intent intent = new Intent(Lock.this,Settings.class);
					startActivity(intent);
					// The dialog is dismissed before finish so it is not left attached to a
					// finishing activity.
					dlg.cancel();
					finish();
				}
			});
			Button cancel=(Button)window.findViewById(R.id.btnCal);
			cancel.setOnClickListener(new View.OnClickListener() {
				// Cancel only closes the dialog; the entered digits stay in the field, so Next can
				// reopen it.
				public void onClick(View v) {
					//点击取消
					dlg.cancel();
				}
			});
		}
	//获取状态栏高度
		public int getStatusBarHeight() {
			int result = 0;
			try {
				// Reads the status bar height resource id by reflection from the platform's
				// internal dimension class, then converts it to pixels.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(o).toString());
				result = getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
				// Any failure (class, field or resource missing) is only logged, and 0 is
				// returned, so the container gets no top padding.
				e1.printStackTrace();
			}
			return result;
		}
}
