/*
 * Walks the start route, the name screen, the loan list and its detail, the record detail, the
 * About help pages and the home drawer. Views are clicked, then texts, started Intents, result
 * codes and stored data are checked. No screen starts another by itself: each click leaves an
 * Intent that getNextStartedActivity reads, and the test builds the next screen where it matters.
 * Data goes in through AccountDAO, IouDAO or SharedPreferences before the screen that reads it is
 * built.
 */
package com.alvavex.moneyht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alvavex.notboringactionbar.AlphaForegroundColorSpan;
import com.alvavex.sql.AccountDAO;
import com.alvavex.sql.Ht_account;
import com.alvavex.sql.Ht_iou;
import com.alvavex.sql.IouDAO;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Start, name, loans, record detail, About pages and the home drawer, driven as a user does.
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * If nothing was started this throws NullPointerException, so it also checks that a start
	 * happened.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// AppStart -> Start -> the screen Start picks.
	private String startRoute() {
		AppStart appStart = Robolectric.buildActivity(AppStart.class).setup().get();
		Intent toStart = shadowOf(appStart).getNextStartedActivity();
		assertEquals(Start.class.getName(), toStart.getComponent().getClassName());
		Start start = Robolectric.buildActivity(Start.class, toStart).setup().get();
		// Start finishes itself after choosing, and the Intent it started names the chosen screen.
		assertTrue(start.isFinishing());
		return next(start);
	}

	@Test
	public void startOpensUnlockNameOrHome() {
		// With no preferences set Start opens Admin, and a stored name leads home. With a lock
		// value as well it opens LoginLock, so the lock takes precedence over the name.
		assertEquals(Admin.class.getName(), startRoute());
		app.getSharedPreferences("admin", 0).edit().putString("admin", "小明").commit();
		assertEquals(MainActivity.class.getName(), startRoute());
		app.getSharedPreferences("lock", 0).edit().putString("lock", "1234").commit();
		assertEquals(LoginLock.class.getName(), startRoute());
	}

	@Test
	public void adminStoresNameOrCancels() {
		Admin admin = Robolectric.buildActivity(Admin.class).setup().get();
		// With an empty name the tap only toasts: the screen stays open and nothing starts.
		admin.findViewById(R.id.adminok).performClick();
		assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
		assertFalse(admin.isFinishing());
		assertNull(shadowOf(admin).getNextStartedActivity());
		((EditText) admin.findViewById(R.id.adminname)).setText("小明");
		admin.findViewById(R.id.adminok).performClick();
		assertEquals("小明", app.getSharedPreferences("admin", 0).getString("admin", null));
		assertEquals(MainActivity.class.getName(), next(admin));
		assertTrue(admin.isFinishing());

		Admin cancel = Robolectric.buildActivity(Admin.class).setup().get();
		((EditText) cancel.findViewById(R.id.adminname)).setText("小红");
		// admincal goes home without saving, so 小明 remains stored.
		cancel.findViewById(R.id.admincal).performClick();
		assertEquals(MainActivity.class.getName(), next(cancel));
		assertEquals("小明", app.getSharedPreferences("admin", 0).getString("admin", null));
	}

	@Test
	public void loanListOpensDetailAndDeleteRebuildsIt() {
		IouDAO dao = new IouDAO(app);
		// The fifth argument "0" shows as 借出 and "1" as 借入 in the rows below.
		dao.add(new Ht_iou(1, "2015-3-7", "小王", 100.0, "0", "饭钱", "0"));
		dao.add(new Ht_iou(2, "2015-4-1", "小李", 50.5, "1", "车费", "0"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.open_iou).performClick();
		ListView list = (ListView) main.findViewById(R.id.ListView02);
		assertEquals(2, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2015-3-7", text(row, R.id.addtime));
		assertEquals("小王", text(row, R.id.inout));
		// The double amount shows as its string form plus 元, so 100.0 becomes 100.0元.
		assertEquals("100.0元", text(row, R.id.money));
		assertEquals("借出", text(row, R.id.type));
		assertEquals("借入", text(list.getAdapter().getView(1, null, list), R.id.type));

		list.performItemClick(row, 0, 0);
		Intent toIou = shadowOf(main).getNextStartedActivity();
		assertEquals(EditIou.class.getName(), toIou.getComponent().getClassName());
		EditIou iou = Robolectric.buildActivity(EditIou.class, toIou).setup().get();
		// Runs work the detail posted before its fields are read.
		idle();
		assertEquals("100.0", text(iou.getWindow().getDecorView(), R.id.inout_money));
		assertEquals("2015-3-7", text(iou.getWindow().getDecorView(), R.id.inout_time));
		assertEquals("借出", text(iou.getWindow().getDecorView(), R.id.io_info));
		assertEquals("小王", text(iou.getWindow().getDecorView(), R.id.io_type));
		assertEquals("饭钱", text(iou.getWindow().getDecorView(), R.id.io_mark));
		iou.findViewById(R.id.menu_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnSure).performClick();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// Result code 8 marks a loan deletion. Handing it back below rebuilds the list with only
		// 小李's row.
		assertEquals(8, shadowOf(iou).getResultCode());
		assertTrue(iou.isFinishing());
		assertNull(dao.find(1));

		shadowOf(main).receiveResult(toIou, 8, null);
		list = (ListView) main.findViewById(R.id.ListView02);
		assertEquals(1, list.getCount());
		assertEquals("小李", text(list.getAdapter().getView(0, null, list), R.id.inout));
	}

	@Test
	@Config(qualifiers = "h200dp") // short screen: the detail list can scroll
	public void recordDetailFadesTitleAndDeletes() {
		AccountDAO dao = new AccountDAO(app);
		dao.add(new Ht_account(1, 12.5, "2015-3-7", 10, 1, "午饭", "2015-3-7 12:00"));
		// FLAG carries the record's _id as a string.
		Intent intent = new Intent(app, EditInOut.class).putExtra(MainActivity.FLAG, "1");
		EditInOut edit = Robolectric.buildActivity(EditInOut.class, intent).setup().get();
		assertEquals("12.5", text(edit.getWindow().getDecorView(), R.id.inout_money));
		assertEquals("2015-3-7", text(edit.getWindow().getDecorView(), R.id.inout_time));
		ListView list = (ListView) edit.findViewById(R.id.info_listview);
		View row = list.getAdapter().getView(1, null, list); // 0 is the header placeholder
		assertEquals("支出", text(row, R.id.io_info));
		// Type 10 shows as 餐饮, and inout 1 shows as 支出.
		assertEquals("餐饮", text(row, R.id.io_type));
		assertEquals("午饭", text(row, R.id.io_mark));

		// unscrolled: the title is transparent; scrolled to the end: fully drawn
		assertEquals(0, titleAlpha(edit));
		list.scrollListBy(2000);
		assertEquals(255, titleAlpha(edit));

		edit.findViewById(R.id.menu_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnSure).performClick();
		assertEquals(3, shadowOf(edit).getResultCode());
		assertNull(dao.find(1));
	}

	/**
	 * Takes the first AlphaForegroundColorSpan in the action bar title and applies it to a fresh
	 * paint. Shifting the ARGB colour right by 24 without sign gives the alpha from 0 to 255; for
	 * example, 0xFF000000 gives 255.
	 */
	private static int titleAlpha(Activity a) {
		SpannableString title = (SpannableString) a.getActionBar().getTitle();
		AlphaForegroundColorSpan span = title.getSpans(0, title.length(), AlphaForegroundColorSpan.class)[0];
		TextPaint paint = new TextPaint();
		span.updateDrawState(paint);
		return paint.getColor() >>> 24; // the colour's alpha
	}

	@Test
	public void aboutOpensHelpPagesThatGoBack() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		// Each Intent is read right after its click, because getNextStartedActivity removes what
		// it returns.
		about.findViewById(R.id.a_help).performClick();
		Intent toHelp = shadowOf(about).getNextStartedActivity();
		assertEquals(Help.class.getName(), toHelp.getComponent().getClassName());
		about.findViewById(R.id.a_money).performClick();
		Intent toHelpMe = shadowOf(about).getNextStartedActivity();
		assertEquals(HelpMe.class.getName(), toHelpMe.getComponent().getClassName());

		Help help = Robolectric.buildActivity(Help.class, toHelp).setup().get();
		// The menu_back button and the system Back both finish their screens.
		help.findViewById(R.id.menu_back).performClick();
		assertTrue(help.isFinishing());
		HelpMe helpMe = Robolectric.buildActivity(HelpMe.class, toHelpMe).setup().get();
		helpMe.onBackPressed();
		assertTrue(helpMe.isFinishing());
	}

	// lets the drawer's slide run to its end (no draw passes here)
	private static void settle(DrawerLayout drawer) {
		// Advancing the looper clock by one second runs the timed posts of the slide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.computeScroll(); // moves it to its end
		drawer.computeScroll(); // then reports it settled
		idle();
	}

	@Test
	public void drawerItemsSwitchPagesAndBackWarns() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		View nav = main.findViewById(R.id.navigation_drawer);
		int[] items = { R.id.open_rev, R.id.open_pay, R.id.open_iou, R.id.open_home, R.id.a_settings, R.id.a_about };
		// Each round opens the drawer with menu_show, taps one item and expects the drawer closed
		// again. The last two items start Settings and About instead of switching the page.
		for (int item : items) {
			main.findViewById(R.id.menu_show).performClick();
			settle(drawer);
			assertTrue(drawer.isDrawerOpen(nav));
			main.findViewById(item).performClick();
			settle(drawer);
			assertFalse(drawer.isDrawerOpen(nav));
			TextView title = (TextView) main.findViewById(R.id.txt_Title);
			if (item == R.id.open_rev) {
				assertEquals(View.VISIBLE, main.findViewById(R.id.spinner2).getVisibility());
				assertEquals(View.GONE, title.getVisibility());
			} else if (item == R.id.open_pay) {
				assertEquals(View.VISIBLE, main.findViewById(R.id.show_year_view).getVisibility());
				assertTrue(main.findViewById(R.id.viewpager) != null);
			} else if (item == R.id.open_iou) {
				assertEquals("借贷", title.getText().toString());
			} else if (item == R.id.open_home) {
				assertEquals("记记账", title.getText().toString());
				assertTrue(main.findViewById(R.id.view_home) != null);
			} else if (item == R.id.a_settings) {
				assertEquals(Settings.class.getName(), next(main));
			} else {
				assertEquals(About.class.getName(), next(main));
			}
		}

		// The PopupMenu only provides an empty Menu for onCreateOptionsMenu to fill.
		PopupMenu popup = new PopupMenu(main, nav);
		assertTrue(main.onCreateOptionsMenu(popup.getMenu()));
		assertTrue(popup.getMenu().size() > 0);

		// one Back only: a second within a second ends the process; isExit is static, so clear it
		boolean consumed = main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Read before the reset: true proves that the first Back armed the exit.
		Field isExit = MainActivity.class.getDeclaredField("isExit");
		isExit.setAccessible(true);
		assertEquals(true, isExit.get(null));
		isExit.set(null, false);
		// The first Back is consumed: it toasts 再按一次退出程序 and does not finish the activity.
		assertTrue(consumed);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}
}
