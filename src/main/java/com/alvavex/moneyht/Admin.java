/*
 * Asks for a name. A non-empty entry is stored under the key "admin" in the "admin" preferences
 * and the app moves to MainActivity; the cancel button moves there without saving. Both paths
 * finish this screen, so back does not return to it.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Admin extends Activity {
    EditText txtName;
    Button btn_OK;
    Button btn_cal;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin);
        preferences = getSharedPreferences("admin", MODE_PRIVATE);
        txtName = (EditText) findViewById(R.id.adminname);
        btn_OK = (Button) findViewById(R.id.adminok);
        btn_cal = (Button) findViewById(R.id.admincal);
        btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = txtName.getText().toString();
                // isEmpty does not trim, so a name made only of spaces passes and is saved. A
                // truly empty field shows a toast and keeps the screen open.
                if (name.isEmpty()) {
                    Toast.makeText(Admin.this,"请输入名字",Toast.LENGTH_SHORT).show();
                }else {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("admin", name);
                    // commit writes synchronously, so the name is stored before MainActivity
                    // starts.
                    editor.commit();
                    Intent intent = new Intent(Admin.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        btn_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves any name saved earlier untouched.
                Intent intent = new Intent(Admin.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
