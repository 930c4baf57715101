/*
 * Records one entry: either an income or expense record through AccountDAO, or a loan record
 * through IouDAO. A three-page ViewPager (income categories, expense categories, loan details) and
 * a spinner are kept in step: changing either one pushes the same index to the other. The spinner
 * listener writes the page code 1, 2 or 3 into the hidden txtabc field and clears txtType.
 * Category tiles write a numeric code into txtType, an on-screen keypad builds the amount in
 * txtMoney, and a date picker fills txtTime. The save button reads these text fields as shared
 * state, checks the ones the current page needs, writes one record and closes the screen.
 */
package com.alvavex.moneyht;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvavex.sql.AccountDAO;
import com.alvavex.sql.Ht_account;
import com.alvavex.sql.Ht_iou;
import com.alvavex.sql.IouDAO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

public class Add extends Activity {
	/**
	 * Several of these EditTexts hold state rather than take typing. txtType holds the chosen
	 * category code, txtInout the direction ("0" or "1") just before an account record is built,
	 * txtabc the page code, and txtJie the loan direction. txtMoney and txtTime are filled only by
	 * the keypad and the date picker.
	 */
	EditText txtTime, txtInout, txtType, txtMoney, txtMark, txtabc, txtName,
			txtJie;
	/**
	 * Keypad for the amount field: ten digit keys, a decimal point, a delete key bound to the
	 * del_button view, and the save key that runs the record-writing listener.
	 */
	Button zero_button, one_button, two_button, three_button, four_button,
			five_button, six_button, seven_button, eight_button,
			nine_button, back_button, point_button, save_button;
	TextView jiegei, jiele;
	/**
	 * rev_1..rev_8 and pay_1..pay_8 are the clickable category tiles of the income and expense
	 * pages. iou_me and iou_he are the two direction toggles of the loan page, and menu_back
	 * closes the screen.
	 */
	RelativeLayout rev_1, rev_2, rev_3, rev_4, rev_5, rev_6, rev_7, rev_8,
			menu_back, pay_1, pay_2, pay_3, pay_4, pay_5, pay_6, pay_7, pay_8,
			iou_me, iou_he;
	/**
	 * Each tile's icon switches between a plain drawable and a variant whose name ends in an
	 * underscore, which marks the selected tile; the matching labels in the TextView group are
	 * recolored at the same time.
	 */
	ImageView rev_iv1, rev_iv2, rev_iv3, rev_iv4, rev_iv5, rev_iv6, rev_iv7,
			rev_iv8, pay_iv1, pay_iv2, pay_iv3, pay_iv4, pay_iv5, pay_iv6,
			pay_iv7, pay_iv8;
	private ViewPager tabPager;
	RelativeLayout RlData;
	TextView rev_txt1, rev_txt2, rev_txt3, rev_txt4, rev_txt5, rev_txt6,
			rev_txt7, rev_txt8, pay_txt1, pay_txt2, pay_txt3, pay_txt4,
			pay_txt5, pay_txt6, pay_txt7, pay_txt8;
	private int Number = 0;
	int codeOne = 1;
	int codeTwo = 2;
	int codeThree = 3;
	Spinner spinner = null;
	/**
	 * Receives the text of the spinner item last picked, set in SpinnerOnSelectedListener.
	 */
	String selected = "0";
	/**
	 * mYear, mMonth and mDay hold the date shown in txtTime. mMonth is 1-based (1 is January),
	 * unlike Calendar and DatePicker, so each boundary adds or subtracts 1. mHour, mMinute and
	 * mSecond are filled in onCreate but do not reach txtTime, which shows only the date.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mSecond;

	/**
	 * Id passed to showDialog and matched in the switch of onCreateDialog; any other id yields a
	 * null dialog.
	 */
	protected static final int DATE_DIALOG_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which resolve against it.
		setContentView(R.layout.add);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		// On KitKat and later, the status bar is made translucent, so the window draws beneath it.
		// The drawer_layout container is then padded by the bar's height so content starts below
		// it. If getStatusBarHeight fails, it returns 0 and the content sits under the bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout container = (RelativeLayout) findViewById(R.id.drawer_layout);
			container.setPadding(0, getStatusBarHeight(), 0, 0);
		}
		// The spinner is looked up early because the page-change listener and initMySpinner at the
		// end of this method both use this field.
		spinner = (Spinner) findViewById(R.id.spinner1);
		menu_back = (RelativeLayout) findViewById(R.id.menu_back);
		RlData = (RelativeLayout) findViewById(R.id.RlData);
		// Closing from menu_back finishes without setting a result, so a caller waiting for one
		// sees the default canceled result.
		menu_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txtMoney = (EditText) findViewById(R.id.txtMoney);
		// TYPE_NULL keeps the soft keyboard from opening on these fields, so the amount comes only
		// from the keypad buttons and the date only from the picker.
		txtMoney.setInputType(InputType.TYPE_NULL);
		txtTime = (EditText) findViewById(R.id.txtTime);
		txtTime.setInputType(InputType.TYPE_NULL);
		txtMark = (EditText) findViewById(R.id.txtMark);

		txtType = (EditText) findViewById(R.id.txtType);
		txtInout = (EditText) findViewById(R.id.txtInout);
		txtabc = (EditText) findViewById(R.id.txtabc);

		zero_button = (Button) findViewById(R.id.zero_button);
		one_button = (Button) findViewById(R.id.one_button);
		two_button = (Button) findViewById(R.id.two_button);
		three_button = (Button) findViewById(R.id.three_button);
		four_button = (Button) findViewById(R.id.four_button);
		five_button = (Button) findViewById(R.id.five_button);
		six_button = (Button) findViewById(R.id.six_button);
		seven_button = (Button) findViewById(R.id.seven_button);
		eight_button = (Button) findViewById(R.id.eight_button);
		nine_button = (Button) findViewById(R.id.nine_button);
		back_button = (Button) findViewById(R.id.del_button);
		point_button = (Button) findViewById(R.id.point_button);
		save_button = (Button) findViewById(R.id.save_button);

		// Tapping the date row calls showDialog. The Activity calls onCreateDialog only the first
		// time for this id and reuses that dialog afterwards, so later opens start from the date
		// last picked in it.
		RlData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		zero_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The zero key appends "0" unless the text is exactly "0", which prevents a run of
				// leading zeros. Examples: "" becomes "0", "0" stays "0", "12" becomes "120", and
				// "0." becomes "0.0".
				if ((txtMoney.getText().toString()).compareTo("0") != 0) {
					CharSequence edit_text_value = txtMoney.getText();
					txtMoney.setText(edit_text_value + "0");
				}
			}
		});
		// Each digit key from 1 to 9 uses the same rule. A lone "0" is replaced, not extended, so
		// "0" then 1 gives "1" rather than "01". Any other text, including "" and "0.", is
		// extended, so "0." then 1 gives "0.1".
		one_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				if ((edit_text_string).compareTo("0") == 0)
					txtMoney.setText("1");
				else
					txtMoney.setText(edit_text_string + "1");
			}
		});
		two_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				if ((edit_text_string).compareTo("0") == 0)
					txtMoney.setText("2");
				else
					txtMoney.setText(edit_text_string + "2");
			}
		});
		three_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				if ((edit_text_string).compareTo("0") == 0)
					txtMoney.setText("3");
				else
					txtMoney.setText(edit_text_string + "3");
			}
		});
		four_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				if ((edit_text_string).compareTo("0") == 0)
					txtMoney.setText("4");
				else
					txtMoney.setText(edit_text_string + "4");
			}
		});
		five_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				if ((edit_text_string).compareTo("0") == 0)
					txtMoney.setText("5");
				else
					txtMoney.setText(edit_text_string + "5");
			}
		});
		six_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				if ((edit_text_string).compareTo("0") == 0)
					txtMoney.setText("6");
				else
					txtMoney.setText(edit_text_string + "6");
			}
		});
		seven_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				if ((edit_text_string).compareTo("0") == 0)
					txtMoney.setText("7");
				else
					txtMoney.setText(edit_text_string + "7");
			}
		});
		eight_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				if ((edit_text_string).compareTo("0") == 0)
					txtMoney.setText("8");
				else
					txtMoney.setText(edit_text_string + "8");
			}
		});
		nine_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				if ((edit_text_string).compareTo("0") == 0)
					txtMoney.setText("9");
				else
					txtMoney.setText(edit_text_string + "9");
			}
		});
		back_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				// Delete does nothing on empty text, which also keeps substring from being asked
				// for a negative end index. Otherwise it drops the last character: "12.5" becomes
				// "12." and "5" becomes "". The text "Infinity" is cleared in one step instead of
				// letter by letter.
				if ((edit_text_string).length() != 0) {
					String edit_text_string_delete;
					if ((edit_text_string).compareTo("Infinity") != 0) {
						edit_text_string_delete = (edit_text_string).substring(
								0, (edit_text_string).length() - 1);
						txtMoney.setText(edit_text_string_delete);
					} else
						txtMoney.setText("");
				}
			}
		});
		point_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String edit_text_string = txtMoney.getText().toString();
				// Allows at most one decimal point in the amount. On empty text it gives "0.", so
				// the amount always parses.
				if (!(edit_text_string).contains(".")) {
					txtMoney.setText((edit_text_string.isEmpty() ? "0" : edit_text_string) + ".");
				}
			}
		});

		// Today's date fills the fields first. Calendar.MONTH is 0-based, so 1 is added to keep
		// mMonth 1-based. updateDisplay then writes the date into txtTime, so a record saved
		// without opening the picker carries today's date.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH) + 1;
		mDay = c.get(Calendar.DATE);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mSecond = c.get(Calendar.SECOND);
		updateDisplay();

		// The three pages are inflated without a parent; the adapter attaches them to the pager
		// later. That is why their children are found through tab_rev, tab_pay and tab_iou rather
		// than through the activity, whose findViewById searches only attached views.
		tabPager = (ViewPager) this.findViewById(R.id.tabPager);
		LayoutInflater inflater = LayoutInflater.from(this);
		View tab_rev = inflater.inflate(R.layout.tab_rev, null);
		View tab_pay = inflater.inflate(R.layout.tab_pay, null);
		View tab_iou = inflater.inflate(R.layout.tab_iou, null);

		rev_1 = (RelativeLayout) tab_rev.findViewById(R.id.rev_1);
		rev_2 = (RelativeLayout) tab_rev.findViewById(R.id.rev_2);
		rev_3 = (RelativeLayout) tab_rev.findViewById(R.id.rev_3);
		rev_4 = (RelativeLayout) tab_rev.findViewById(R.id.rev_4);
		rev_5 = (RelativeLayout) tab_rev.findViewById(R.id.rev_5);
		rev_6 = (RelativeLayout) tab_rev.findViewById(R.id.rev_6);
		rev_7 = (RelativeLayout) tab_rev.findViewById(R.id.rev_7);
		rev_8 = (RelativeLayout) tab_rev.findViewById(R.id.rev_8);
		rev_txt1 = (TextView) tab_rev.findViewById(R.id.rev_txt1);
		rev_txt2 = (TextView) tab_rev.findViewById(R.id.rev_txt2);
		rev_txt3 = (TextView) tab_rev.findViewById(R.id.rev_txt3);
		rev_txt4 = (TextView) tab_rev.findViewById(R.id.rev_txt4);
		rev_txt5 = (TextView) tab_rev.findViewById(R.id.rev_txt5);
		rev_txt6 = (TextView) tab_rev.findViewById(R.id.rev_txt6);
		rev_txt7 = (TextView) tab_rev.findViewById(R.id.rev_txt7);
		rev_txt8 = (TextView) tab_rev.findViewById(R.id.rev_txt8);
		rev_iv1 = (ImageView) tab_rev.findViewById(R.id.rev_iv1);
		rev_iv2 = (ImageView) tab_rev.findViewById(R.id.rev_iv2);
		rev_iv3 = (ImageView) tab_rev.findViewById(R.id.rev_iv3);
		rev_iv4 = (ImageView) tab_rev.findViewById(R.id.rev_iv4);
		rev_iv5 = (ImageView) tab_rev.findViewById(R.id.rev_iv5);
		rev_iv6 = (ImageView) tab_rev.findViewById(R.id.rev_iv6);
		rev_iv7 = (ImageView) tab_rev.findViewById(R.id.rev_iv7);
		rev_iv8 = (ImageView) tab_rev.findViewById(R.id.rev_iv8);

		pay_1 = (RelativeLayout) tab_pay.findViewById(R.id.pay_1);
		pay_2 = (RelativeLayout) tab_pay.findViewById(R.id.pay_2);
		pay_3 = (RelativeLayout) tab_pay.findViewById(R.id.pay_3);
		pay_4 = (RelativeLayout) tab_pay.findViewById(R.id.pay_4);
		pay_5 = (RelativeLayout) tab_pay.findViewById(R.id.pay_5);
		pay_6 = (RelativeLayout) tab_pay.findViewById(R.id.pay_6);
		pay_7 = (RelativeLayout) tab_pay.findViewById(R.id.pay_7);
		pay_8 = (RelativeLayout) tab_pay.findViewById(R.id.pay_8);
		pay_txt1 = (TextView) tab_pay.findViewById(R.id.pay_txt1);
		pay_txt2 = (TextView) tab_pay.findViewById(R.id.pay_txt2);
		pay_txt3 = (TextView) tab_pay.findViewById(R.id.pay_txt3);
		pay_txt4 = (TextView) tab_pay.findViewById(R.id.pay_txt4);
		pay_txt5 = (TextView) tab_pay.findViewById(R.id.pay_txt5);
		pay_txt6 = (TextView) tab_pay.findViewById(R.id.pay_txt6);
		pay_txt7 = (TextView) tab_pay.findViewById(R.id.pay_txt7);
		pay_txt8 = (TextView) tab_pay.findViewById(R.id.pay_txt8);
		pay_iv1 = (ImageView) tab_pay.findViewById(R.id.pay_iv1);
		pay_iv2 = (ImageView) tab_pay.findViewById(R.id.pay_iv2);
		pay_iv3 = (ImageView) tab_pay.findViewById(R.id.pay_iv3);
		pay_iv4 = (ImageView) tab_pay.findViewById(R.id.pay_iv4);
		pay_iv5 = (ImageView) tab_pay.findViewById(R.id.pay_iv5);
		pay_iv6 = (ImageView) tab_pay.findViewById(R.id.pay_iv6);
		pay_iv7 = (ImageView) tab_pay.findViewById(R.id.pay_iv7);
		pay_iv8 = (ImageView) tab_pay.findViewById(R.id.pay_iv8);

		txtName = (EditText) tab_iou.findViewById(R.id.txtName);
		// Unlike its neighbours, txtJie is looked up in the activity's own layout, not in tab_iou.
		txtJie = (EditText) this.findViewById(R.id.txtJie);
		jiegei = (TextView) tab_iou.findViewById(R.id.jiegei);
		jiele = (TextView) tab_iou.findViewById(R.id.jiele);
		iou_me = (RelativeLayout) tab_iou.findViewById(R.id.iou_me);
		iou_he = (RelativeLayout) tab_iou.findViewById(R.id.iou_he);

		// txtJie starts at "0", matching iou_me as the default direction. The toggles below write
		// "0" or "1", and the save handler stores that text verbatim in the loan record.
		txtJie.setText("0");
		// Selecting iou_me sets direction "0", gives iou_me the red background with white text,
		// and resets iou_he to white with grey700 text. The iou_he handler below is the mirror
		// image and sets "1".
		iou_me.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txtJie.setText("0");
				iou_me.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tab_red));
				jiegei.setTextColor(getResources().getColor(R.color.white));

				iou_he.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tab_white));
				jiele.setTextColor(getResources().getColor(R.color.grey700));
			}
		});
		iou_he.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				txtJie.setText("1");
				iou_he.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tab_red));
				jiele.setTextColor(getResources().getColor(R.color.white));

				iou_me.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tab_white));
				jiegei.setTextColor(getResources().getColor(R.color.grey700));
			}
		});

		// This handler shows the pattern shared by all eight income tiles. The clicked tile gets
		// rev_bg_ok, a white label and its underscore icon. The other seven are reset to rev_bg,
		// grey900 and their plain icons, which keeps exactly one tile highlighted. Finally the
		// tile's number goes into txtType; the save handler reads only txtType, never the
		// highlight.
		rev_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rev_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg_ok));
				rev_txt1.setTextColor(getResources().getColor(R.color.white));
				rev_iv1.setImageResource(R.drawable.icon_gongzi_);

				rev_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt2.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv2.setImageResource(R.drawable.icon_jiangjin);

				rev_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt3.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv3.setImageResource(R.drawable.icon_jianzhi);

				rev_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt4.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv4.setImageResource(R.drawable.icon_butie);

				rev_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt5.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv5.setImageResource(R.drawable.icon_shenghuofei);

				rev_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt6.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv6.setImageResource(R.drawable.icon_hongbao);

				rev_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt7.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv7.setImageResource(R.drawable.icon_ziying);

				rev_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt8.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv8.setImageResource(R.drawable.icon_qita);

				// Income tiles write codes "1" to "8" by position. Save parses the code with
				// Integer.parseInt and stores it as the category.
				txtType.setText("1");
			}
		});
		rev_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rev_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg_ok));
				rev_txt2.setTextColor(getResources().getColor(R.color.white));
				rev_iv2.setImageResource(R.drawable.icon_jiangjin_);

				rev_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt1.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv1.setImageResource(R.drawable.icon_gongzi);

				rev_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt3.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv3.setImageResource(R.drawable.icon_jianzhi);

				rev_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt4.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv4.setImageResource(R.drawable.icon_butie);

				rev_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt5.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv5.setImageResource(R.drawable.icon_shenghuofei);

				rev_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt6.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv6.setImageResource(R.drawable.icon_hongbao);

				rev_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt7.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv7.setImageResource(R.drawable.icon_ziying);

				rev_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt8.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv8.setImageResource(R.drawable.icon_qita);

				// Same pattern as rev_1, with rev_2 highlighted and code "2"; the handlers for
				// rev_3 to rev_8 below follow it with their own numbers.
				txtType.setText("2");
			}
		});
		rev_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rev_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg_ok));
				rev_txt3.setTextColor(getResources().getColor(R.color.white));
				rev_iv3.setImageResource(R.drawable.icon_jianzhi_);

				rev_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt2.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv2.setImageResource(R.drawable.icon_jiangjin);

				rev_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt1.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv1.setImageResource(R.drawable.icon_gongzi);

				rev_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt4.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv4.setImageResource(R.drawable.icon_butie);

				rev_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt5.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv5.setImageResource(R.drawable.icon_shenghuofei);

				rev_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt6.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv6.setImageResource(R.drawable.icon_hongbao);

				rev_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt7.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv7.setImageResource(R.drawable.icon_ziying);

				rev_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt8.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("3");
			}
		});
		rev_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rev_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg_ok));
				rev_txt4.setTextColor(getResources().getColor(R.color.white));
				rev_iv4.setImageResource(R.drawable.icon_butie_);

				rev_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt2.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv2.setImageResource(R.drawable.icon_jiangjin);

				rev_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt3.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv3.setImageResource(R.drawable.icon_jianzhi);

				rev_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt1.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv1.setImageResource(R.drawable.icon_gongzi);

				rev_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt5.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv5.setImageResource(R.drawable.icon_shenghuofei);

				rev_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt6.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv6.setImageResource(R.drawable.icon_hongbao);

				rev_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt7.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv7.setImageResource(R.drawable.icon_ziying);

				rev_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt8.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("4");
			}
		});
		rev_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rev_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg_ok));
				rev_txt5.setTextColor(getResources().getColor(R.color.white));
				rev_iv5.setImageResource(R.drawable.icon_shenghuofei_);

				rev_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt2.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv2.setImageResource(R.drawable.icon_jiangjin);

				rev_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt3.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv3.setImageResource(R.drawable.icon_jianzhi);

				rev_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt4.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv4.setImageResource(R.drawable.icon_butie);

				rev_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt1.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv1.setImageResource(R.drawable.icon_gongzi);

				rev_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt6.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv6.setImageResource(R.drawable.icon_hongbao);

				rev_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt7.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv7.setImageResource(R.drawable.icon_ziying);

				rev_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt8.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("5");
			}
		});
		rev_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rev_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg_ok));
				rev_txt6.setTextColor(getResources().getColor(R.color.white));
				rev_iv6.setImageResource(R.drawable.icon_hongbao_);

				rev_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt2.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv2.setImageResource(R.drawable.icon_jiangjin);

				rev_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt3.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv3.setImageResource(R.drawable.icon_jianzhi);

				rev_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt4.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv4.setImageResource(R.drawable.icon_butie);

				rev_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt5.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv5.setImageResource(R.drawable.icon_shenghuofei);

				rev_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt1.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv1.setImageResource(R.drawable.icon_gongzi);

				rev_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt7.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv7.setImageResource(R.drawable.icon_ziying);

				rev_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt8.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("6");
			}
		});
		rev_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rev_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg_ok));
				rev_txt7.setTextColor(getResources().getColor(R.color.white));
				rev_iv7.setImageResource(R.drawable.icon_ziying_);

				rev_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt2.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv2.setImageResource(R.drawable.icon_jiangjin);

				rev_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt3.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv3.setImageResource(R.drawable.icon_jianzhi);

				rev_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt4.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv4.setImageResource(R.drawable.icon_butie);

				rev_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt5.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv5.setImageResource(R.drawable.icon_shenghuofei);

				rev_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt6.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv6.setImageResource(R.drawable.icon_hongbao);

				rev_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt1.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv1.setImageResource(R.drawable.icon_gongzi);

				rev_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt8.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("7");
			}
		});
		rev_8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rev_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg_ok));
				rev_txt8.setTextColor(getResources().getColor(R.color.white));
				rev_iv8.setImageResource(R.drawable.icon_qita_);

				rev_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt2.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv2.setImageResource(R.drawable.icon_jiangjin);

				rev_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt3.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv3.setImageResource(R.drawable.icon_jianzhi);

				rev_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt4.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv4.setImageResource(R.drawable.icon_butie);

				rev_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt5.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv5.setImageResource(R.drawable.icon_shenghuofei);

				rev_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt6.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv6.setImageResource(R.drawable.icon_hongbao);

				rev_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt7.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv7.setImageResource(R.drawable.icon_ziying);

				rev_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.rev_bg));
				rev_txt1.setTextColor(getResources().getColor(R.color.grey900));
				rev_iv1.setImageResource(R.drawable.icon_gongzi);

				txtType.setText("8");
			}
		});

		// Expense tiles use the same single-selection pattern, with pay_bg_ok and pay_bg
		// backgrounds and indigo500 labels. All eight icons are reassigned at the end, and only
		// the clicked tile's icon uses the underscore variant.
		pay_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				pay_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg_ok));
				pay_txt1.setTextColor(getResources().getColor(R.color.white));

				pay_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt2.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt3.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt4.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt5.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt6.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt7.setTextColor(getResources()
						.getColor(R.color.indigo500));
				pay_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt8.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_iv1.setImageResource(R.drawable.ic_canyin_);
				pay_iv2.setImageResource(R.drawable.ic_gouwu);
				pay_iv3.setImageResource(R.drawable.ic_jiaotong);
				pay_iv4.setImageResource(R.drawable.ic_yule);
				pay_iv5.setImageResource(R.drawable.ic_yiliao);
				pay_iv6.setImageResource(R.drawable.ic_jiaoyv);
				pay_iv7.setImageResource(R.drawable.ic_jiaju);
				pay_iv8.setImageResource(R.drawable.icon_qita);

				// Expense codes step by ten: pay_1 writes "10", pay_2 "20", and so on up to pay_7
				// with "70". Each is saved together with direction "1".
				txtType.setText("10");
			}
		});

		pay_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pay_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg_ok));
				pay_txt2.setTextColor(getResources().getColor(R.color.white));

				pay_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt1.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt3.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt4.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt5.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt6.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt7.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt8.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_iv1.setImageResource(R.drawable.ic_canyin);
				pay_iv2.setImageResource(R.drawable.ic_houwu_);
				pay_iv3.setImageResource(R.drawable.ic_jiaotong);
				pay_iv4.setImageResource(R.drawable.ic_yule);
				pay_iv5.setImageResource(R.drawable.ic_yiliao);
				pay_iv6.setImageResource(R.drawable.ic_jiaoyv);
				pay_iv7.setImageResource(R.drawable.ic_jiaju);
				pay_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("20");
			}
		});
		pay_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pay_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg_ok));
				pay_txt3.setTextColor(getResources().getColor(R.color.white));

				pay_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt2.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt1.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt4.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt5.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt6.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt7.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt8.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_iv1.setImageResource(R.drawable.ic_canyin);
				pay_iv2.setImageResource(R.drawable.ic_gouwu);
				pay_iv3.setImageResource(R.drawable.ic_jiaotong_);
				pay_iv4.setImageResource(R.drawable.ic_yule);
				pay_iv5.setImageResource(R.drawable.ic_yiliao);
				pay_iv6.setImageResource(R.drawable.ic_jiaoyv);
				pay_iv7.setImageResource(R.drawable.ic_jiaju);
				pay_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("30");
			}
		});
		pay_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pay_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg_ok));
				pay_txt4.setTextColor(getResources().getColor(R.color.white));

				pay_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt2.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt3.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt1.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt5.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt6.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt7.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt8.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_iv1.setImageResource(R.drawable.ic_canyin);
				pay_iv2.setImageResource(R.drawable.ic_gouwu);
				pay_iv3.setImageResource(R.drawable.ic_jiaotong);
				pay_iv4.setImageResource(R.drawable.ic_yule_);
				pay_iv5.setImageResource(R.drawable.ic_yiliao);
				pay_iv6.setImageResource(R.drawable.ic_jiaoyv);
				pay_iv7.setImageResource(R.drawable.ic_jiaju);
				pay_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("40");
			}
		});
		pay_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pay_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg_ok));
				pay_txt5.setTextColor(getResources().getColor(R.color.white));

				pay_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt2.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt3.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt4.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt1.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt6.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt7.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt8.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_iv1.setImageResource(R.drawable.ic_canyin);
				pay_iv2.setImageResource(R.drawable.ic_gouwu);
				pay_iv3.setImageResource(R.drawable.ic_jiaotong);
				pay_iv4.setImageResource(R.drawable.ic_yule);
				pay_iv5.setImageResource(R.drawable.ic_yiliao_);
				pay_iv6.setImageResource(R.drawable.ic_jiaoyv);
				pay_iv7.setImageResource(R.drawable.ic_jiaju);
				pay_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("50");
			}
		});
		pay_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pay_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg_ok));
				pay_txt6.setTextColor(getResources().getColor(R.color.white));

				pay_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt2.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt3.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt4.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt5.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt1.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt7.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt8.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_iv1.setImageResource(R.drawable.ic_canyin);
				pay_iv2.setImageResource(R.drawable.ic_gouwu);
				pay_iv3.setImageResource(R.drawable.ic_jiaotong);
				pay_iv4.setImageResource(R.drawable.ic_yule);
				pay_iv5.setImageResource(R.drawable.ic_yiliao);
				pay_iv6.setImageResource(R.drawable.ic_jiaoyv_);
				pay_iv7.setImageResource(R.drawable.ic_jiaju);
				pay_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("60");
			}
		});
		pay_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pay_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg_ok));
				pay_txt7.setTextColor(getResources().getColor(R.color.white));

				pay_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt2.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt3.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt4.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt5.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt6.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt1.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt8.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_iv1.setImageResource(R.drawable.ic_canyin);
				pay_iv2.setImageResource(R.drawable.ic_gouwu);
				pay_iv3.setImageResource(R.drawable.ic_jiaotong);
				pay_iv4.setImageResource(R.drawable.ic_yule);
				pay_iv5.setImageResource(R.drawable.ic_yiliao);
				pay_iv6.setImageResource(R.drawable.ic_jiaoyv);
				pay_iv7.setImageResource(R.drawable.ic_jiaju_);
				pay_iv8.setImageResource(R.drawable.icon_qita);

				txtType.setText("70");
			}
		});
		pay_8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pay_8.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg_ok));
				pay_txt8.setTextColor(getResources().getColor(R.color.white));

				pay_2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt2.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt3.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_4.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt4.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_5.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt5.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_6.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt6.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_7.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt7.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pay_bg));
				pay_txt1.setTextColor(getResources()
						.getColor(R.color.indigo500));

				pay_iv1.setImageResource(R.drawable.ic_canyin);
				pay_iv2.setImageResource(R.drawable.ic_gouwu);
				pay_iv3.setImageResource(R.drawable.ic_jiaotong);
				pay_iv4.setImageResource(R.drawable.ic_yule);
				pay_iv5.setImageResource(R.drawable.ic_yiliao);
				pay_iv6.setImageResource(R.drawable.ic_jiaoyv);
				pay_iv7.setImageResource(R.drawable.ic_jiaju);
				pay_iv8.setImageResource(R.drawable.icon_qita_);

				// pay_8 writes code "8". The saved record is still marked as an expense by its
				// direction value "1", which the save handler sets for page 2.
				txtType.setText("8");
			}
		});
		// The order of this list fixes the page indices: 0 is income, 1 is expense and 2 is loan.
		// These match the spinner positions, and the page code in txtabc is index + 1.
		ArrayList<View> views = new ArrayList<View>();

		views.add(tab_rev);
		views.add(tab_pay);
		views.add(tab_iou);

		// The adapter serves the three pre-inflated views. instantiateItem adds the view itself to
		// the pager and returns it as the page key, so isViewFromObject is a plain identity check.
		// destroyItem removes that same view, so it can be added again when the page comes back
		// into range.
		PagerAdapter pagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				// Always 3, the size of the views list built above.
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));

			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));

				return views.get(position);
			}
		};

		tabPager.setAdapter(pagerAdapter);
		// A swipe selects the same spinner position, whose listener then sets txtabc and clears
		// txtType as a spinner pick does.
		tabPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				spinner.setSelection(position);
			}
		});
		// txtabc starts at "1", so a save made before any spinner event is handled as income.
		txtabc.setText("1");
		// initMySpinner runs last, after tabPager, txtabc and txtType have been looked up, because
		// the spinner listener it installs writes to all three.
		save_button.setOnClickListener(new Button_task_fulfill_Listener());
		initMySpinner();
	}

	/**
	 * Checks run in this order. An empty amount shows a prompt. Otherwise the page code picks a
	 * branch: income and expense need a category in txtType, and loan needs a name in txtName. On
	 * success the branch writes one record, shows a toast and finishes. On any failed check the
	 * screen stays open with a toast and nothing is written.
	 */
	private class Button_task_fulfill_Listener implements OnClickListener {
		public void onClick(View arg0) {
			// txtabc holds the selected page: 1 income, 2 expense, 3 loan
			String page = txtabc.getText().toString();
			// The page text is parsed as a double and compared with 1, 2 and 3; any other value
			// falls to the final else branch.
			double pageCode = Double.parseDouble(page);
			String strInMoney = txtMoney.getText().toString();

			String a_type = txtType.getText().toString();
			String people = txtName.getText().toString();
			// Every new loan record is saved with status "0".
			String status = "0";

			// The creation timestamp uses the Asia/Shanghai zone whatever the device zone is, and
			// is separate from txtTime, the date the user picked. Time.month is 0-based, hence the
			// +1. Fields are not zero-padded: hour 14, minute 5, second 9 gives "14:5:9" after the
			// "/" in the "year-month-day/hour:minute:second" layout.
			final Time time = new Time("Asia/Shanghai");
			time.setToNow();
			int year = time.year;
			int month = time.month + 1;
			int day = time.monthDay;
			int minute = time.minute;
			int hour = time.hour;
			int sec = time.second;
			String nowtime = year + "-" + month + "-" + day + "/" + hour + ":"
					+ minute + ":" + sec;

			// Only emptiness is checked. Double.parseDouble accepts the keypad's other forms, so
			// "7." becomes 7.0 and "0." becomes 0.0.
			if (!strInMoney.isEmpty()) {
				if (pageCode == 1) {
					// The direction is written into txtInout and read straight back: "0" marks
					// income here, and "1" marks expense in the next branch.
					txtInout.setText("0");
					String inout = txtInout.getText().toString();
					if (!a_type.isEmpty()) {
						AccountDAO accountDAO = new AccountDAO(Add.this);
						// The new id is the largest stored id plus one; if the largest is 41, this
						// record gets 42. Arguments in order are: id, amount, picked date text,
						// category code, direction, note text and creation timestamp.
						Ht_account ht_account = new Ht_account(
								accountDAO.getMaxId() + 1,
								Double.parseDouble(strInMoney), txtTime
										.getText().toString(), Integer
										.parseInt(a_type), Integer.parseInt(inout),
								txtMark.getText().toString(), nowtime);
						accountDAO.add(ht_account);
						Toast.makeText(Add.this, "收入信息添加成功",
								Toast.LENGTH_SHORT).show();
						// Result code 1 tells a caller that used startActivityForResult that an
						// account record was added. The loan branch finishes without setting a
						// result, so its caller sees the default canceled result.
						setResult(1, null);
						finish();
					} else
						Toast.makeText(Add.this, "请选择收入来源",
								Toast.LENGTH_SHORT).show();
				} else if (pageCode == 2) {
					txtInout.setText("1");
					String inout = txtInout.getText().toString();
					if (!a_type.isEmpty()) {
						AccountDAO accountDAO = new AccountDAO(Add.this);
						Ht_account ht_account = new Ht_account(
								accountDAO.getMaxId() + 1,
								Double.parseDouble(strInMoney), txtTime
										.getText().toString(), Integer
										.parseInt(a_type), Integer.parseInt(inout),
								txtMark.getText().toString(), nowtime);
						accountDAO.add(ht_account);
						Toast.makeText(Add.this, "支出信息添加成功",
								Toast.LENGTH_SHORT).show();
						setResult(1, null);
						finish();
					} else
						Toast.makeText(Add.this, "请选择支出类型",
								Toast.LENGTH_SHORT).show();
				} else if (pageCode == 3) {
					// The loan branch requires a counterpart name and ignores txtType. Ht_iou
					// receives the id, picked date, name, amount, direction text from txtJie, note
					// and status.
					if (!people.isEmpty()) {
						IouDAO iouDAO = new IouDAO(Add.this);
						Ht_iou ht_iou = new Ht_iou(iouDAO.getMaxId() + 1,
								txtTime.getText().toString(), txtName.getText()
										.toString(), Double
										.parseDouble(strInMoney), txtJie
										.getText().toString(), txtMark.getText()
										.toString(), status);
						iouDAO.add(ht_iou);
						Toast.makeText(Add.this, "借贷数据添加成功",
								Toast.LENGTH_SHORT).show();
						finish();
					} else
						Toast.makeText(Add.this, "请输入对方姓名",
								Toast.LENGTH_SHORT).show();
				} else {
					// Reached only when txtabc holds a value other than 1, 2 or 3.
					Toast.makeText(Add.this, "ERRO", Toast.LENGTH_SHORT).show();
				}
			} else
				Toast.makeText(Add.this, "请输入金额", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Moves the pager to the index given at construction. The resulting page change fires the
	 * pager listener, which brings the spinner to the same position.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabPager.setCurrentItem(index);
		}
	}

	/**
	 * The spinner position becomes the pager page, and position + 1 becomes the page code in
	 * txtabc. Position 0 gives "1", position 1 gives "2", and every other position gives "3".
	 * txtType is cleared on each pick, so a category chosen on one page cannot be saved with
	 * another page's direction.
	 */
	class SpinnerOnSelectedListener implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			selected = adapterView.getItemAtPosition(position).toString();
			if (position == 0) {
				// When the change came from a swipe, the pager is already on this page, so this
				// call only confirms it.
				tabPager.setCurrentItem(position);
				txtabc.setText("1");
				txtType.setText("");
			} else if (position == 1) {
				tabPager.setCurrentItem(position);
				txtabc.setText("2");
				txtType.setText("");
			} else {
				tabPager.setCurrentItem(position);
				txtabc.setText("3");
				txtType.setText("");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home or up item closes the screen; any other item is passed to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// DatePickerDialog expects a 0-based month, so 1 is taken off the stored month: mMonth 3
		// is passed as 2.
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth - 1, mDay);

			break;
		}
		return dialog;
	}

	// Reads the hidden system status bar height through reflection
	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Loads the platform's internal dimension class by name and reads its static int field
			// status_bar_height. The instance from newInstance only serves as the argument to
			// field.get. The field value is turned into a resource id through its string form,
			// then resolved to pixels for the current display. Any exception, such as a missing
			// class or field or denied access, is printed and leaves the result at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Stores the picked date and converts the month back to 1-based: monthOfYear 11 becomes mMonth
	 * 12. Then txtTime is refreshed.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	/**
	 * Writes the date as year-month-day without zero padding, so month 3 and day 7 appear as
	 * "-3-7". This text is stored unchanged in both record types.
	 */
	private void updateDisplay() {
		txtTime.setText(new StringBuilder().append(mYear).append("-")
				.append(mMonth).append("-").append(mDay));
	}

	private void initMySpinner() {
		// Items come from the phones_array string resource, shown with the spinner layout and the
		// standard dropdown row. Their positions 0, 1 and 2 map to the income, expense and loan
		// pages.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.phones_array, R.layout.spinner);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setPrompt("test");
		// The listener is attached after the adapter; selections from then on update the pager
		// page, the page code and txtType.
		spinner.setOnItemSelectedListener(new SpinnerOnSelectedListener());
	}

}
