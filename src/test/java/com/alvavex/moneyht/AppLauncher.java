package com.alvavex.moneyht;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start command (README): runs the app under Robolectric, its host here, on a fresh install.
 * It launches the manifest's launcher activity, follows each screen that is started, runs the
 * steps given in -Dsteps (separated by ';': "id" clicks the view with that id, "id=text" types
 * into it or selects a spinner position, "list#n" clicks row n of a list, "back" presses Back,
 * "restart" closes every screen and starts the app again with what it stored kept) and prints
 * where it lands: the activity and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private final Context app = RuntimeEnvironment.getApplication();
	private Activity last;

	@Test
	public void start() throws Exception {
		// Robolectric's clock starts in 1970; the app's "today" should be the real one.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		launch();
		follow(before);
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty() || stack.isEmpty() && !step.equals("restart")) continue;
			System.out.println("== " + step);
			before = new HashSet<>(Thread.getAllStackTraces().keySet());
			if (step.equals("restart")) {
				restart();
			} else {
				run(step);
			}
			follow(before);
		}
		print();
	}

	private void launch() throws Exception {
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
	}

	/** As a user who closes the app and opens it again: the screens go, what the app stored stays. */
	private void restart() throws Exception {
		for (int i = stack.size() - 1; i >= 0; i--) {
			stack.remove(i).pause().stop().destroy();
		}
		requestCodes.clear();
		launch();
	}

	private void open(Intent intent, int requestCode) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("-> " + cls.getSimpleName());
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		last = stack.get(stack.size() - 1).get();
		requestCodes.add(requestCode);
	}

	/**
	 * Opens what the top screen started, drops finished screens and hands their results back, until
	 * the threads started since {@code before} have ended; then draws the screen for about half a
	 * second of frames, so that animations (the drawer's) settle.
	 */
	private void follow(Set<Thread> before) throws Exception {
		do {
			moveAlong();
		} while (waitForThreads(before));
		if (stack.isEmpty()) return;
		View decor = stack.get(stack.size() - 1).get().getWindow().getDecorView();
		Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(frame);
		}
	}

	/**
	 * Waits, up to 10 s each, for the threads started since {@code before} that run the program's
	 * code (the feedback requests, which post back to the main thread), but not for a Timer's (the
	 * Back-exit one), which never ends, nor for the host's and pools' idle workers. Returns whether
	 * there were any.
	 */
	private boolean waitForThreads(Set<Thread> before) throws InterruptedException {
		boolean waited = false;
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			Thread t = e.getKey();
			if (before.add(t) && !t.getName().startsWith("Timer-") && runsTheProgram(e.getValue())) {
				t.join(10000);
				waited = true;
			}
		}
		return waited;
	}

	/** A thread that has not yet begun its run() has no frames, so it counts as the program's. */
	private static boolean runsTheProgram(StackTraceElement[] frames) {
		for (StackTraceElement f : frames) {
			if (f.getClassName().startsWith("com.alvavex.") || f.getClassName().startsWith("com.baidu.")) {
				return true;
			}
		}
		return frames.length == 0;
	}

	private void moveAlong() throws Exception {
		for (boolean moved = true; moved; ) {
			moved = false;
			shadowOf(Looper.getMainLooper()).idle();
			// Robolectric records every started activity in one queue, whoever started it.
			IntentForResult next = shadowOf(last).getNextStartedActivityForResult();
			if (next != null) {
				open(next.intent, next.requestCode);
				moved = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity a = stack.get(i).get();
				if (!a.isFinishing()) continue;
				int code = requestCodes.remove(i);
				stack.remove(i).pause().stop().destroy();
				if (code >= 0 && i > 0) {
					shadowOf(stack.get(i - 1).get()).receiveResult(a.getIntent(),
							shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
				}
				moved = true;
			}
		}
	}

	private void run(String step) {
		Activity a = stack.get(stack.size() - 1).get();
		if (step.equals("back")) {
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return;
		}
		String[] row = step.split("#", 2);
		String[] kv = row[0].split("=", 2);
		View v = find(a, kv[0]);
		if (v == null) {
			System.out.println("   no view " + kv[0]);
		} else if (row.length == 2) {
			AdapterView<?> list = (AdapterView<?>) v;
			int n = Integer.parseInt(row[1]);
			list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
		} else if (kv.length == 2 && v instanceof AdapterView) {
			((AdapterView<?>) v).setSelection(Integer.parseInt(kv[1]));
		} else if (kv.length == 2) {
			((TextView) v).setText(kv[1]);
		} else {
			v.performClick();
		}
	}

	private View find(Activity a, String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
		return v != null ? v : a.getWindow().getDecorView().findViewById(id);
	}

	private void print() {
		if (stack.isEmpty()) {
			System.out.println("== the app has closed");
			return;
		}
		Activity a = stack.get(stack.size() - 1).get();
		System.out.println("== screen: " + a.getClass().getSimpleName());
		texts(a.getWindow().getDecorView(), "   ");
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			System.out.println("== dialog:");
			texts(d.getWindow().getDecorView(), "   ");
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void texts(View v, String indent) {
		if (!v.isShown()) return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
			String text = t.getText().length() > 0 ? t.getText().toString() : "(" + t.getHint() + ")";
			if (t.getText().length() > 0 || t.getHint() != null) {
				System.out.println(indent + v.getClass().getSimpleName() + " " + name + ": " + text);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), indent);
		}
	}
}
