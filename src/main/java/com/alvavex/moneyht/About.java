/*
 * Builds the about screen: it stores fixed feedback profile values and the API key in a
 * preferences file, registers the feedback manager with that key, and wires its rows to open Help,
 * HelpMe or the feedback screen. The menu bar and the home item close it. On KitKat and later it
 * pads the root layout so the content clears a translucent status bar.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.android.feedback.FeedbackManager;

public class About extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = About.class.getSimpleName();
    public static final String API_KEY = "YOUR_BAIDU_API_KEY";
    LinearLayout a_back, a_help, a_money;
    RelativeLayout menu_back;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // The three values are rewritten on every creation, replacing whatever the file held.
        // commit writes them synchronously, before the feedback manager is registered below.
        preferences = getSharedPreferences("baidu_feedback_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userContact", "联系方式");
        editor.putString("userName", "用户");
        editor.putString("apiKey", API_KEY);
        editor.commit();
        // The status bar turns translucent only from KitKat on, so the top padding is applied only
        // there. If getStatusBarHeight fails it returns 0, and no padding is added.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout mParentView = (RelativeLayout) findViewById(R.id.view_about);
            mParentView.setPadding(0,getStatusBarHeight(),0,0);
        }

        a_help = (LinearLayout) findViewById(R.id.a_help);
        a_back = (LinearLayout) findViewById(R.id.a_back);
        a_money = (LinearLayout) findViewById(R.id.a_money);
        a_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(About.this,Help.class);
                startActivity(it);
            }
        });
        a_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(About.this,HelpMe.class);
                startActivity(it);
            }
        });
        // a_back goes to this activity's own onClick, which opens the feedback screen rather than
        // going back.
        a_back.setOnClickListener(this);
        menu_back = (RelativeLayout) findViewById(R.id.menu_back);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        initFeedback();
    }

    private void initFeedback() {
        FeedbackManager.getInstance(this).register(API_KEY);
    }

    @Override
    public void onClick(View view) {
        // Only a_back is matched; a click from any other view using this listener falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.a_back:
                FeedbackManager.getInstance(this).startFeedbackActivity();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the resource id of the platform's internal status_bar_height dimension by reflection
     * and converts it to pixels. Any exception, such as the field being absent, is printed and 0
     * is returned.
     */
    public int getStatusBarHeight() {
        int result=0;
        try{
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            result = getResources().getDimensionPixelSize(height);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
