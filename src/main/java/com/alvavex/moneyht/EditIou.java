/*
 * Shows one loan record and lets the user delete it. The record's id comes as a string in the
 * MainActivity.FLAG extra. onCreate loads the record through IouDAO and fills in the money and
 * time texts and a one-row list of direction, counterpart and note. del() opens a confirm dialog
 * whose OK button deletes by the same id, sets result code 8 and closes the screen.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alvavex.sql.Ht_iou;
import com.alvavex.sql.IouDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 借贷详情：金额、日期、对方、借出/借入、备注；可删除，删除后返回 8。
 */
public class EditIou extends Activity {
	private ListView mListView;
	private TextView mMoney;
	private TextView mTime;
	SimpleAdapter adapter;
	ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
	private IouDAO iouDAO;
	String strid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.edit_inout);

		mListView = (ListView) findViewById(R.id.info_listview);
		mMoney = (TextView) findViewById(R.id.inout_money);
		mTime = (TextView) findViewById(R.id.inout_time);
		RelativeLayout menu_back = (RelativeLayout) findViewById(R.id.menu_back);
		RelativeLayout menu_del = (RelativeLayout) findViewById(R.id.menu_del);
		menu_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		menu_del.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				del();
			}
		});

		Intent intent = getIntent();
		// The starting intent must carry extras whose FLAG value is a numeric string; otherwise
		// getExtras or parseInt fails here.
		strid = intent.getExtras().getString(MainActivity.FLAG);
		iouDAO = new IouDAO(this);
		// find returns null when no loan has this id, and the lines below need a real record.
		Ht_iou iou = iouDAO.find(Integer.parseInt(strid));

		// jie "0" 借出，其它为借入
		String jie;
		// The test matches only the exact string "0"; any other stored value shows as borrowed.
		if (iou.getJie().equals("0")) {
			jie = "借出";
		} else {
			jie = "借入";
		}
		mMoney.setText(String.valueOf(iou.getMoney()));
		mTime.setText(iou.getTime());

		Map<String, Object> item = new HashMap<String, Object>();
		item.put("info", jie);
		item.put("info_type", iou.getOne());
		item.put("info_mark", iou.getMark());
		mData.add(item);
		// Each key feeds the view at the same position: info goes to io_info, info_type to io_type
		// and info_mark to io_mark.
		adapter = new SimpleAdapter(this, mData, R.layout.info_inout,
				new String[] {"info", "info_type", "info_mark"},
				new int[] {R.id.io_info, R.id.io_type, R.id.io_mark});
		// 占位头部，让这一行显示在顶部图片下面
		mListView.addHeaderView(getLayoutInflater().inflate(R.layout.view_header_placeholder, mListView, false));
		// The header is added before setAdapter, which older ListView versions require.
		mListView.setAdapter(adapter);
	}

	//删除确认对话框
	protected void del() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown first and its window content replaced afterwards, so the buttons are
		// looked up in the replaced layout.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.didlog_del_iou);
		Button ok = (Button) window.findViewById(R.id.btnSure);
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Deletes by the id read in onCreate, the same one used to load the record.
				iouDAO.detele(Integer.parseInt(strid));
				Toast.makeText(EditIou.this, "删除成功！", Toast.LENGTH_SHORT).show();
				dlg.cancel();
				// Result code 8 with no data tells the caller a loan was removed.
				EditIou.this.setResult(8, null);
				finish();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btnCal);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
}
