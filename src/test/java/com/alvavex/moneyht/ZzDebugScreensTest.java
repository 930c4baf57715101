package com.alvavex.moneyht;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class ZzDebugScreensTest {
	@Test public void d() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		View nav = main.findViewById(R.id.navigation_drawer);
		java.lang.reflect.Field f = DrawerLayout.class.getDeclaredField("mFirstLayout"); f.setAccessible(true);
		System.out.println("DBG first=" + f.get(drawer) + " nav=" + nav + " left=" + nav.getLeft() + " w=" + nav.getWidth() + " drawerW=" + drawer.getWidth());
		main.findViewById(R.id.menu_show).performClick();
		System.out.println("DBG after click open=" + drawer.isDrawerOpen(nav) + " vis=" + drawer.isDrawerVisible(nav) + " left=" + nav.getLeft());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("DBG after idle open=" + drawer.isDrawerOpen(nav) + " vis=" + drawer.isDrawerVisible(nav) + " left=" + nav.getLeft());
		drawer.computeScroll();
		System.out.println("DBG after cs open=" + drawer.isDrawerOpen(nav) + " vis=" + drawer.isDrawerVisible(nav) + " left=" + nav.getLeft());
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("DBG after idle2 open=" + drawer.isDrawerOpen(nav) + " vis=" + drawer.isDrawerVisible(nav) + " left=" + nav.getLeft());
	}
}
