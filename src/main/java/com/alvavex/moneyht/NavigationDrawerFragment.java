/*
 * Holds the drawer's content layout and opens or closes it. setUp must run after the activity's
 * layout holds the container view and before open or close; until then both fields are null.
 * Clicks on the drawer's rows are handled in the activity, not here.
 */
package com.alvavex.moneyht;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧滑抽屉。各行的点击由 MainActivity 自己设置，这里只负责开关抽屉。
 */
public class NavigationDrawerFragment extends Fragment {

	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
	}

	//初始化：记住抽屉所在的视图和 DrawerLayout
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// Uses the activity's view tree, so the fragment must already be attached.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
	}

	public void open() {
		mDrawerLayout.openDrawer(mFragmentContainerView);
	}

	public void close() {
		mDrawerLayout.closeDrawer(mFragmentContainerView);
	}

	//侧滑回调，由主活动实现
	public static interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}
}
