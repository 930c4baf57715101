/*
 * Runs the app's main screen. A navigation drawer swaps the content of one host layout between
 * four screens: a home pager of income and expense totals, a calendar with the records of a picked
 * day, a list of this month's or all records chosen by a spinner, and a loan list. Each screen
 * reads the SQLite tables ht_account or ht_iou through the single writable handle opened in
 * onCreate. The list builders share mData, the parallel mList arrays and the SimpleAdapter field,
 * so callers clear mData first. Edit screens are started for a result, and onActivityResult
 * redraws the screen that matches the returned code.
 */
package com.alvavex.moneyht;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.text.format.Time;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvavex.calendar.CalendarView;
import com.alvavex.calendar.CalendarViewBuilder;
import com.alvavex.calendar.CalendarViewPagerLisenter;
import com.alvavex.calendar.CustomDate;
import com.alvavex.calendar.CustomViewPagerAdapter;
import com.alvavex.calendar.DateUtil;
import com.alvavex.sql.DBOpenHelper;
import com.alvavex.sql.Ht_account;
import com.alvavex.sql.Ht_iou;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//导航抽屉主活动
public class MainActivity extends Activity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks,CalendarView.CallBack {
	
	/**
	 * Holds the SQL text of the most recent aggregate query. Each total in addtab, addpay and
	 * addrev overwrites it just before running it, so it only ever holds the last query issued.
	 */
	String sum_dbString;
	/**
	 * Cursor reference reused by every aggregate query. Each rawQuery call replaces the reference
	 * held before it.
	 */
	Cursor cur;
	/**
	 * Writable database opened once in onCreate. Every query in this class, totals and lists
	 * alike, goes through this handle, so it must be open before addtab first runs.
	 */
	SQLiteDatabase db;
	DBOpenHelper dbHelper;
	/**
	 * Current date parts captured once in onCreate; month is already shifted to run from 1 to 12.
	 * They are not refreshed later, so a screen rebuilt after midnight still uses the start date.
	 */
	int year;
	int month;
	int day;
	String nowmonth;
	String today;
	Time time;
	/**
	 * SimpleAdapter built by whichever of calender, month, all or iou_all ran last. The calendar
	 * search handler calls notifyDataSetChanged on it, which depends on calender having already
	 * assigned it when that screen opened.
	 */
	SimpleAdapter adapter;
	private NavigationDrawerFragment mNavigationDrawerFragment;
    LayoutInflater inflater;
    private MainActivity mContext;
	
    RelativeLayout container;
    /**
     * Host layout whose only child is the current screen. Every drawer choice inflates its screen
     * without a parent, calls removeAllViews here and then adds the new screen.
     */
    RelativeLayout view;
    LinearLayout open_home;
    LinearLayout pay_more;
    LinearLayout rev_more;
    LinearLayout iou_more;
    RelativeLayout a_admin;
    LinearLayout a_about;
    LinearLayout a_settings;
    //tab
    RelativeLayout menu_more;
    private ViewPager tabPager;
    private RelativeLayout TabPay,TabRev,TabIou;
    private LayoutInflater mLayoutInflater;
    private View mContentPager;
    View tab_pay;
	View tab_rev;
	View tab_iou;
	TextView tab1,tab2,tab3;
	private ImageView mTabImg;
    //计算系列程序
    TextView today_in_sum;
    TextView now_in_sum;
	TextView in_sum;
	TextView pay_sum;
	TextView today_pay_sum;
	TextView now_pay_sum;
    //日历系列程序
    private static Boolean isExit = false;
    private CustomDate mClickDate;
    private TextView showYearView;
    private TextView showWeekView;
    private ViewPager viewPager;
    /**
     * Calendar pages created each time the calendar screen opens and handed to the pager adapter,
     * with this activity as their callback.
     */
    private CalendarView[] views;
    private CalendarViewBuilder builder = new CalendarViewBuilder();
    /**
     * Parallel per-row arrays rebuilt by each list builder. Index i of every array describes row i
     * of mData, so each builder sizes them all to the same query result before filling them in
     * query order.
     */
    private String[] mListInout = null;
    private String[] mListType = null;
    private String[] mListMoney = null;
    private String[] mListTitle = null;
    private String[] mListAddTime = null;
    private String[] mListImage = null;
    private String[] mListName = null;
    private String[] mListTime = null;
    ListView mListView = null;
    ListView allListView = null;
    /**
     * Row maps shared by every list screen. The builders only append to it, so each caller clears
     * it first; without that, the rows of the previous list would stay above the new ones.
     */
    ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    DBOpenHelper mDbHelper = null;
    SQLiteDatabase mDb = null;
    TextView txtTitle;
    TextView admin;
	SharedPreferences preferences;
    /**
     * Index of the tab page shown before the current one. MyOnPageChangeListener reads it to
     * choose where the indicator animation starts, then overwrites it with the new page.
     */
    private int lastPage=0;//tab
    public static final String ADMIN = "id";
    /**
     * Intent extra key under which the edit screens receive a record id as text. Its value is the
     * same text as ADMIN.
     */
    public static final String FLAG = "id";
    public static final String MAIN_ACTIVITY_CLICK_DATE = "main_click_date";
    public static MainActivity instance = null;
    Spinner spinner = null;
    TextView click_today;
    RelativeLayout serch;
    //spinner内容
    String selected ="0";
    /**
     * Month number of the visible calendar page as text, set by setShowDateViewText. calender uses
     * it as the middle part of its date key; it stays null until the calendar reports a page.
     */
    String selectedMonth = null;
    
    /**
     * Prepares the window and database, fixes today's date strings, wires the drawer and header
     * views, shows the home screen through addtab and installs one click handler per drawer item.
     * The order matters: addtab needs the database and the header views before it runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // From Android 4.4 the status bar is made translucent, so the content would otherwise be
        // drawn under it. Padding the container by the status bar height keeps the header below
        // the bar; if the height cannot be read, the padding is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            container = (RelativeLayout) findViewById(R.id.container);
            container.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        
        dbHelper = new DBOpenHelper(this);
        // Writable handle used by all later queries. It is opened here, before the first addtab
        // call below, because the home screen queries totals immediately.
        db=dbHelper.getWritableDatabase();
        //today.
        time = new Time("Asia/Shanghai");
        time.setToNow();
        year = time.year;
        month = time.month+1;
        day = time.monthDay;
        // Dates are built without zero padding to match the stored time text. For example, 2015,
        // month index 2 (March) and day 7 give nowmonth "2015-3-" and today "2015-3-7". nowmonth
        // ends with the separator, so inside LIKE '%...%' month 1 does not match months 10 to 12;
        // today is compared whole.
        nowmonth = year+"-"+month+"-";
        today = year+"-"+month+"-"+day;
        // Private preferences file named admin. Its admin key gives the name shown in the drawer
        // header, read here and again when a screen returns result code 9.
        preferences = getSharedPreferences("admin",MODE_PRIVATE);
        // 首先获得DrawerFragment的实例
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        //初始化DrawerFragment中的布局
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
        mDbHelper = DBOpenHelper.getInstance(mContext);
        showYearView = (TextView) findViewById(R.id.show_year_view);
        showWeekView = (TextView) findViewById(R.id.show_week_view);
        serch = (RelativeLayout) findViewById(R.id.serch);
        click_today = (TextView) findViewById(R.id.click_today);
        spinner = (Spinner) findViewById(R.id.spinner2);
        RelativeLayout menu_show = (RelativeLayout) findViewById(R.id.menu_show);
        txtTitle = (TextView) findViewById(R.id.txt_Title);
        // The header button opens the drawer from code, in addition to any swipe handling the
        // drawer fragment has.
        menu_show.setOnClickListener(new OnClickListener(){
            public void onClick(View arg0) {
            	 mNavigationDrawerFragment.open();
                    }

        });

        // Inflater shared by addtab, the breakdown adapters and the drawer handlers. It builds
        // detached screens that are later attached to the host layout.
        inflater = LayoutInflater.from(this);
        //默认
        view = (RelativeLayout) findViewById(R.id.view_one);
        // Fills the host with the home screen. addtab sets visibility on txtTitle, showYearView,
        // showWeekView, serch, click_today and spinner, so it must run after those lookups above.
        addtab();
        //初始化侧滑控件
        open_home = (LinearLayout) findViewById(R.id.open_home);
        pay_more = (LinearLayout) findViewById(R.id.open_pay);
        rev_more = (LinearLayout) findViewById(R.id.open_rev);
        iou_more = (LinearLayout) findViewById(R.id.open_iou);
        a_settings = (LinearLayout) findViewById(R.id.a_settings);
        a_about = (LinearLayout) findViewById(R.id.a_about);
        a_admin = (RelativeLayout) findViewById(R.id.a_admin);
        admin = (TextView) findViewById(R.id.admin);
        admin.setText(preferences.getString("admin",null));
        // Each drawer item gives its own row the item_bg background and resets the other three to
        // item_white, so exactly one of the four rows looks selected after any tap, then closes
        // the drawer.
        open_home.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		 
    			open_home.setBackgroundResource(R.drawable.item_bg);
    			pay_more.setBackgroundResource(R.drawable.item_white);
    			rev_more.setBackgroundResource(R.drawable.item_white);
    			iou_more.setBackgroundResource(R.drawable.item_white);
                mNavigationDrawerFragment.close();
                
                // Restores the home title and rebuilds the whole home screen, which reruns every
                // total query and so picks up records added since the last build.
                txtTitle.setText("记记账");
                addtab();
        	}
                });

        // Opens the calendar screen: a pager of calendar views above a list of the records of the
        // picked day, with the year, week and search views shown in the header.
        pay_more.setOnClickListener(new OnClickListener() {
        		public void onClick(View v) {
        			
        			open_home.setBackgroundResource(R.drawable.item_white);
        			pay_more.setBackgroundResource(R.drawable.item_bg);
        			rev_more.setBackgroundResource(R.drawable.item_white);
        			iou_more.setBackgroundResource(R.drawable.item_white);
        			mNavigationDrawerFragment.close();
        			// The layout is inflated without a parent and its calender child is taken out;
        			// it is added to the host only at the end of this handler, after the list and
        			// pager are set up.
        			RelativeLayout main = (RelativeLayout)inflater.inflate(R.layout.allcalender, null).findViewById(R.id.calender);
                    //日历控件初始化
        			viewPager = (ViewPager) main.findViewById(R.id.viewpager);
                	// Shows the year, week, search and title views and hides the day text and
                	// spinner, which belong to other screens or only hold state.
                	showYearView.setVisibility(View.VISIBLE);
        			showWeekView.setVisibility(View.VISIBLE);
        			serch.setVisibility(View.VISIBLE);
        			txtTitle.setVisibility(View.VISIBLE);
        			click_today.setVisibility(View.GONE);
        			spinner.setVisibility(View.GONE);
                	// Three calendar views are built with this activity as their callback, so day
                	// taps reach clickDate and page changes reach changeDate below.
                	views = builder.createMassCalendarViews(MainActivity.this, 3, MainActivity.this);
                    mContentPager = main.findViewById(R.id.contentPager);
                    CustomViewPagerAdapter<CalendarView> viewPagerAdapter = new CustomViewPagerAdapter<CalendarView>(views);
                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(498);
                    // The page listener is given the same adapter that holds the views, so it can
                    // act on them when the page changes.
                    viewPager.setOnPageChangeListener(new CalendarViewPagerLisenter(viewPagerAdapter));

                	mListView = (ListView) main.findViewById(R.id.ListView01);
                	// The list is detached and the shared rows cleared before building, since
                	// calender only appends to mData.
                	mListView.setAdapter(null);
                	mData.clear();
                	// The search button reruns calender with the current year text, selectedMonth
                	// and clicked day. It first detaches the list and empties the shared rows so
                	// the previous day's records are dropped.
                	serch.setOnClickListener(new View.OnClickListener() {
                		public void onClick(View v) {
                			mListView.setAdapter(null);
               			 	mData.clear();
               			 	// adapter was assigned by the calender call below, which runs when
               			 	// this screen opens, so any tap on search finds it already set.
               			 	adapter.notifyDataSetChanged();
                			calender();
               			}
                		});
                	// First fill of the day list, using whatever year, month and day text the
                	// header and calendar have set by now.
                	calender();
        			
        			// The previous screen is dropped and the calendar screen takes its place in
        			// the host.
        			view.removeAllViews();
        			view.addView(main);
        		}
                });

        // Opens the record list whose range is chosen by the spinner. The spinner listener fills
        // allListView, so the list view is looked up before initMySpinner installs that listener.
        rev_more.setOnClickListener(new OnClickListener() {
        		public void onClick(View v) {
        			
        			open_home.setBackgroundResource(R.drawable.item_white);
        			pay_more.setBackgroundResource(R.drawable.item_white);
        			rev_more.setBackgroundResource(R.drawable.item_bg);
        			iou_more.setBackgroundResource(R.drawable.item_white);
        			mNavigationDrawerFragment.close();
        			// Hides the title and calendar header views and shows the spinner, which is
        			// the only header control of this screen.
        			txtTitle.setVisibility(View.GONE);
                	showYearView.setVisibility(View.GONE);
        			showWeekView.setVisibility(View.GONE);
        			serch.setVisibility(View.GONE);
        			click_today.setVisibility(View.GONE);
        			spinner.setVisibility(View.VISIBLE);
        			LinearLayout all = (LinearLayout)inflater.inflate(R.layout.all, null).findViewById(R.id.all);
        			allListView = (ListView) all.findViewById(R.id.ListView02);
					allListView.setAdapter(null);
        			mData.clear();
        			initMySpinner();
        			view.removeAllViews();
        			view.addView(all);
        		}
                });

        // Opens the loan list built by iou_all from table ht_iou, with the title set and every
        // calendar and spinner view hidden.
        iou_more.setOnClickListener(new OnClickListener() {
        		public void onClick(View v) {
        			
        			open_home.setBackgroundResource(R.drawable.item_white);
        			pay_more.setBackgroundResource(R.drawable.item_white);
        			rev_more.setBackgroundResource(R.drawable.item_white);
        			iou_more.setBackgroundResource(R.drawable.item_bg);
        			txtTitle.setVisibility(View.VISIBLE);
                	showYearView.setVisibility(View.GONE);
        			showWeekView.setVisibility(View.GONE);
        			serch.setVisibility(View.GONE);
        			click_today.setVisibility(View.GONE);
        			spinner.setVisibility(View.GONE);
        			mNavigationDrawerFragment.close();
        			txtTitle.setText("借贷");
        			// A fresh list screen is inflated each time, so allListView now points at this
        			// new screen's list.
        			LinearLayout all = (LinearLayout)inflater.inflate(R.layout.all, null).findViewById(R.id.all);
        			allListView = (ListView) all.findViewById(R.id.ListView02);
					allListView.setAdapter(null);
        			mData.clear();
        			iou_all();
        			view.removeAllViews();
        			view.addView(all);
        		}
                });

        // Settings is started with request code 100 so that onActivityResult runs when it returns
        // and can refresh the screen matching its result code.
        a_settings.setOnClickListener(new OnClickListener() {
        		public void onClick(View v) {
        			
        			mNavigationDrawerFragment.close();
        			Intent intent = new Intent(MainActivity.this,Settings.class);
                    startActivityForResult(intent, 100);
        		}
                });
        // About is started without a result, so returning from it redraws nothing.
        a_about.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			
    			mNavigationDrawerFragment.close();
    			Intent about = new Intent(MainActivity.this,About.class);
				startActivity(about);
    		}
            });
    }
    //首页
    private void addtab(){
		// Builds the home screen: runs six totals, inflates a three-page pager with a sliding
		// indicator, fills the second and third pages through addpay and addrev, puts the screen
		// into the host and then writes the totals.
		txtTitle.setVisibility(View.VISIBLE);
    	showYearView.setVisibility(View.GONE);
		showWeekView.setVisibility(View.GONE);
		serch.setVisibility(View.GONE);
		click_today.setVisibility(View.GONE);
		spinner.setVisibility(View.GONE);
		// inout '0' is income and '1' expense, as the labels written below show. The variable
		// starts at 0 and keeps that value when the cursor has no first row; SUM returns a single
		// row, so the do-while reads it once.
		int sum_in = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='0'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_in = cur.getInt(0);
             } while (cur.moveToNext());
         }
         int sum_pay = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_pay = cur.getInt(0);
             } while (cur.moveToNext());
         }
        int sum_in_now = 0;
		 // This month's income, filtered by the nowmonth pattern set in onCreate.
		 sum_dbString = "select SUM(money) from ht_account where inout='0' and time like '%"+nowmonth+"%'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_in_now = cur.getInt(0);
             } while (cur.moveToNext());
         }
         int sum_pay_now = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1' and time like '%"+nowmonth+"%'";
        cur = db.rawQuery(sum_dbString, null);
        if (cur != null && cur.moveToFirst()) {
            do {
        	 	sum_pay_now = cur.getInt(0);
            } while (cur.moveToNext());
        }
        int sum_in_today = 0;
        // Today's income, matched against the whole today string rather than a pattern.
        sum_dbString = "select SUM(money) from ht_account  where inout='0' and time='"+today+"'";
       cur = db.rawQuery(sum_dbString, null);
       if (cur != null && cur.moveToFirst()) {
           do {
       	 	sum_in_today = cur.getInt(0);
           } while (cur.moveToNext());
       }
        int sum_pay_today = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1' and time='"+today+"'";
        cur = db.rawQuery(sum_dbString, null);
        if (cur != null && cur.moveToFirst()) {
            do {
        	 	sum_pay_today = cur.getInt(0);
            } while (cur.moveToNext());
        }
		//tab
        RelativeLayout view_home = (RelativeLayout)inflater.inflate(R.layout.main_activity,null).findViewById(R.id.view_home);
        menu_more = (RelativeLayout) view_home.findViewById(R.id.menu_more);
		tabPager = (ViewPager) view_home.findViewById(R.id.tabPager);//左右滑动画布控件
		TabPay = (RelativeLayout)view_home.findViewById(R.id.tab_pay);
		TabRev =(RelativeLayout)view_home.findViewById(R.id.tab_rev);
		TabIou = (RelativeLayout)view_home.findViewById(R.id.tab_iou);
		tab1 = (TextView) view_home.findViewById(R.id.textView1);
		tab2 = (TextView) view_home.findViewById(R.id.textView2);
		tab3 = (TextView) view_home.findViewById(R.id.textView3);
		mTabImg = (ImageView)view_home.findViewById(R.id.img_tab_now);
		// The indicator is set to one third of the display width, matching one tab. On a display
		// 1080 pixels wide it is 360 pixels.
		Display currDisplay = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
		int displayWidth = currDisplay.getWidth();
		int width = displayWidth/3;
		//初始化要页面宽度一样
		ViewGroup.LayoutParams lp = mTabImg.getLayoutParams();
		lp.width=width;
		mTabImg.setLayoutParams(lp);
		// Tab headers jump to pages 0, 1 and 2; the page listener then slides the indicator to the
		// chosen tab.
		tabPager.setOnPageChangeListener(new MyOnPageChangeListener());
		TabPay.setOnClickListener(new MyOnClickListener(0));
		TabRev.setOnClickListener(new MyOnClickListener(1));
		TabIou.setOnClickListener(new MyOnClickListener(2));
		// The three pages are inflated here, before addpay and addrev run, because those methods
		// look up their lists inside tab_rev and tab_iou.
		tab_pay = inflater.inflate(R.layout.pay_tab, null);
		tab_rev = inflater.inflate(R.layout.rev_tab, null);
		tab_iou = inflater.inflate(R.layout.iou_tab, null);
		in_sum = (TextView) tab_pay.findViewById(R.id.in_sum);
		pay_sum = (TextView) tab_pay.findViewById(R.id.pay_sum);
		now_in_sum = (TextView) tab_pay.findViewById(R.id.now_in_sum);
		now_pay_sum = (TextView) tab_pay.findViewById(R.id.now_pay_sum);
		today_in_sum = (TextView) tab_pay.findViewById(R.id.today_in_sum);
		today_pay_sum = (TextView) tab_pay.findViewById(R.id.today_pay_sum);
		//填充ViewPager的数据适配器		
		final ArrayList<View> views = new ArrayList<View>();
		views.add(tab_pay);
		views.add(tab_rev);		
		views.add(tab_iou);
		

		// instantiateItem adds the page view itself to the pager and returns that same view as the
		// key, which is why isViewFromObject can compare by identity; destroyItem removes the view
		// kept at that position.
		PagerAdapter pagerAdapter = new PagerAdapter(){
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {		
				return arg0 == arg1;
			}
			
			@Override
			public int getCount() {
				return views.size();
			}
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView(views.get(position));
			}
			
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
			
		};
		tabPager.setAdapter(pagerAdapter);
		// The expense breakdown is placed on the second page and the income breakdown on the
		// third.
		addpay();
		addrev();
        // The host shows the new home screen; the totals are then written into the text views of
        // tab_pay, which is already part of it.
        view.removeAllViews();
        view.addView(view_home);
        // For incomes of 100 and 50 in all, the first line reads 累计收入：150元.
        in_sum.setText("累计收入："+sum_in+"元");
		pay_sum.setText("累计支出："+sum_pay+"元");
		now_in_sum.setText("本月收入："+sum_in_now+"元");
		now_pay_sum.setText("本月支出："+sum_pay_now+"元");
		today_in_sum.setText("今日收入："+sum_in_today+"元");
		today_pay_sum.setText("今日支出："+sum_pay_today+"元");
		// The add button opens Add for a result; if it returns code 1, onActivityResult rebuilds
		// this whole screen with fresh totals.
		menu_more.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
            	Intent intent = new Intent(MainActivity.this,Add.class);
            	startActivityForResult(intent, 100);
                    }

        });
    }
    //支出
    private void addpay(){
    	 // Builds the expense breakdown for the second home page. For each of eight expense type
    	 // codes, 10 to 70 and 8, it runs three sums: all time, today by exact time match and this
    	 // month by the nowmonth pattern. The all-time sums label the groups, the other two form
    	 // each group's children, and a final sum of all expenses fills sum_all.
    	 int sum_1 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '10'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_1 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         // Each sum is turned into text for the labels; with no matching records the label shows
         // 0.
         String sum_1s = String.valueOf(sum_1);
         int sum_today_1 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '10' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_1 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_1 = String.valueOf(sum_today_1);
          int sum_now_1 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '10' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_1 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_1 = String.valueOf(sum_now_1);
         int sum_2 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '20'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_2 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_2s = String.valueOf(sum_2);
         int sum_today_2 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '20' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_2 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_2 = String.valueOf(sum_today_2);
          int sum_now_2 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '20' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_2 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_2 = String.valueOf(sum_now_2);
         int sum_3 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '30'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_3 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_3s = String.valueOf(sum_3);
         int sum_today_3 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '30' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_3 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_3 = String.valueOf(sum_today_3);
          int sum_now_3 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '30' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_3 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_3 = String.valueOf(sum_now_3);
         int sum_4 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '40'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_4 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_4s = String.valueOf(sum_4);
         int sum_today_4 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '40' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_4 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_4 = String.valueOf(sum_today_4);
          int sum_now_4 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '40' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_4 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_4 = String.valueOf(sum_now_4);
         int sum_5 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '50'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_5 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_5s = String.valueOf(sum_5);
         int sum_today_5 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '50' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_5 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_5 = String.valueOf(sum_today_5);
          int sum_now_5 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '50' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_5 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_5 = String.valueOf(sum_now_5);
         int sum_6 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '60'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_6 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_6s = String.valueOf(sum_6);
         int sum_today_6 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '60' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_6 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_6 = String.valueOf(sum_today_6);
          int sum_now_6 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '60' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_6 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_6 = String.valueOf(sum_now_6);
         int sum_7 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '70'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_7 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_7s = String.valueOf(sum_7);
         int sum_today_7 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '70' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_7 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_7 = String.valueOf(sum_today_7);
          int sum_now_7 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '70' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_7 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_7 = String.valueOf(sum_now_7);
         int sum_8 = 0;
		 // The eighth expense group uses code 8, the same code the list screens map to the 其它
		 // label and the icon_qita image.
		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '8'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_8 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_8s = String.valueOf(sum_8);
         int sum_today_8 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '8' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_8 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_8 = String.valueOf(sum_today_8);
          int sum_now_8 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='1' and type = '8' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_8 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_8 = String.valueOf(sum_now_8);
         // Total of all expense records, shown above the list on the second page.
         int sum_pay = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='1'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_pay = cur.getInt(0);
             } while (cur.moveToNext());
         }
        // This local adapter shadows the SimpleAdapter field of the same name, so building it
        // leaves the field untouched.
        ExpandableListAdapter adapter = new BaseExpandableListAdapter() {  
			
            // generalsTypes, generals and logos are all indexed by group position, so the eight
            // entries in each must stay in the same order. Group 0, for example, pairs the code 10
            // totals with the ic_canyin image.
            private String[] generalsTypes = new String[] { "餐饮（累计消费："+sum_1s+"元）", "购物（累计消费："+sum_2s+"元）","交通（累计消费："+sum_3s+"元）", "娱乐（累计消费："+sum_4s+"元）","医疗（累计消费："+sum_5s+"元）", "教育（累计消费："+sum_6s+"元）","家居（累计消费："+sum_7s+"元）","其它（累计消费："+sum_8s+"元）"  };  
            // Each group has two children: index 0 is today's total and index 1 this month's
            // total.
            private String[][] generals = new String[][] {   
                    { "今日消费："+today_1+"元", "本月消费："+now_1+"元"},   
                    { "今日消费："+today_2+"元", "本月消费："+now_2+"元"}, 
                    { "今日消费："+today_3+"元", "本月消费："+now_3+"元"}, 
                    { "今日消费："+today_4+"元", "本月消费："+now_4+"元"}, 
                    { "今日消费："+today_5+"元", "本月消费："+now_5+"元"}, 
                    { "今日消费："+today_6+"元", "本月消费："+now_6+"元"}, 
                    { "今日消费："+today_7+"元", "本月消费："+now_7+"元"},
                    { "今日消费："+today_8+"元", "本月消费："+now_8+"元"}, 
                    }; 
            
            int[] logos = new int[] { R.drawable.ic_canyin, R.drawable.ic_gouwu, R.drawable.ic_jiaotong, R.drawable.ic_yule, R.drawable.ic_yiliao, R.drawable.ic_jiaoyv,R.drawable.ic_jiaju,R.drawable.icon_qita };  
            
            // Child text comes straight from generals at the given group and child position.
            public Object getChild(int groupPosition, int childPosition) {  
                return generals[groupPosition][childPosition];  
            }  
            
            // Ids equal positions; hasStableIds reports true, which holds because the arrays are
            // fixed once the adapter is built.
            public long getChildId(int groupPosition, int childPosition) {  
                return childPosition;  
            }  
            
            public int getChildrenCount(int groupPosition) {
                return generals[groupPosition].length;  
            }  
            
            // A row is inflated on each call and its text is set from getChild for that position.
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild,  
                    View convertView, ViewGroup parent) {  
                RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.pay_item, null).findViewById(R.id.lll);  
                TextView textView = (TextView)ll.findViewById(R.id.andtitle);  
                textView.setText(getChild(groupPosition, childPosition).toString());   
                return ll;  
            }  
            
             public Object getGroup(int groupPosition) {  
                     return generalsTypes[groupPosition];  
            }  
            
             public int getGroupCount() {  
                    return generalsTypes.length;
             }  
            
              public long getGroupId(int groupPosition) {  
                      return groupPosition;  
              }  
            
              // The group row shows the category image, the label with the all-time total, and an
              // arrow that points up when the group is expanded and down when it is collapsed.
              public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {  
                  RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.pay_group, null).findViewById(R.id.RelativeLayout1);  
                  ImageView logo = (ImageView)ll.findViewById(R.id.payimg);
                  logo.setImageResource(logos[groupPosition]);
                  TextView textView = (TextView)ll.findViewById(R.id.paytitle);  
                  textView.setText(getGroup(groupPosition).toString());   
                  ImageView parentImageViw = (ImageView)ll.findViewById(R.id.parentImageViw);  
                  if (isExpanded) {  
                	  parentImageViw.setBackgroundResource(R.drawable.ic_arrow_drop_up_grey600_48dp);   
                  } else {  
                      parentImageViw.setBackgroundResource(R.drawable.ic_arrow_drop_down_grey600_48dp);   
                  }  
                  
                  return ll;  
              }  
            
               public boolean isChildSelectable(int arg0, int arg1) {  
                        return true;   
               }  
            
              public boolean hasStableIds() {  
                       return true;   
               }  
        };  
				// The expense list lives on the second page. setGroupIndicator(null) hides the
				// default indicator, so only the arrow drawn in getGroupView marks the state.
				ExpandableListView expandableListView = (ExpandableListView) tab_rev.findViewById(R.id.rev_list);   
				TextView sum_all = (TextView) tab_rev.findViewById(R.id.sum_all);
				sum_all.setText(sum_pay+"元");
		       
		       expandableListView.setGroupIndicator(null);  
		       expandableListView.setAdapter(adapter);   
    }
    //收入
    private void addrev(){
    	// Builds the income breakdown in the same way as addpay, but with inout '0' and type codes
    	// 1 to 8. Each code gets its all-time, today and this-month sums, and the income total
    	// fills sum_all on the third home page.
    	int sum_1 = 0;
		 sum_dbString = "select SUM(money) from ht_account  where inout='0' and type = '1'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_1 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_1s = String.valueOf(sum_1);
         int sum_today_1 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '1' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_1 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_1 = String.valueOf(sum_today_1);
          int sum_now_1 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '1' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_1 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_1 = String.valueOf(sum_now_1);
         int sum_2 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '2'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_2 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_2s = String.valueOf(sum_2);
         int sum_today_2 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '2' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_2 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_2 = String.valueOf(sum_today_2);
          int sum_now_2 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '2' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_2 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_2 = String.valueOf(sum_now_2);
         int sum_3 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '3'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_3 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_3s = String.valueOf(sum_3);
         int sum_today_3 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '3' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_3 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_3 = String.valueOf(sum_today_3);
          int sum_now_3 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '3' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_3 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_3 = String.valueOf(sum_now_3);
         int sum_4 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '4'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_4 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_4s = String.valueOf(sum_4);
         int sum_today_4 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '4' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_4 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_4 = String.valueOf(sum_today_4);
          int sum_now_4 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '4' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_4 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_4 = String.valueOf(sum_now_4);
         int sum_5 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '5'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_5 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_5s = String.valueOf(sum_5);
         int sum_today_5 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '5' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_5 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_5 = String.valueOf(sum_today_5);
          int sum_now_5 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '5' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_5 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_5 = String.valueOf(sum_now_5);
         int sum_6 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '6'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_6 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_6s = String.valueOf(sum_6);
         int sum_today_6 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '6' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_6 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_6 = String.valueOf(sum_today_6);
          int sum_now_6 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '6' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_6 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_6 = String.valueOf(sum_now_6);
         int sum_7 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '7'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_7 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_7s = String.valueOf(sum_7);
         int sum_today_7 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '7' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_7 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_7 = String.valueOf(sum_today_7);
          int sum_now_7 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '7' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_7 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_7 = String.valueOf(sum_now_7);
         int sum_8 = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '8'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_8 = cur.getInt(0);
             } while (cur.moveToNext());
         }
         String sum_8s = String.valueOf(sum_8);
         int sum_today_8 = 0;
 		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '8' and time='"+today+"'";
          cur = db.rawQuery(sum_dbString, null);
          if (cur != null && cur.moveToFirst()) {
              do {
          	 	sum_today_8 = cur.getInt(0);
              } while (cur.moveToNext());
          }
          String today_8 = String.valueOf(sum_today_8);
          int sum_now_8 = 0;
  		 sum_dbString = "select SUM(money) from ht_account where inout='0' and type = '8' and time like '%"+nowmonth+"%'";
           cur = db.rawQuery(sum_dbString, null);
           if (cur != null && cur.moveToFirst()) {
               do {
           	 	sum_now_8 = cur.getInt(0);
               } while (cur.moveToNext());
           }
           String now_8 = String.valueOf(sum_now_8);
         int sum_in = 0;
		 sum_dbString = "select SUM(money) from ht_account where inout='0'";
         cur = db.rawQuery(sum_dbString, null);
         if (cur != null && cur.moveToFirst()) {
             do {
         	 	sum_in = cur.getInt(0);
             } while (cur.moveToNext());
         }
        // Shadows the adapter field; same structure as the expense adapter, with income labels and
        // icons.
        ExpandableListAdapter adapter = new BaseExpandableListAdapter() {  
			
            // Group position i holds the totals of type code i+1, so these arrays must stay in
            // code order from 1 to 8.
            private String[] generalsTypes = new String[] { "工资（累计收入："+sum_1s+"元）", "奖金（累计收入："+sum_2s+"元）","兼职（累计收入："+sum_3s+"元）", "补贴（累计收入："+sum_4s+"元）","生活费（累计收入："+sum_5s+"元）", "红包（累计收入："+sum_6s+"元）","自营收入（累计收入："+sum_7s+"元）","其它（累计收入："+sum_8s+"元）"  };  
            private String[][] generals = new String[][] {   
                    { "今日收入："+today_1+"元", "本月收入："+now_1+"元"},   
                    { "今日收入："+today_2+"元", "本月收入："+now_2+"元"}, 
                    { "今日收入："+today_3+"元", "本月收入："+now_3+"元"}, 
                    { "今日收入："+today_4+"元", "本月收入："+now_4+"元"}, 
                    { "今日收入："+today_5+"元", "本月收入："+now_5+"元"}, 
                    { "今日收入："+today_6+"元", "本月收入："+now_6+"元"}, 
                    { "今日收入："+today_7+"元", "本月收入："+now_7+"元"},
                    { "今日收入："+today_8+"元", "本月收入："+now_8+"元"}, 
                    }; 
            int[] logos = new int[] { R.drawable.icon_gongzi, R.drawable.icon_jiangjin, R.drawable.icon_jianzhi, R.drawable.icon_butie, R.drawable.icon_shenghuofei, R.drawable.icon_hongbao,R.drawable.icon_ziying,R.drawable.icon_qita };  
            
            public Object getChild(int groupPosition, int childPosition) {  
                return generals[groupPosition][childPosition];  
            }  
            
            public long getChildId(int groupPosition, int childPosition) {  
                return childPosition;  
            }  
            
            public int getChildrenCount(int groupPosition) {
                return generals[groupPosition].length;  
            }  
            
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild,  
                    View convertView, ViewGroup parent) {  
                RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.pay_item, null).findViewById(R.id.lll);  
                TextView textView = (TextView)ll.findViewById(R.id.andtitle);  
                textView.setText(getChild(groupPosition, childPosition).toString());   
                return ll;  
            }  
            
             public Object getGroup(int groupPosition) {  
                     return generalsTypes[groupPosition];  
            }  
            
             public int getGroupCount() {  
                    return generalsTypes.length;
             }  
            
              public long getGroupId(int groupPosition) {  
                      return groupPosition;  
              }  
            
              public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {  
            	  RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.pay_group, null).findViewById(R.id.RelativeLayout1);  
                  ImageView logo = (ImageView)ll.findViewById(R.id.payimg);
                  logo.setImageResource(logos[groupPosition]);
                  TextView textView = (TextView)ll.findViewById(R.id.paytitle);  
                  textView.setText(getGroup(groupPosition).toString());   
                  ImageView parentImageViw = (ImageView)ll.findViewById(R.id.parentImageViw);  
                  if (isExpanded) {  
                	  parentImageViw.setBackgroundResource(R.drawable.ic_arrow_drop_up_grey600_48dp);   
                  } else {  
                      parentImageViw.setBackgroundResource(R.drawable.ic_arrow_drop_down_grey600_48dp);   
                  }  
                  
                  return ll;  
              }  
            
               public boolean isChildSelectable(int arg0, int arg1) {  
                        return true;   
               }  
            
              public boolean hasStableIds() {  
                       return true;   
               }  
        };  
				// The income list lives on the third page, tab_iou, under the pay_list id.
				ExpandableListView expandableListView = (ExpandableListView) tab_iou.findViewById(R.id.pay_list);   
				TextView sum_all = (TextView) tab_iou.findViewById(R.id.sum_all);
				sum_all.setText(sum_in+"元");
		       
		       expandableListView.setGroupIndicator(null);  
		       expandableListView.setAdapter(adapter);   
    }
    //日历信息
    private void calender(){	

    	// Builds the date key from the year shown in the header, the month saved by
    	// setShowDateViewText and the day text set by clickDate. For 2015, month 3 and day 7 the
    	// key is 2015-3-7. Before changeDate has run, selectedMonth is null and is written into
    	// the key as the text null.
    	String where = showYearView.getText().toString()+"-"+selectedMonth+"-"+click_today.getText().toString();
    	//查询数据库显示详细条目
        List<Ht_account> listinfos = new ArrayList<Ht_account>();
        // Unlike the LIKE filters used for the month totals, this is exact equality on time, so only
        // records of that single day are listed.
        Cursor cursor = db.rawQuery("select * from ht_account where time='"+where+"' order by time desc", null);
            // Each row becomes an Ht_account. Columns are read by name, so their order in the
            // table does not matter.
            while (cursor.moveToNext()) {
                    listinfos.add(new Ht_account(cursor.getInt(cursor.getColumnIndex("_id")), 
                    cursor.getDouble(cursor.getColumnIndex("money")), 
                    cursor.getString(cursor.getColumnIndex("time")), 
                    cursor.getInt(cursor.getColumnIndex("type")), 
                    cursor.getInt(cursor.getColumnIndex("inout")), 
                    cursor.getString(cursor.getColumnIndex("mark")), 
                    cursor.getString(cursor.getColumnIndex("addtime"))
                    ));
            }
            // The cursor is closed once every row has been copied into the list.
            cursor.close();
        // Image and type arrays are sized to the row count and filled in query order.
        mListType = new String[listinfos.size()];
        mListImage = new String[listinfos.size()];
        int typeIndex = 0;
        // Codes 1 to 8 get income labels and icons, and 10 to 70 expense ones. Any other code
        // leaves the label empty and the image entry null.
        for (Ht_account ht_account : listinfos) {
                int typeCode = ht_account.getType();
                String type = "";
                // 定义类型
                if (typeCode == 1) {
                        type = "工资";
                        mListImage[typeIndex] = R.drawable.icon_gongzi+"";
                } else if (typeCode == 2) {
                        type = "奖金";
                        mListImage[typeIndex] = R.drawable.icon_jiangjin+"";
                } else if (typeCode == 3) {
                        type = "兼职";
                        mListImage[typeIndex] = R.drawable.icon_jianzhi+"";
                } else if (typeCode == 4) {
                        type = "补贴";
                        mListImage[typeIndex] = R.drawable.icon_butie+"";
                } else if (typeCode == 5) {
                        type = "生活费";
                        mListImage[typeIndex] = R.drawable.icon_shenghuofei+"";
                } else if (typeCode == 6) {
                        type = "红包";
                        mListImage[typeIndex] = R.drawable.icon_hongbao+"";
                } else if (typeCode == 7) {
                        type = "自营收入";
                        mListImage[typeIndex] = R.drawable.icon_ziying+"";
                } else if (typeCode == 8) {
                        type = "其它";
                        mListImage[typeIndex] = R.drawable.icon_qita+"";
                }else if (typeCode == 10) {
                    type = "餐饮";
                    mListImage[typeIndex] = R.drawable.ic_canyin+"";
                }else if (typeCode == 20) {
                    type = "购物";
                    mListImage[typeIndex] = R.drawable.ic_gouwu+"";
                }else if (typeCode == 30) {
                    type = "交通";
                    mListImage[typeIndex] = R.drawable.ic_jiaotong+"";
                }else if (typeCode == 40) {
                    type = "娱乐";
                    mListImage[typeIndex] = R.drawable.ic_yule+"";
                }else if (typeCode == 50) {
                    type = "医疗";
                    mListImage[typeIndex] = R.drawable.ic_yiliao+"";
                }else if (typeCode == 60) {
                    type = "教育";
                    mListImage[typeIndex] = R.drawable.ic_jiaoyv+"";
                }else if (typeCode == 70) {
                    type = "家居";
                    mListImage[typeIndex] = R.drawable.ic_jiaju+"";
                }
                

                mListType[typeIndex] = "" + type;
                typeIndex++;
        }
        
        // 定义列表
        mListMoney = new String[listinfos.size()];
        mListAddTime = new String[listinfos.size()];
        mListTitle = new String[listinfos.size()];
        mListInout = new String[listinfos.size()];
        int inoutIndex = 0;
        for (Ht_account ht_account : listinfos) {
                // For a money value of 25.0 the text is ￥ 25.0元 followed by spaces, because
                // String.valueOf prints a double with its decimal part.
                mListMoney[inoutIndex] = "￥ " + String.valueOf(ht_account.getMoney()) + "元     ";
                mListAddTime[inoutIndex] = ht_account.getAddtime();
                // The title is the record id followed by a dot, for example 42.; the click handler
                // cuts the id back out of it.
                mListTitle[inoutIndex] = ht_account.getid()+".";
                int inoutCode = ht_account.getInout();
                String inout = "";
                // 定义类型
                if (inoutCode == 0) {
                        inout = "收入";
                } else if (inoutCode == 1) {
                        inout = "支出";
                }
               
                mListInout[inoutIndex] = inout+"";
                inoutIndex++;
        }
        
        
	     // One map per row; its keys match the from-array of the SimpleAdapter below.
	     for( int i=0; i<inoutIndex; i++){
          Map<String, Object> item = new HashMap<String, Object>();
          item.put("image", mListImage[i]);
          item.put("type", mListType[i]);
          item.put("inout", mListInout[i]);
          item.put("money", mListMoney[i]);
          item.put("addtime", mListAddTime[i]);
          mData.add(item);
         }
	     // The image value is a resource id held as text; SimpleAdapter binds a string to an
	     // ImageView by first trying it as a resource id.
	     adapter = new SimpleAdapter(this, 
	                                              mData, R.layout.all_list,
	                                              new String[] {"image","type","inout", "money", "addtime" },
	                                              new int[] {R.id.image, R.id.type,R.id.inout,R.id.money, R.id.addtime });
	            
	    mListView.setAdapter(adapter);
	    // An empty result shows a long toast, and the list stays empty.
	    if(mListView.getCount()==0){
	    	Toast.makeText(MainActivity.this, "没有记录", Toast.LENGTH_LONG).show();
	    }
        // The handler reads mListTitle when the click happens, so it relies on that field still
        // matching the rows on screen. For a row titled 42. it sends id 42 to EditInOut2 under the
        // FLAG key, with request code 100.
        mListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                	String strInfo = MainActivity.this.mListTitle[position] + "";
                    String strid = strInfo.substring(0, strInfo.indexOf("."));
                    
                    Intent intent = new Intent(MainActivity.this,EditInOut2.class);
                    intent.putExtra(FLAG, strid);
                    MainActivity.this.startActivityForResult(intent, 100);
                }
            });
    	
    }
	//月份信息
    private void month(){
    	//列出这个月的记录
    	Time time = new Time("Asia/Shanghai");
		time.setToNow();
		int year = time.year;
		int month = time.month+1;
        // This method uses its own current date in GMT+8, shadowing the year and month fields, and
        // lists records whose time contains "year-month-", oldest first.
        String where = year+"-"+month+"-";
        
    	//查询数据库显示详细条目
        List<Ht_account> listinfos = new ArrayList<Ht_account>();
        // Records are taken in ascending order of their time text.
        Cursor cursor = db.rawQuery("select * from ht_account where time like '%"+where+"%' order by time asc", null);
            while (cursor.moveToNext()) {
                    listinfos.add(new Ht_account(cursor.getInt(cursor.getColumnIndex("_id")), 
                    cursor.getDouble(cursor.getColumnIndex("money")), 
                    cursor.getString(cursor.getColumnIndex("time")), 
                    cursor.getInt(cursor.getColumnIndex("type")), 
                    cursor.getInt(cursor.getColumnIndex("inout")), 
                    cursor.getString(cursor.getColumnIndex("mark")), 
                    cursor.getString(cursor.getColumnIndex("addtime"))
                    ));
            }
            cursor.close();
        mListType = new String[listinfos.size()];
        mListImage = new String[listinfos.size()];
        int typeIndex = 0;
        for (Ht_account ht_account : listinfos) {
                int typeCode = ht_account.getType();
                String type = "";
                // 定义类型
                if (typeCode == 1) {
                        type = "工资";
                        mListImage[typeIndex] = R.drawable.icon_gongzi+"";
                } else if (typeCode == 2) {
                        type = "奖金";
                        mListImage[typeIndex] = R.drawable.icon_jiangjin+"";
                } else if (typeCode == 3) {
                        type = "兼职";
                        mListImage[typeIndex] = R.drawable.icon_jianzhi+"";
                } else if (typeCode == 4) {
                        type = "补贴";
                        mListImage[typeIndex] = R.drawable.icon_butie+"";
                } else if (typeCode == 5) {
                        type = "生活费";
                        mListImage[typeIndex] = R.drawable.icon_shenghuofei+"";
                } else if (typeCode == 6) {
                        type = "红包";
                        mListImage[typeIndex] = R.drawable.icon_hongbao+"";
                } else if (typeCode == 7) {
                        type = "自营收入";
                        mListImage[typeIndex] = R.drawable.icon_ziying+"";
                } else if (typeCode == 8) {
                        type = "其它";
                        mListImage[typeIndex] = R.drawable.icon_qita+"";
                }else if (typeCode == 10) {
                    type = "餐饮";
                    mListImage[typeIndex] = R.drawable.ic_canyin+"";
                }else if (typeCode == 20) {
                    type = "购物";
                    mListImage[typeIndex] = R.drawable.ic_gouwu+"";
                }else if (typeCode == 30) {
                    type = "交通";
                    mListImage[typeIndex] = R.drawable.ic_jiaotong+"";
                }else if (typeCode == 40) {
                    type = "娱乐";
                    mListImage[typeIndex] = R.drawable.ic_yule+"";
                }else if (typeCode == 50) {
                    type = "医疗";
                    mListImage[typeIndex] = R.drawable.ic_yiliao+"";
                }else if (typeCode == 60) {
                    type = "教育";
                    mListImage[typeIndex] = R.drawable.ic_jiaoyv+"";
                }else if (typeCode == 70) {
                    type = "家居";
                    mListImage[typeIndex] = R.drawable.ic_jiaju+"";
                }
                

                mListType[typeIndex] = "" + type;
                typeIndex++;
        }
        
        // 定义列表
        mListMoney = new String[listinfos.size()];
        mListAddTime = new String[listinfos.size()];
        mListTitle = new String[listinfos.size()];
        mListInout = new String[listinfos.size()];
        int inoutIndex = 0;
        for (Ht_account ht_account : listinfos) {
                mListMoney[inoutIndex] = "￥ " + String.valueOf(ht_account.getMoney()) + "元     ";
                mListAddTime[inoutIndex] = ht_account.getAddtime();
                mListTitle[inoutIndex] = ht_account.getid()+".";
                int inoutCode = ht_account.getInout();
                String inout = "";
                // 定义类型
                if (inoutCode == 0) {
                        inout = "收入";
                } else if (inoutCode == 1) {
                        inout = "支出";
                }
               
                mListInout[inoutIndex] = inout+"";
                inoutIndex++;
        }
        
        
	     for( int i=0; i<inoutIndex; i++){
          Map<String, Object> item = new HashMap<String, Object>();
          item.put("image", mListImage[i]);
          item.put("type", mListType[i]);
          item.put("inout", mListInout[i]);
          item.put("money", mListMoney[i]);
          item.put("addtime", mListAddTime[i]);
          mData.add(item);
         }
	     adapter = new SimpleAdapter(this, 
	                                              mData, R.layout.all_list,
	                                              new String[] {"image","type","inout", "money", "addtime" },
	                                              new int[] {R.id.image, R.id.type,R.id.inout,R.id.money, R.id.addtime });
	            
	    // Fills allListView, so the spinner list screen must be showing. Row clicks here open
	    // EditInOut rather than EditInOut2.
	    allListView.setAdapter(adapter);
	    if(allListView.getCount()==0){
	    	Toast.makeText(MainActivity.this, "没有记录", Toast.LENGTH_LONG).show();
	    }
        allListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                	String strInfo = MainActivity.this.mListTitle[position] + "";
                    String strid = strInfo.substring(0, strInfo.indexOf("."));
                    
                    Intent intent = new Intent(MainActivity.this,EditInOut.class);
                    intent.putExtra(FLAG, strid);
                    MainActivity.this.startActivityForResult(intent, 100);
                }
            });
    	
    }
    
    //所有
    private void all(){
    	//查询数据库显示详细条目
        List<Ht_account> listinfos = new ArrayList<Ht_account>();
        // Runs for the spinner's second item and reads every record of ht_account with no date
        // filter.
        Cursor cursor = db.rawQuery("select * from ht_account order by time asc", null);
            while (cursor.moveToNext()) {
                    listinfos.add(new Ht_account(cursor.getInt(cursor.getColumnIndex("_id")), 
                    cursor.getDouble(cursor.getColumnIndex("money")), 
                    cursor.getString(cursor.getColumnIndex("time")), 
                    cursor.getInt(cursor.getColumnIndex("type")), 
                    cursor.getInt(cursor.getColumnIndex("inout")), 
                    cursor.getString(cursor.getColumnIndex("mark")), 
                    cursor.getString(cursor.getColumnIndex("addtime"))
                    ));
            }
            cursor.close();
        mListType = new String[listinfos.size()];
        mListImage = new String[listinfos.size()];
        int typeIndex = 0;
        for (Ht_account ht_account : listinfos) {
                int typeCode = ht_account.getType();
                String type = "";
                // 定义类型
                if (typeCode == 1) {
                        type = "工资";
                        mListImage[typeIndex] = R.drawable.icon_gongzi+"";
                } else if (typeCode == 2) {
                        type = "奖金";
                        mListImage[typeIndex] = R.drawable.icon_jiangjin+"";
                } else if (typeCode == 3) {
                        type = "兼职";
                        mListImage[typeIndex] = R.drawable.icon_jianzhi+"";
                } else if (typeCode == 4) {
                        type = "补贴";
                        mListImage[typeIndex] = R.drawable.icon_butie+"";
                } else if (typeCode == 5) {
                        type = "生活费";
                        mListImage[typeIndex] = R.drawable.icon_shenghuofei+"";
                } else if (typeCode == 6) {
                        type = "红包";
                        mListImage[typeIndex] = R.drawable.icon_hongbao+"";
                } else if (typeCode == 7) {
                        type = "自营收入";
                        mListImage[typeIndex] = R.drawable.icon_ziying+"";
                } else if (typeCode == 8) {
                        type = "其它";
                        mListImage[typeIndex] = R.drawable.icon_qita+"";
                }else if (typeCode == 10) {
                    type = "餐饮";
                    mListImage[typeIndex] = R.drawable.ic_canyin+"";
                }else if (typeCode == 20) {
                    type = "购物";
                    mListImage[typeIndex] = R.drawable.ic_gouwu+"";
                }else if (typeCode == 30) {
                    type = "交通";
                    mListImage[typeIndex] = R.drawable.ic_jiaotong+"";
                }else if (typeCode == 40) {
                    type = "娱乐";
                    mListImage[typeIndex] = R.drawable.ic_yule+"";
                }else if (typeCode == 50) {
                    type = "医疗";
                    mListImage[typeIndex] = R.drawable.ic_yiliao+"";
                }else if (typeCode == 60) {
                    type = "教育";
                    mListImage[typeIndex] = R.drawable.ic_jiaoyv+"";
                }else if (typeCode == 70) {
                    type = "家居";
                    mListImage[typeIndex] = R.drawable.ic_jiaju+"";
                }
                

                mListType[typeIndex] = "" + type;
                typeIndex++;
        }
        
        // 定义列表
        mListMoney = new String[listinfos.size()];
        mListAddTime = new String[listinfos.size()];
        mListTitle = new String[listinfos.size()];
        mListInout = new String[listinfos.size()];
        int inoutIndex = 0;
        for (Ht_account ht_account : listinfos) {
                mListMoney[inoutIndex] = "￥ " + String.valueOf(ht_account.getMoney()) + "元     ";
                mListAddTime[inoutIndex] = ht_account.getAddtime();
                mListTitle[inoutIndex] = ht_account.getid()+".";
                int inoutCode = ht_account.getInout();
                String inout = "";
                // 定义类型
                if (inoutCode == 0) {
                        inout = "收入";
                } else if (inoutCode == 1) {
                        inout = "支出";
                }
               
                mListInout[inoutIndex] = inout+"";
                inoutIndex++;
        }
        
        
	     for( int i=0; i<inoutIndex; i++){
          Map<String, Object> item = new HashMap<String, Object>();
          item.put("image", mListImage[i]);
          item.put("type", mListType[i]);
          item.put("inout", mListInout[i]);
          item.put("money", mListMoney[i]);
          item.put("addtime", mListAddTime[i]);
          mData.add(item);
         }
	     adapter = new SimpleAdapter(this, 
	                                              mData, R.layout.all_list,
	                                              new String[] {"image","type","inout", "money", "addtime" },
	                                              new int[] {R.id.image, R.id.type,R.id.inout,R.id.money, R.id.addtime });
	            
	    // The same adapter layout and keys as the day and month lists.
	    allListView.setAdapter(adapter);
	    if(allListView.getCount()==0){
	    	Toast.makeText(MainActivity.this, "没有记录", Toast.LENGTH_LONG).show();
	    }
        allListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                	String strInfo = MainActivity.this.mListTitle[position] + "";
                    String strid = strInfo.substring(0, strInfo.indexOf("."));
                    
                    Intent intent = new Intent(MainActivity.this,EditInOut.class);
                    intent.putExtra(FLAG, strid);
                    MainActivity.this.startActivityForResult(intent, 100);
                }
            });
    	
    }
    /**
     * Builds the loan list from ht_iou into allListView. It detaches the list and clears the
     * shared rows itself, so it works whichever path calls it.
     */
    private void iou_all() {
    	allListView.setAdapter(null);
		 mData.clear();
    	//读取所有查询条目到list<>中
        List<Ht_iou> listIous = new ArrayList<Ht_iou>();
        Cursor cursor = db.rawQuery("select * from ht_iou order by time asc" , null );
            while (cursor.moveToNext()) {
        		// Columns are read by name into Ht_iou in constructor order: id, time, one, money,
        		// jie, mark, status.
        		listIous.add(new Ht_iou(
        	/*id*/			cursor.getInt(cursor.getColumnIndex("_id")), 
        	/*time*/		cursor.getString(cursor.getColumnIndex("time")), 
        	/*one*/			cursor.getString(cursor.getColumnIndex("one")), 
        	/*money*/		cursor.getDouble(cursor.getColumnIndex("money")), 
        	/*jie*/			cursor.getString(cursor.getColumnIndex("jie")), 
        	/*mark*/		cursor.getString(cursor.getColumnIndex("mark")),
        	/*status*/		cursor.getString(cursor.getColumnIndex("status"))
        				));
            }
            cursor.close();
        
        // Three parallel arrays from one pass: the time, the money text such as 300.0元, and the
        // value of the one column.
        mListTime = new String[listIous.size()];
        mListMoney = new String[listIous.size()];
        mListName = new String[listIous.size()];
        int nameIndex = 0;
        for (Ht_iou tb_iou : listIous) {
        	mListTime[nameIndex] = tb_iou.getTime();
        	mListMoney[nameIndex] = tb_iou.getMoney()+"元";
        	mListName[nameIndex] = tb_iou.getOne();
                nameIndex++;
        }
        // Titles hold the id plus a dot, as in the account lists, so the click handler can cut the
        // id back out.
        mListTitle = new String[listIous.size()];
        int titleIndex = 0;
        for (Ht_iou tb_iou : listIous) {
        	mListTitle[titleIndex] = tb_iou.getid()+"."+"";
                titleIndex++;
        }
        mListType = new String[listIous.size()];
        int typeIndex = 0;
        for (Ht_iou tb_iou : listIous) {
                // jie is stored as text and parsed here. 0 shows 借出, 1 shows 借入, any other number
                // leaves the entry null, and non-numeric text makes parseInt throw
                // NumberFormatException.
                String jiede = tb_iou.getJie();
                int ijd = Integer.parseInt(jiede);
                String jd = null;
                if(ijd == 0){
                	jd = "借出";
                } else if (ijd == 1){
                	jd = "借入";
                }

                mListType[typeIndex] = jd;
                typeIndex++;
        }
        
	     // typeIndex equals the number of loans, so exactly one map is built per loan.
	     for( int i=0; i<typeIndex; i++){
           Map<String, Object> item = new HashMap<String, Object>();
           item.put("title", mListTitle[i]);
           item.put("time", mListTime[i]);
           item.put("name", mListName[i]);
     	   item.put("money", mListMoney[i]);
     	   item.put("type", mListType[i]);
           mData.add(item);
          }
	     // Keys map to views of iou_list: time to addtime, name to inout, money to money and type
	     // to type.
	     adapter = new SimpleAdapter(this, 
	                                              mData, R.layout.iou_list,
	                                              new String[] {"time","name","money", "type" },
	                                              new int[] {R.id.addtime, R.id.inout,R.id.money, R.id.type });
	            
	    allListView.setAdapter(adapter);
	    if(allListView.getCount()==0){
	    	Toast.makeText(MainActivity.this, "没有记录", Toast.LENGTH_LONG).show();
	    }
	    // Clicking a loan opens EditIou with its id; result code 8 rebuilds this list in
	    // onActivityResult.
	    allListView.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        	//从strInfo到strid
        	String strInfo = MainActivity.this.mListTitle[position] + "";
            String strid = strInfo.substring(0, strInfo.indexOf("."));
            
            Intent intent = new Intent(MainActivity.this,EditIou.class);
            intent.putExtra(FLAG, strid);
            MainActivity.this.startActivityForResult(intent, 100);
        }
    });

	}
    
	//侧滑
	@Override
	public void onNavigationDrawerItemSelected(int position) {
	}

    /**
     * Back is consumed here and never reaches the default handler, so leaving the app depends on
     * exitBy2Click.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitBy2Click(); // 调用双击退出函数
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inflates the main menu; returning true lets it be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // The first press sets the static isExit flag, shows a hint and schedules a Timer task
        // that clears the flag after 1000 ms. A second press while the flag is set ends the
        // process with System.exit(0). The task runs on the Timer's own thread.
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 1000); // 如果1秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            System.exit(0);
        }
    }

    /**
     * Fragment with a factory that stores the section number in its argument bundle under
     * ARG_SECTION_NUMBER.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The number goes into the arguments rather than a field, so it is kept in the bundle
            // that setArguments receives.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {
        }
    }
   
	//半透明状态栏高度
    public int getStatusBarHeight() {
        // Reads the platform's internal status_bar_height dimension by reflection. The field value
        // on com.android.internal.R$dimen is a resource id, which getDimensionPixelSize turns into
        // pixels. Any exception along the way is printed and 0 is returned, which leaves no top
        // padding.
        int result = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object obj = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(obj).toString());
            result = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //日历控件
    /**
     * 用于设置控件显示的日期（日历滑动时的日期）
     */
    public void setShowDateViewText(int year, int month, int day) {
        // Called from changeDate when the calendar page changes. It shows the year, puts the month
        // in the title and saves it in selectedMonth for calender. The week label comes from
        // DateUtil.getWeekDay(), not from the arguments.
        showYearView.setText(year + "");
        txtTitle.setText(month + "月");
        selectedMonth = month+"";
        showWeekView.setText(DateUtil.weekName[DateUtil.getWeekDay() - 1]);
    }

    @Override
    public void onMesureCellHeight(int cellSpace) {

    }

    /**
     * 单元格点击的回调方法
     *
     * @param date
     */
    @Override
    public void clickDate(CustomDate date) {
		// Stores the clicked date and shows its day number in click_today. calender reads that
		// text as the day part of its key, so a day tap changes the list only after the next
		// search tap.
		mClickDate = date;
        click_today.setText(date.day+"");
	}

    /**
     * 当触发月份改变时回调此方法
     *
     * @param date
     */
    @Override
    public void changeDate(CustomDate date) {
        // A page change only updates the header and selectedMonth; the list is not rebuilt here.
        setShowDateViewText(date.year, date.month, date.day);
    }
    
    
    private void initMySpinner(){
		 // Options come from the month_all array resource. Position 0 lists this month's records
		 // and position 1 all records; the listener keys on position.
		 ArrayAdapter<CharSequence> adapter = 		ArrayAdapter.createFromResource(this, R.array.month_all, R.layout.spinner);
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 spinner.setAdapter(adapter);
		 spinner.setPrompt("test");
		 spinner.setOnItemSelectedListener(new SpinnerOnSelectedListener());
	 }
    class SpinnerOnSelectedListener implements OnItemSelectedListener{
	     public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {	
	      // Each branch detaches the list and clears the shared rows before rebuilding, because
	      // month and all only append to mData. Positions beyond 1 do nothing.
	      selected =parent.getItemAtPosition(position).toString();	    
	      if( position == 0 ){
	    	  allListView.setAdapter(null);
	    	  mData.clear();
	    	  month();
	      } else if(position == 1){
	    	  allListView.setAdapter(null);
	    	  mData.clear();
	    	  all();
	      }
	    }
	         public void onNothingSelected(AdapterView<?> arg0){
	    }
	   }

    //跳转
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The result code picks what to refresh and the request code is not checked: 1 rebuilds
    	// the home screen, 2 the day list, 3 the spinner list, 9 the header name and 8 the loan
    	// screen.
    	if(1==resultCode){
            addtab();
        } else if(2 == resultCode){
        	// Code 2 reuses mListView and calender, so it expects the calendar screen to have been
        	// opened.
        	mListView.setAdapter(null);
			mData.clear();
			calender();
        } else if (3 == resultCode){
        	 allListView.setAdapter(null);
 			mData.clear();
 			// Installing the spinner adapter and listener again lets a selection rebuild the list.
 			initMySpinner();
        } else if(9 == resultCode){
			admin.setText(preferences.getString("admin",null));
		} else if(8 == resultCode){
			// Code 8 inflates the loan screen again, as the drawer's loan item does, but leaves
			// header visibility and the drawer highlight as they were.
			txtTitle.setText("借贷");
			LinearLayout all = (LinearLayout)inflater.inflate(R.layout.all, null).findViewById(R.id.all);		
        	allListView = (ListView) all.findViewById(R.id.ListView02);
			allListView.setAdapter(null);
        	mData.clear();
        	iou_all();
			view.removeAllViews();
			view.addView(all);
		}
    	super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Bound to a tab header with its page index; a tap switches the pager, which then fires
     * onPageSelected.
     */
    class MyOnClickListener implements View.OnClickListener{
		private int index = 0;
		public MyOnClickListener(int i){
			index = i;
		}
		public void onClick(View v) {
			tabPager.setCurrentItem(index);
		}
		
	}
	/**
	 * Slides the tab indicator to the selected page, starting from the offset of the page stored
	 * in lastPage.
	 */
	class MyOnPageChangeListener implements OnPageChangeListener{
		//当页面改变时
		public void onPageSelected(int arg0) {
			Animation animation = null;
			// Offsets are whole thirds of the display width; for 1080 pixels, one is 360 and two
			// is 720. Each TranslateAnimation runs from the previous tab's offset to the new one,
			// so going from page 0 to page 2 slides from 0 to 720.
			Display currDisplay = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
			int displayWidth = currDisplay.getWidth();
			int one = displayWidth/3; //设置水平动画平移大小
			int two = one*2;
		
			switch(arg0){
		//当页面变化为0时，平移动画X偏移量（fromXDelta）为：one、two--->0
			case 0:
				// lastPage holds the previous page. Each case covers the two other pages, and the
				// same page leaves animation null.
				if(lastPage == 1){
				  animation = new TranslateAnimation(one, 0, 0, 0);
			    }else if(lastPage ==2){
			      animation = new TranslateAnimation(two, 0, 0, 0);
			   }
			break;
			
			//当页面变化为1时，平移动画X偏移量（fromXDelta）为：two、0--->one
		case 1:
			if(lastPage == 2){
				animation = new TranslateAnimation(two, one, 0, 0);
			}else if(lastPage==0){
				animation = new TranslateAnimation(0, one, 0, 0);
			}
			break;
		//当页面变化为2时，平移动画X偏移量（fromXDelta）为：0、one--->two
		case 2:
			if(lastPage==0){
				animation=new TranslateAnimation(0, two, 0, 0);
				
			}else if (lastPage==1){
				animation=new TranslateAnimation(one, two, 0, 0);
			}
			break;
		}
			
		//保存上一页的位置
		lastPage = arg0; 
		// Without this check a null animation would be passed on when the page did not change.
		// setFillAfter keeps the indicator at the end offset once the animation finishes.
		if (animation != null) {
			//保持显示
			animation.setFillAfter(true); 
			mTabImg.startAnimation(animation); 
		}
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
