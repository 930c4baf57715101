/*
 * Drives the Add screen, the home totals and the records list as a user would. It checks the
 * widgets and also the ht_account and ht_iou tables, read back through rows. setClock moves
 * Robolectric's clock to real time and builds today in the unpadded year-month-day form that saved
 * rows use. openAdd keeps the Intent it started and back returns Add's result with that Intent, so
 * for each Add, openAdd must come before back. keys, pickToday and group wrap the keypad, the date
 * dialog and one group of an expandable list.
 */
package com.alvavex.moneyht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alvavex.sql.AccountDAO;
import com.alvavex.sql.DBOpenHelper;
import com.alvavex.sql.Ht_account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding income, expense and loans, the home totals they feed, the records list. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	/**
	 * Set in setClock. Its month is zero-based, hence the +1 when building today: 5 March 2015
	 * gives 2015-3-5.
	 */
	private Time now;
	private String today;
	/**
	 * Written by openAdd and read by back, which returns the result against the same request.
	 */
	private Intent addIntent;

	@Before
	public void setClock() {
		// Robolectric's clock starts in 1970; the home page reads it through Time
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// A fixed zone makes today independent of the JVM's default zone.
		now = new Time("Asia/Shanghai");
		now.setToNow();
		today = now.year + "-" + (now.month + 1) + "-" + now.monthDay;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The home page's add button, then the spinner's page (0 收入, 1 支出, 2 借贷). */
	private Add openAdd(MainActivity main, int page) {
		// menu_more starts Add; its Intent is kept for back. Running the looper after setSelection
		// lets the page switch take effect.
		main.menu_more.performClick();
		addIntent = shadowOf(main).getNextStartedActivity();
		Add add = Robolectric.buildActivity(Add.class, addIntent).setup().get();
		add.spinner.setSelection(page);
		idle();
		return add;
	}

	/** Taps the keypad: digits, '.' the point, '<' delete. */
	private static String keys(Add add, String keys) {
		Button[] digits = { add.zero_button, add.one_button, add.two_button, add.three_button,
				add.four_button, add.five_button, add.six_button, add.seven_button,
				add.eight_button, add.nine_button };
		// Each char taps one button, and digits index the array by k - '0', so '7' taps
		// seven_button; keys may therefore hold only digits, '.' and '<'. The return value is the
		// whole amount shown, which includes input from earlier calls.
		for (char k : keys.toCharArray()) {
			(k == '.' ? add.point_button : k == '<' ? add.back_button : digits[k - '0']).performClick();
		}
		return add.txtMoney.getText().toString();
	}

	/** Picks today's date in the date dialog. */
	private void pickToday(Add add) {
		add.RlData.performClick();
		// RlData opens a date picker, which is the latest dialog; setting the date and pressing OK
		// picks it as a user would.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(now.year, now.month, now.monthDay);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String rows(String sql) {
		// Opens the app's database through a new DBOpenHelper. Columns are joined by '|' and each
		// row ends with ';', as in 1|200|2015-3-5|3|0|周末;. No rows gives "".
		Cursor c = new DBOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				sb.append(i > 0 ? "|" : "").append(c.getString(i));
			}
			sb.append(";");
		}
		c.close();
		return sb.toString();
	}

	private static String group(ExpandableListView list, int g) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// Gives the group's label and then its first two children, separated by spaces; the
		// asserts show these as the total, today's and this month's texts.
		return a.getGroup(g) + " " + a.getChild(g, 0) + " " + a.getChild(g, 1);
	}

	/** Hands Add's result back to the home page, as the system does when Add finishes. */
	private void back(MainActivity main, Add add) {
		assertTrue(add.isFinishing());
		// Hands the home page Add's result code with the kept Intent; that code is 1 after every
		// save in these tests.
		shadowOf(main).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
	}

	@Test
	public void addIncomeShowsInHomeTotals() {
		MainActivity main = home();
		assertEquals("累计收入：0元", main.in_sum.getText().toString());
		Add add = openAdd(main, 0);
		// rev_3 picks income category 3, which the row stores in type, with inout 0 for income.
		add.rev_3.performClick();
		assertEquals("200", keys(add, "200"));
		pickToday(add);
		add.txtMark.setText("周末");
		add.save_button.performClick();
		assertEquals("收入信息添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(add).getResultCode());
		assertEquals("1|200|" + today + "|3|0|周末;", rows("select _id,money,time,type,inout,mark from ht_account"));
		back(main, add);
		assertEquals("累计收入：200元", main.in_sum.getText().toString());
		assertEquals("本月收入：200元", main.now_in_sum.getText().toString());
		assertEquals("今日收入：200元", main.today_in_sum.getText().toString());
		assertEquals("累计支出：0元", main.pay_sum.getText().toString());
		// the third tab: income by category, 兼职 is type 3
		ExpandableListView byType = (ExpandableListView) main.tab_iou.findViewById(R.id.pay_list);
		// Type 3 sits at group index 2, one lower; group 0, 工资, stays at zero.
		assertEquals("兼职（累计收入：200元） 今日收入：200元 本月收入：200元", group(byType, 2));
		assertEquals("工资（累计收入：0元） 今日收入：0元 本月收入：0元", group(byType, 0));
	}

	@Test
	public void addExpenseShowsInHomeTotals() {
		MainActivity main = home();
		Add add = openAdd(main, 1);
		// pay_8 stores type 8 with inout 1 for expense.
		add.pay_8.performClick();
		keys(add, "45");
		pickToday(add);
		add.save_button.performClick();
		assertEquals("支出信息添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(add).getResultCode());
		assertEquals("45|" + today + "|8|1;", rows("select money,time,type,inout from ht_account"));
		back(main, add);
		assertEquals("累计支出：45元", main.pay_sum.getText().toString());
		assertEquals("本月支出：45元", main.now_pay_sum.getText().toString());
		assertEquals("今日支出：45元", main.today_pay_sum.getText().toString());
		assertEquals("累计收入：0元", main.in_sum.getText().toString());
		// 其它 is type 8 on both sides; only inout tells expense from income
		ExpandableListView pay = (ExpandableListView) main.tab_rev.findViewById(R.id.rev_list);
		assertEquals("其它（累计消费：45元） 今日消费：45元 本月消费：45元", group(pay, 7));
		ExpandableListView rev = (ExpandableListView) main.tab_iou.findViewById(R.id.pay_list);
		assertEquals("其它（累计收入：0元） 今日收入：0元 本月收入：0元", group(rev, 7));

		// swiping to the expense page, not picking it in the spinner, saves an expense too
		add = openAdd(main, 0);
		((ViewPager) add.findViewById(R.id.tabPager)).setCurrentItem(1);
		idle();
		add.pay_1.performClick();
		// No date is picked here, yet the save still succeeds.
		keys(add, "5");
		add.save_button.performClick();
		assertEquals("支出信息添加成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addLoan() {
		MainActivity main = home();
		Add add = openAdd(main, 2);
		add.txtName.setText("张三");
		add.iou_he.performClick();
		keys(add, "50");
		add.save_button.performClick();
		assertEquals("借贷数据添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		// The loan row gets its time from txtTime's preset text. iou_he gives jie 1, status starts
		// at 0, and ht_account stays empty.
		assertEquals("1|" + add.txtTime.getText() + "|张三|50|1|0;",
				rows("select _id,time,one,money,jie,status from ht_iou"));
		assertEquals("", rows("select * from ht_account"));
	}

	@Test
	public void recordsListsMonthAndAllAndDeletes() {
		AccountDAO dao = new AccountDAO(RuntimeEnvironment.getApplication());
		// One row from 2001 and one dated today, so the month view and the all view differ by
		// exactly one.
		dao.add(new Ht_account(1, 30, "2001-1-5", 10, 1, "", "2001-1-5/8:0:0"));
		dao.add(new Ht_account(2, 80, today, 2, 0, "", today + "/9:0:0"));
		MainActivity main = home();
		main.rev_more.performClick();
		idle();
		ListView list = main.allListView;
		assertEquals(1, list.getCount()); // 本月
		main.spinner.setSelection(1);
		idle();
		assertEquals(2, list.getCount()); // 全部
		main.spinner.setSelection(0);
		idle();
		// Row 0 of the month list is today's row. Clicking it opens EditInOut with that row's _id,
		// 2, as the FLAG extra.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(EditInOut.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra(MainActivity.FLAG));
		EditInOut edit = Robolectric.buildActivity(EditInOut.class, open).setup().get();
		edit.findViewById(R.id.menu_del).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		dlg.findViewById(R.id.btnSure).performClick();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// Result code 3 marks a deletion. Handing it back rebuilds the list, which is now empty
		// and toasts 没有记录.
		assertEquals(3, shadowOf(edit).getResultCode());
		assertTrue(edit.isFinishing());
		shadowOf(main).receiveResult(open, 3, null);
		idle();
		assertEquals(0, main.allListView.getCount());
		assertEquals("没有记录", ShadowToast.getTextOfLatestToast());
		main.spinner.setSelection(1);
		idle();
		assertEquals(1, main.allListView.getCount());
		// Only the 2001 row remains in the table.
		assertEquals("1;", rows("select _id from ht_account"));
	}

	@Test
	public void saveRefusesMissingAmountCategoryOrName() {
		MainActivity main = home();
		Add add = openAdd(main, 0);
		add.rev_1.performClick();
		// A category is picked but no amount is entered, and the amount check fires.
		add.save_button.performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		keys(add, "9");
		// a tile picked on the income page does not carry over to the expense page
		add.spinner.setSelection(1);
		idle();
		add.save_button.performClick();
		assertEquals("请选择支出类型", ShadowToast.getTextOfLatestToast());
		// Back on the income page, the earlier rev_1 pick no longer counts either.
		add.spinner.setSelection(0);
		idle();
		add.save_button.performClick();
		assertEquals("请选择收入来源", ShadowToast.getTextOfLatestToast());
		add.spinner.setSelection(2);
		idle();
		add.save_button.performClick();
		assertEquals("请输入对方姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// Every refused save left both tables empty.
		assertEquals("", rows("select _id from ht_account union all select _id from ht_iou"));
	}

	@Test
	public void keypadRules() {
		// Add is built without an Intent. Each keys result shows the whole amount, building on the
		// previous calls.
		Add add = Robolectric.buildActivity(Add.class).setup().get();
		// Delete on an empty amount stays empty, and a second leading zero is ignored, so "00"
		// shows 0.
		assertEquals("", keys(add, "<"));
		assertEquals("0", keys(add, "00"));
		assertEquals("7", keys(add, "7"));
		// After 7, a 0 appends to give 70, and a second point is ignored, so "..5" gives 70.5.
		assertEquals("70", keys(add, "0"));
		assertEquals("70.5", keys(add, "..5"));
		// Two deletes take 70.5 back to 70, and three more empty it.
		assertEquals("70", keys(add, "<<"));
		assertEquals("", keys(add, "<<<"));
		// A point on an empty amount shows 0., and two deletes clear it.
		assertEquals("0.", keys(add, "."));
		assertEquals("", keys(add, "<<"));
		// A leading 0 followed by a point keeps both, giving 0.05.
		assertEquals("0.05", keys(add, "0.05"));
	}
}
