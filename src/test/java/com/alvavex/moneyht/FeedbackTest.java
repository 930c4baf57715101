/*
 * Tests the feedback screen and the message manager against a FeedbackServer started for each
 * test, whose base address is put in the feedback.server system property. setUp starts the server,
 * sets that property and clears the static instance of MessageManager and RequestManager; tearDown
 * stops the server and clears the property. Results that arrive asynchronously land in a Result
 * listener, and waitFor polls its done flag while running the main looper, so callbacks posted
 * there get delivered. What the server received is read back with getLastParams and getLatest, and
 * the local store is read with MessageDao.
 */
package com.alvavex.moneyht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.common.util.CommonParam;
import com.baidu.android.feedback.FeedbackActivity;
import com.baidu.android.feedback.FeedbackListener;
import com.baidu.android.feedback.message.FBMessage;
import com.baidu.android.feedback.message.MessageManager;
import com.baidu.android.feedback.request.RequestManager;
import com.baidu.android.feedback.request.UrlBuilder;
import com.baidu.android.feedback.storage.MessageDao;

import feedbackserver.FeedbackServer;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// The feedback screen from About and the first commit's feedback calls, against the stand-in
// server on a free port of this machine.
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	/**
	 * JUnit builds a new test instance for each test, so this field holds that test's own
	 * Application.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Created in setUp and stopped in tearDown; getPort supplies the port for every URL built in
	 * this class.
	 */
	private FeedbackServer server;

	// Records one listener call; done is set last.
	static class Result implements FeedbackListener {
		/**
		 * The fields are volatile because the listener can run on another thread while the test
		 * thread polls. done is written after the others, so a poll that sees done true also sees
		 * the values written before it.
		 */
		volatile int code;
		volatile List<FBMessage> list;
		volatile boolean hasMore;
		volatile FBMessage message;
		volatile boolean done;

		/**
		 * Fetch callback: in these tests code is 0 for a server answer and 4 when offline, and the
		 * list comes newest first.
		 */
		@Override
		public void onFetchResult(int code, List<FBMessage> list, boolean hasMore) {
			this.code = code;
			this.list = list;
			this.hasMore = hasMore;
			done = true;
		}

		/**
		 * Send callback: code is 0 on success and -1 on failure, and message carries the server's
		 * msg_id, or 0 if it was not sent.
		 */
		@Override
		public void onSendResult(int code, FBMessage message) {
			this.code = code;
			this.message = message;
			done = true;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 is passed, and getPort then gives the port actually used for the property below.
		server = new FeedbackServer(0);
		server.start();
		System.setProperty("feedback.server", "http://localhost:" + server.getPort());
		// Each test has a new Application; the singletons would keep the last one's.
		for (Class<?> c : new Class<?>[]{MessageManager.class, RequestManager.class}) {
			// instance is a private static field, so it is reached by reflection, and set(null,
			// null) writes the static value.
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void tearDown() {
		// Clearing the property also drops the closed-port value that
		// sendCutsStoresAndMarksFailures sets partway through.
		server.stop();
		System.clearProperty("feedback.server");
	}

	/**
	 * Polls for up to 10 seconds. Each round first runs the main looper's pending tasks, so
	 * results posted there are handled, and only then tests the condition. Past the deadline the
	 * assertTrue fails with "timed out". The 20 ms sleep leaves background threads time to work
	 * between rounds.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition fails, so a condition met at the
			// deadline still passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Returns r itself so that callers can chain, as in send(mm, text).message.
	 */
	private static Result await(Result r) throws InterruptedException {
		waitFor(() -> r.done);
		return r;
	}

	private void offline() {
		// With no active network the offline paths are taken: code 4 on fetch, code -1 on send,
		// and the net-fail toast on the screen.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	// A message that only the server holds (sent from elsewhere).
	private void postToServer(String text) throws Exception {
		// Posts straight to the server's send path over plain HTTP and bypasses MessageManager, so
		// the server gives the message an id but the app stores nothing.
		HttpPost post = new HttpPost("http://localhost:" + server.getPort() + UrlBuilder.SEND_PATH);
		post.setEntity(new UrlEncodedFormEntity(Collections.singletonList(new BasicNameValuePair("msg_content", text)), "UTF-8"));
		// Closing the content stream releases the connection; the response body is never read.
		new DefaultHttpClient().execute(post).getEntity().getContent().close();
	}

	/**
	 * Builds each adapter row through getView and reads its fb_chatcontent text, giving the list's
	 * messages top to bottom as shown.
	 */
	private static List<String> rows(FeedbackActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.bd_fb_listview);
		ListAdapter adapter = lv.getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, lv).findViewById(R.id.fb_chatcontent)).getText().toString());
		}
		return texts;
	}

	private static List<Long> ids(List<FBMessage> list) {
		List<Long> ids = new ArrayList<Long>();
		for (FBMessage m : list) {
			ids.add(m.getMsgId());
		}
		return ids;
	}

	private Result send(MessageManager mm, String text) throws InterruptedException {
		Result r = new Result();
		mm.sendMessage(text, r);
		return await(r);
	}

	private Result fetch(MessageManager mm, int beginId, int limit) throws InterruptedException {
		Result r = new Result();
		// The third argument is true in every call in this class; the tests assert nothing about
		// it.
		mm.fetchMessages(beginId, limit, true, r);
		return await(r);
	}

	// About -> a_back -> the feedback screen; earlier messages, two sent, reopened, offline.
	@Test
	public void feedbackScreenFromAbout() throws Exception {
		// This message exists only on the server before the screen opens, so the single row waited
		// for below must come from the first fetch.
		postToServer("早先的留言");
		About about = Robolectric.buildActivity(About.class).setup().get();
		// a_back starts the feedback screen. Robolectric does not launch it, so the test builds it
		// from the started Intent.
		about.findViewById(R.id.a_back).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
		FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
		waitFor(() -> rows(fb).size() == 1);

		EditText input = (EditText) fb.findViewById(R.id.bd_fb_et_sendmessage);
		for (String text : new String[]{"第一条", "第二条"}) {
			// before is taken again in each round, so each wait expects exactly one new row: 2
			// after the first send and 3 after the second.
			int before = rows(fb).size();
			input.setText(text);
			fb.findViewById(R.id.bd_fb_btn_send).performClick();
			// The input is emptied when the button is tapped, before any send result arrives.
			assertEquals("", input.getText().toString());
			waitFor(() -> rows(fb).size() == before + 1);
		}
		assertEquals(Arrays.asList("早先的留言", "第一条", "第二条"), rows(fb));
		// The store is written asynchronously. Three rows means the fetched server message plus
		// the two sent ones.
		waitFor(() -> MessageDao.queryMessages(app, 0, 10, true).size() == 3);
		fb.findViewById(R.id.bd_fb_btn_back).performClick();
		assertTrue(fb.isFinishing());

		// reopened: what the store holds and what the server has since
		postToServer("别处的留言");
		// Built without an Intent. The list must show the three stored messages and then the one
		// posted since, with no toast while online.
		FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		waitFor(() -> rows(again).size() == 4);
		assertEquals(Arrays.asList("早先的留言", "第一条", "第二条", "别处的留言"), rows(again));
		assertNull(ShadowToast.getTextOfLatestToast());

		// With the network gone, a new screen still shows the same four rows from the store, and
		// it raises the net-fail toast.
		offline();
		FeedbackActivity off = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		waitFor(() -> rows(off).size() == 4);
		assertEquals(app.getString(R.string.bd_fb_net_fail_toast), ShadowToast.getTextOfLatestToast());
		assertEquals(rows(again), rows(off));
	}

	// fetchMessages: limit and hasMore from the server, the store first when beginId > 0,
	// code 4 with the stored rows offline.
	@Test
	public void fetchPagesThroughServerAndStore() throws Exception {
		MessageManager mm = MessageManager.getInstance(app);
		mm.setApiKey(About.API_KEY);
		// The server numbers messages from 1 in arrival order, so the five sends get ids 1 to 5.
		for (int i = 1; i <= 5; i++) {
			assertEquals(i, send(mm, "留言" + i).message.getMsgId());
		}
		waitFor(() -> MessageDao.queryMessages(app, 0, 10, true).size() == 5);
		// Id 6 exists only on the server.
		postToServer("别处的留言");

		// From the top (beginId 0) with limit 2, the request carries limit 3, one more than asked,
		// and to_before 1. Two ids, 6 and 5, come back, and hasMore is true.
		Result r = fetch(mm, 0, 2);
		assertEquals(0, r.code);
		assertEquals(Arrays.asList(6L, 5L), ids(r.list));
		assertTrue(r.hasMore);
		assertEquals("3", server.getLastParams().get("limit"));
		assertEquals("1", server.getLastParams().get("to_before"));
		// The fetched server-only message is also written to the store under its server id 6.
		assertEquals("别处的留言", MessageDao.getMessageById(app, 6).getMsgBody());

		// more than limit stored before 5: answered at once from the store
		r = new Result();
		// Four stored ids lie below 5 (4, 3, 2, 1), which is more than the limit of 2. So the
		// store answers at once and done is true with no waiting.
		mm.fetchMessages(5, 2, true, r);
		assertTrue(r.done);
		assertEquals(Arrays.asList(4L, 3L), ids(r.list));
		assertTrue(r.hasMore);

		// too few stored before 3: asks the server
		r = fetch(mm, 3, 2);
		assertEquals(0, r.code);
		assertEquals(Arrays.asList(2L, 1L), ids(r.list));
		assertFalse(r.hasMore);
		assertEquals("3", server.getLastParams().get("begin_id"));

		offline();
		// Offline, the store answers with code 4: from the top it gives four of the six rows with
		// hasMore true, and below 3 it gives the last two with hasMore false.
		r = fetch(mm, 0, 4);
		assertEquals(4, r.code);
		assertEquals(Arrays.asList(6L, 5L, 4L, 3L), ids(r.list));
		assertTrue(r.hasMore);
		r = fetch(mm, 3, 4);
		assertEquals(4, r.code);
		assertEquals(Arrays.asList(2L, 1L), ids(r.list));
		assertFalse(r.hasMore);
	}

	// sendMessage: empty ignored, cut to 300 characters, stored with the server's msg_id;
	// offline it is reported and stored as not sent.
	@Test
	public void sendCutsStoresAndMarksFailures() throws Exception {
		MessageManager mm = MessageManager.getInstance(app);
		mm.setApiKey(About.API_KEY);
		Result empty = new Result();
		// An empty text never calls the listener, so done is checked at once; waiting for it would
		// only time out.
		mm.sendMessage("", empty);
		assertFalse(empty.done);

		StringBuilder longText = new StringBuilder();
		// The text is 350 chars alternating a CJK character and 'a'. Both the sent msg_content and
		// the stored body equal substring(0, 300), so the cut counts Java chars, not bytes.
		for (int i = 0; i < 350; i++) {
			longText.append(i % 2 == 0 ? '记' : 'a');
		}
		String cut = longText.substring(0, 300);
		Result r = send(mm, longText.toString());
		assertEquals(0, r.code);
		assertEquals(1, r.message.getMsgId());
		assertTrue(r.message.isSendOk());
		assertEquals(cut, server.getLastParams().get("msg_content"));
		waitFor(() -> MessageDao.getMessageById(app, 1) != null);
		assertEquals(cut, MessageDao.getMessageById(app, 1).getMsgBody());

		// online, but no server answers: reported and stored as not sent too
		System.setProperty("feedback.server", "http://localhost:1");
		assertEquals(-1, send(mm, "没发出").code);
		// The failed send is still stored, which makes two rows.
		waitFor(() -> MessageDao.queryMessages(app, 0, 10, true).size() == 2);

		offline();
		Result failed = new Result();
		// Offline, the listener is called before sendMessage returns, so code and message are read
		// without await.
		mm.sendMessage("离线留言", failed);
		assertEquals(-1, failed.code);
		assertFalse(failed.message.isSendOk());
		FBMessage stored = MessageDao.queryMessages(app, 0, 10, true).get(1);
		assertEquals("离线留言", stored.getMsgBody());
		// A message that was never sent is stored with msg_id 0 and its sent flag false.
		assertEquals(0, stored.getMsgId());
		assertFalse(stored.isSendOk());
	}

	// clearCallback: About's registration reports the device and the user fields it stored
	// (empty ones left out), with timestamp in seconds, expires = timestamp + 600 and
	// vcode = md5(timestamp + "bccs").
	@Test
	public void registrationReportsDeviceAndUser() throws Exception {
		// Creating About sends the registration; the test waits for the server to record a
		// request.
		Robolectric.buildActivity(About.class).setup();
		waitFor(() -> server.getLatest() != null);
		Map<String, String> p = server.getLatest();
		// user_name and user_contact carry stored values, while userid and channelid are missing
		// because none is stored for them.
		assertEquals("用户", p.get("user_name"));
		assertEquals("联系方式", p.get("user_contact"));
		assertFalse(p.containsKey("userid"));
		assertFalse(p.containsKey("channelid"));
		assertEquals(About.API_KEY, p.get("apikey"));
		assertEquals(CommonParam.getCUID(app), p.get("cuid"));
		assertEquals("1.0", p.get("app_version"));
		assertTrue(p.get("resolution_ratio").matches("\\d+\\*\\d+"));

		// Worked example: a timestamp of 1000 must give expires 1600 and a vcode equal to the MD5
		// of "1000bccs" in hex. %032x restores the leading zeros that BigInteger drops, giving 32
		// lowercase digits.
		long timestamp = Long.parseLong(p.get("timestamp"));
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - timestamp) < 60);
		assertEquals(timestamp + 600, Long.parseLong(p.get("expires")));
		byte[] md5 = MessageDigest.getInstance("MD5").digest((timestamp + "bccs").getBytes("UTF-8"));
		assertEquals(String.format("%032x", new BigInteger(1, md5)), p.get("vcode"));

		// commit writes the preferences synchronously, so clearCallback reads an empty userName
		// and userId u7.
		app.getSharedPreferences("baidu_feedback_info", Context.MODE_PRIVATE).edit()
				.putString("userName", "").putString("userId", "u7").commit();
		MessageManager.getInstance(app).clearCallback();
		// The wait compares by identity, so any newer parameter map ends it.
		waitFor(() -> server.getLatest() != p);
		// The now-empty user name is left out, and userid appears.
		assertFalse(server.getLatest().containsKey("user_name"));
		assertEquals("u7", server.getLatest().get("userid"));
	}
}
