/*
 * Drives the settings and lock screens through Robolectric: renaming the user, turning the start
 * password on and off, changing it, and unlocking at start. Each test clicks views by id and reads
 * the latest toast or dialog through Robolectric shadows. It then checks the "admin" and "lock"
 * shared preferences that the screens write. A screen opened by an intent is built from that
 * captured intent after its target class is checked, and some tests seed a stored password first.
 */
package com.alvavex.moneyht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, the name, and the start password on the lock keypad. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLockTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The same "lock" preferences the lock screens use: the "lock" key holds the password and "b"
	 * is checked after saving, so tests seed and inspect them directly.
	 */
	private final SharedPreferences lock = app.getSharedPreferences("lock", Context.MODE_PRIVATE);

	/**
	 * Indexed by digit value, so DIGITS[0] is imageButton11 and DIGITS[1] to DIGITS[9] are
	 * imageButton1 to imageButton9.
	 */
	private static final int[] DIGITS = {R.id.imageButton11, R.id.imageButton1, R.id.imageButton2, R.id.imageButton3,
			R.id.imageButton4, R.id.imageButton5, R.id.imageButton6, R.id.imageButton7, R.id.imageButton8, R.id.imageButton9};

	/** Presses the keypad: digits, 'd' for delete, 'n' for next. */
	private static void keys(Activity a, String keys) {
		for (char k : keys.toCharArray()) {
			// 'd' and 'n' are matched first. Any other non-digit gives an index outside 0..9 and
			// throws; for example '7' - '0' = 7 picks imageButton7.
			int id = k == 'd' ? R.id.imageButton10 : k == 'n' ? R.id.imageButton12 : DIGITS[k - '0'];
			a.findViewById(id).performClick();
		}
	}

	private static String field(Activity a) {
		return ((EditText) a.findViewById(R.id.password)).getText().toString();
	}

	private static void confirm() {
		// The dialog must already be showing. Its sure button is looked up in the dialog's own
		// view tree, not the activity's.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.btnSure).performClick();
	}

	private <T extends Activity> T open(Class<T> c, Intent started) {
		// Fails at once if the captured intent names another class, then runs the activity through
		// setup() with that intent so its extras reach onCreate.
		assertEquals(c.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(c, started).setup().get();
	}

	@Test
	public void settingsShowsAndChangesTheName() {
		app.getSharedPreferences("admin", Context.MODE_PRIVATE).edit().putString("admin", "小明").commit();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		TextView name = settings.findViewById(R.id.admin);
		assertEquals("小明", name.getText().toString());

		settings.findViewById(R.id.name_settings).performClick();
		Intent started = shadowOf(settings).getNextStartedActivity();
		NewName newName = open(NewName.class, started);
		newName.findViewById(R.id.adminok).performClick();
		assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
		assertTrue(!newName.isFinishing());

		((EditText) newName.findViewById(R.id.adminname)).setText("小红");
		newName.findViewById(R.id.adminok).performClick();
		assertEquals("小红", app.getSharedPreferences("admin", Context.MODE_PRIVATE).getString("admin", null));
		assertEquals(1, shadowOf(newName).getResultCode());
		assertTrue(newName.isFinishing());

		// Robolectric does not pass results between activities by itself, so NewName's result
		// intent is handed to Settings by hand, and the label must then show the new name.
		shadowOf(settings).receiveResult(started, 1, shadowOf(newName).getResultIntent());
		assertEquals("小红", name.getText().toString());

		settings.findViewById(R.id.menu_back).performClick();
		assertEquals(9, shadowOf(settings).getResultCode());
		assertEquals("小红", shadowOf(settings).getResultIntent().getStringExtra("admin"));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void lockSetsAndRemovesThePassword() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertTrue(!((ToggleButton) settings.findViewById(R.id.pwd_open)).isChecked());
		settings.findViewById(R.id.pwd_settings).performClick();
		Lock on = open(Lock.class, shadowOf(settings).getNextStartedActivity());

		// Next after only three digits gives the length toast and keeps the digits typed so far.
		keys(on, "123n");
		assertEquals("密码长度为4位数字", ShadowToast.getTextOfLatestToast());
		// Traced: 5 makes 1235, delete leaves 123, 4 makes 1234, and next then opens the confirm
		// dialog.
		keys(on, "5d4n");
		assertEquals("1234", field(on));
		confirm();
		// Confirming stores "1234" under "lock" and "0" under "b", finishes Lock and starts
		// Settings again with the switch shown on.
		assertEquals("1234", lock.getString("lock", null));
		assertEquals("0", lock.getString("b", null));
		assertTrue(on.isFinishing());
		Settings back = open(Settings.class, shadowOf(on).getNextStartedActivity());
		assertTrue(((ToggleButton) back.findViewById(R.id.pwd_open)).isChecked());

		// Lock is built without an intent while a password is stored, and it asks for the current
		// code to turn the password off. A wrong code toasts, clears the field and keeps the
		// password; the right one removes "lock" and finishes.
		Lock off = Robolectric.buildActivity(Lock.class).setup().get();
		keys(off, "9999n");
		assertEquals("请确认旧密码输入正确", ShadowToast.getTextOfLatestToast());
		assertEquals("", field(off));
		assertEquals("1234", lock.getString("lock", null));
		keys(off, "1234n");
		assertEquals("安全密码已关闭", ShadowToast.getTextOfLatestToast());
		assertNull(lock.getString("lock", null));
		assertTrue(off.isFinishing());
	}

	@Test
	public void newLockChecksTheOldCodeThenStoresTheNewOne() {
		// as Lock leaves them after saving
		lock.edit().putString("lock", "1234").putString("b", "0").commit();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.pwd_xiugai).performClick();
		NewLock change = open(NewLock.class, shadowOf(settings).getNextStartedActivity());
		TextView title = change.findViewById(R.id.txtTitle);
		assertEquals("请输入旧密码", title.getText().toString());

		// A wrong old code toasts and clears the field. The right one turns both the toast and the
		// title into the new-password prompt and clears the field again.
		keys(change, "1111n");
		assertEquals("请确认旧密码输入正确", ShadowToast.getTextOfLatestToast());
		assertEquals("", field(change));
		keys(change, "1234n");
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		assertEquals("请输入新密码", title.getText().toString());
		assertEquals("", field(change));
		// left without Back after the old code: the next opening asks for the old code again
		keys(Robolectric.buildActivity(NewLock.class).setup().get(), "5555n");
		assertEquals("请确认旧密码输入正确", ShadowToast.getTextOfLatestToast());
		keys(change, "1234n");
		keys(change, "5678n");
		confirm();
		assertEquals("5678", lock.getString("lock", null));
		assertTrue(change.isFinishing());

		// the next change asks for the old code again
		NewLock again = Robolectric.buildActivity(NewLock.class).setup().get();
		keys(again, "1234n");
		// After a change, the previous code no longer passes the old-code check, and the stored
		// password stays 5678.
		assertEquals("请确认旧密码输入正确", ShadowToast.getTextOfLatestToast());
		assertEquals("5678", lock.getString("lock", null));
	}

	@Test
	public void loginLockOpensHomeOnlyWithTheRightCode() {
		lock.edit().putString("lock", "1234").putString("b", "0").commit();
		LoginLock login = Robolectric.buildActivity(LoginLock.class).setup().get();
		assertEquals("请输入密码", ((TextView) login.findViewById(R.id.txtTitle)).getText().toString());

		// No 'n' here, because LoginLock checks the code once the fourth digit is typed. A wrong
		// code toasts, clears the field, starts nothing and leaves the screen open.
		keys(login, "1235");
		assertEquals("请确认密码输入正确", ShadowToast.getTextOfLatestToast());
		assertEquals("", field(login));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(!login.isFinishing());

		keys(login, "1234");
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
