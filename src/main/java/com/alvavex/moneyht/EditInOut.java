/*
 * Shows a single account record, named by the "id" string extra of the launching intent, and lets
 * the user delete it. onCreate reads money, time, type, mark and the in/out flag through
 * AccountDAO, fills a one-row SimpleAdapter list, and sizes the collapsing header from dimension
 * resources plus the status bar height. setupListView adds a placeholder header and a scroll
 * listener that, on each scroll, turns getScrollY into a header offset, a logo move and scale done
 * by interpolate, and a title alpha set by setTitleAlpha. del asks for confirmation; confirming
 * deletes the record, returns delResult as the result code and finishes.
 */
package com.alvavex.moneyht;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alvavex.notboringactionbar.AlphaForegroundColorSpan;
import com.alvavex.sql.AccountDAO;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class EditInOut extends Activity {
		
	 private static final String TAG = "NoBoringActionBarActivity";
	 
	    /**
	     * Scratch rectangles refilled by getOnScreenRect on every scroll event rather than
	     * allocated each time; mRect1 holds the header logo bounds and mRect2 the target icon
	     * bounds.
	     */
	    private RectF mRect1 = new RectF();
	    private RectF mRect2 = new RectF();
	 
	   
	    private TypedValue mTypedValue = new TypedValue();
	 
	    private AlphaForegroundColorSpan mAlphaForegroundColorSpan;
	    private SpannableString mSpannableString;
	 
	    private int mActionBarHeight;

	 
	    private View mHeader;

	    private View mPlaceHolderView;
	    private AccelerateDecelerateInterpolator mSmoothInterpolator;
	    private ImageView mHeaderLogo;
	     
	    private ListView mListView;
	    private int mActionBarTitleColor;
	    private int mHeaderHeight;
	    /**
	     * Negative when the header is taller than mHeight: a 300 px header with mHeight 120 gives
	     * -180, so the header can slide up at most 180 px and 120 px stay visible.
	     */
	    private int mMinHeaderTranslation;

	    
	    /**
	     * Height that stays on screen when the header is fully collapsed: bar plus money area plus
	     * the status bar.
	     */
	    private int mHeight;
	    
	    SimpleAdapter adapter;
	    ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();

	    private TextView mMoney;
	    private TextView mTime;
	    
	    private int mYear;
	    private int mMonth;
	    private int mDay;
	    
	    private Menu menu; 
		private AccountDAO accountDAO;
		
		String strid;
		protected int delResult = 3; // 删除后的返回码，EditInOut2 为 2

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSmoothInterpolator = new AccelerateDecelerateInterpolator();
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
		// getStatusBarHeight returns 0 when its lookup fails, so mHeight and mMinHeaderTranslation
		// then leave out the status bar.
		mHeight = getResources().getDimensionPixelSize(R.dimen.bar)+getResources().getDimensionPixelSize(R.dimen.money)+getStatusBarHeight();
		mMinHeaderTranslation = -mHeaderHeight + mHeight;
		
		setContentView(R.layout.edit_inout);
		getActionBar().hide();

		
		// From KitKat the status bar is translucent and content draws beneath it; the frame's
		// padding is reset to zero for that layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { 
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
			FrameLayout ll=(FrameLayout) findViewById(R.id.framelayout); 
			ll.setPadding(0, 0, 0, 0);  
		}
			
		RelativeLayout bar=(RelativeLayout)findViewById(R.id.relativeLayout1);
		LayoutParams layoutParams = bar.getLayoutParams();
		// The bar is made taller by the status bar height so its own content sits below the status
		// bar area.
		layoutParams.height=getStatusBarHeight()+getResources().getDimensionPixelSize(R.dimen.bar);
		bar.setLayoutParams(layoutParams);
		
		mListView = (ListView) findViewById(R.id.info_listview);
		mHeader = findViewById(R.id.header);
		mHeaderLogo = (ImageView) findViewById(R.id.header_logo);
		mMoney =(TextView) findViewById(R.id.inout_money);
		mTime =(TextView) findViewById(R.id.inout_time);
		
		RelativeLayout menu_back = (RelativeLayout) findViewById(R.id.menu_back);
		RelativeLayout menu_del = (RelativeLayout) findViewById(R.id.menu_del);
		
		menu_back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
				finish();
			}
		});
		menu_del.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				del();
			}
		});
			
		mActionBarTitleColor = getResources().getColor(R.color.amber500);
	    mSpannableString = new SpannableString(getString(R.string.noboringactionbar_title));
	    mAlphaForegroundColorSpan = new AlphaForegroundColorSpan(mActionBarTitleColor);
	    
	    Intent intent=getIntent();
	    // getExtras() must not be null and "id" must hold an integer, or the parseInt calls below
	    // throw NumberFormatException.
	    strid=intent.getExtras().getString("id");
	    accountDAO = new AccountDAO(this);
	    
	    // The record is looked up again with a separate find call for each field read here and
	    // below.
	    String money=String.valueOf(accountDAO.find(Integer.parseInt(strid)).getMoney());
	    String time=(accountDAO.find(Integer.parseInt(strid)).getTime());
	    
	    int typeId=(accountDAO.find(Integer.parseInt(strid)).getType());
	    // Ids 1 to 8 and the multiples of 10 from 10 to 70 each pick a label, a small list icon
	    // and a larger header logo; any other id leaves type and timage as empty strings and the
	    // logo background unchanged.
	    String type="";
	    String timage="";
	    if (typeId == 1){
	    	type = "工资";
	    	
	    	// The drawable id is stored as a decimal string because SimpleAdapter, when binding a
	    	// String to an ImageView, first tries to parse it as a resource id.
	    	timage =R.drawable.icon_gongzi+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.icon_gongzi_);}
	    else if(typeId==2){
	    	type = "奖金";
	    	
	    	timage =R.drawable.icon_jiangjin+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.icon_jiangjin_);
	    }
	    else if(typeId==3){
	    	type = "兼职";
	    	
	    	timage =R.drawable.icon_jianzhi+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.icon_jianzhi_);
	    }
	    else if(typeId==4){
	    	type = "补贴";
	    	
	    	timage =R.drawable.icon_butie+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.icon_butie_);
	    }
	    else if(typeId==5){
	    	type = "生活费";
	    	
	    	timage =R.drawable.icon_shenghuofei+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.icon_shenghuofei_);
	    }
	    else if(typeId==6){
	    	type = "红包";
	    	
	    	timage =R.drawable.icon_hongbao+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.icon_hongbao_);
	    }
	    else if(typeId==7){
	    	type = "自营收入";
	    	
	    	timage =R.drawable.icon_ziying+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.icon_ziying_);
	    }
	    else if(typeId==8){
	    	type = "其它";
	    	
	    	timage =R.drawable.icon_qita+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.icon_qita_);
	    }
	    else if(typeId==10){
	    	type = "餐饮";
	    	
	    	timage =R.drawable.ic_canyin+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.ic_canyin_);
	    }
	    else if(typeId==20){
	    	type = "购物";
	    	
	    	timage =R.drawable.ic_gouwu+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.ic_houwu_);
	    }
	    else if(typeId==30){
	    	type = "交通";
	    	
	    	timage =R.drawable.ic_jiaotong+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.ic_jiaotong_);
	    }
	    else if(typeId==40){
	    	type = "娱乐";
	    	
	    	timage =R.drawable.ic_yule+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.ic_yule_);
	    }
	    else if(typeId==50){
	    	type = "医疗";
	    	
	    	timage =R.drawable.ic_yiliao+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.ic_yiliao_);
	    }
	    else if(typeId==60){
	    	type = "教育";
	    	
	    	timage =R.drawable.ic_jiaoyv+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.ic_jiaoyv_);
	    }
	    else if(typeId==70){
	    	type = "家居";
	    	
	    	timage =R.drawable.ic_jiaju+"";
	    	mHeaderLogo.setBackgroundResource(R.drawable.ic_jiaju_);
	    }
	    
	    String mark=(accountDAO.find(Integer.parseInt(strid)).getMark());
	    String inout;
	    String iimage;
	    // Flag 0 picks the first label and icon; every other value picks the second.
	    if (accountDAO.find(Integer.parseInt(strid)).getInout() == 0) {
			inout = "收入"; 
			iimage =R.drawable.ic_rev+"";}
		else {
			inout = "支出"; 
			iimage =R.drawable.ic_pay+"";}
	    
	    mMoney.setText(money);
	    mTime.setText(time);
	    
	    // One-element arrays, so the loop below builds exactly one row map for the list.
	    String[] info = { inout };  
	    String[] info_type = { type };  
	    String[] info_mark = { mark };
	    String[] info_timage = { timage };
	    String[] info_iimage = { iimage };
	   
	    
	    for (int i = 0; i < info.length; i++) {  
	        Map<String, Object> item = new HashMap<String, Object>();  
	        item.put("info", info[i]);  
	        item.put("info_type", info_type[i]);  
	        item.put("info_mark", info_mark[i]);  
	        item.put("info_timage", info_timage[i]);  
	        item.put("info_iimage", info_iimage[i]);  
	        mData.add(item);  
	    }  

	    // Keys bind by position to the view ids of the row layout: "info" to io_info,
	    // "info_timage" to timage, "info_iimage" to tinout, and so on.
	    adapter = new SimpleAdapter  
	            (this,mData, R.layout.info_inout,   
	            new String[] {"info", "info_type","info_mark","info_timage","info_iimage"},   
	            new int[] {R.id.io_info, R.id.io_type,R.id.io_mark,R.id.timage,R.id.tinout });  
	    mListView.setAdapter(adapter);  
	    
		setupActionBar();
		setupListView();
	}
	
	private void setupListView() {
		 // Inflated with the list as parent only for layout params; as the first list item it
		 // reserves space at the top, and getScrollY adds its height once it scrolls out.
		 mPlaceHolderView = getLayoutInflater().inflate(R.layout.view_header_placeholder, mListView, false);
		 mListView.addHeaderView(mPlaceHolderView);
		 mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			 @Override    
			 public void onScrollStateChanged(AbsListView view, int scrollState) {}       
			 @Override    
			 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {            
				 int scrollY = getScrollY();                            
				 // Follows the scroll until it reaches the limit: with scrollY 50 the header moves
				 // to -50; with scrollY 400 and limit -180 it stops at -180.
				 mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));                            
				 // 0 when unscrolled and 1 when fully collapsed; a translation of -90 with a limit
				 // of -180 gives 0.5, which the interpolator then eases before the logo moves.
				 float ratio = clamp(mHeader.getTranslationY() / mMinHeaderTranslation, 0.0f, 1.0f);
				 interpolate(mHeaderLogo, getActionBarIconView(), mSmoothInterpolator.getInterpolation(ratio));
				 // The title stays fully transparent until ratio reaches 0.8, then rises linearly:
				 // ratio 0.9 gives 5*0.9-4 = 0.5, ratio 1 gives 1.
				 setTitleAlpha(clamp(5.0F * ratio - 4.0F, 0.0F, 1.0F));                        
			 }     });     
		 }
	
	
	private void setTitleAlpha(float alpha) {
		mAlphaForegroundColorSpan.setAlpha(alpha);        
		// The span is set again over the whole string and the title reset, so the new alpha shows
		// in the displayed title.
		mSpannableString.setSpan(mAlphaForegroundColorSpan, 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
		getActionBar().setTitle(mSpannableString);    
		}
	 
	    /**
	     * Keeps value between min and max; clamp(1.3f, 0f, 1f) returns 1f and clamp(-0.2f, 0f, 1f)
	     * returns 0f.
	     */
	    public static float clamp(float value, float min, float max) {        
	    	return Math.max(Math.min(value, max), min);    
	    	}
	    
	    private void interpolate(View view1, View view2, float interpolation){
	    	getOnScreenRect(mRect1, view1);
	    	getOnScreenRect(mRect2, view2);
	    	// Scale goes linearly from 1 to the width ratio: a 200 px logo and a 50 px target with
	    	// interpolation 0.5 give 1 + 0.5*(0.25-1) = 0.625.
	    	float scaleX = 1.0F + interpolation * (mRect2.width() / mRect1.width() - 1.0F);
	    	float scaleY = 1.0F + interpolation * (mRect2.height() / mRect1.height() - 1.0F);
	    	// Sum of left and right edges halved is the center, so this is the interpolated
	    	// distance between the two centers; a center difference of 100 px at interpolation 0.5
	    	// moves the logo 50 px.
	    	float translationX = 0.5F * (interpolation * (mRect2.left + mRect2.right - mRect1.left - mRect1.right));
	    	float translationY = 0.5F * (interpolation * (mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom));
	    	view1.setTranslationX(translationX);
	    	// The header's current translation is subtracted, so the logo's final offset is the
	    	// interpolated center distance minus the header's shift.
	    	view1.setTranslationY(translationY - mHeader.getTranslationY());
	    	view1.setScaleX(scaleX);
	    	view1.setScaleY(scaleY);
	    	}
	 
	
	    private RectF getOnScreenRect(RectF rect, View view) {
	    	// getLeft, getTop, getRight and getBottom are layout positions in the parent and
	    	// ignore translation and scale, so these bounds do not change as interpolate moves the
	    	// logo.
	    	rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	    	return rect;
	    	}
	    
	    /**
	     * Estimates the list's scroll offset from its first visible child alone, treating every
	     * earlier position as that child's height; returns 0 when the list has no children.
	     */
	    public int getScrollY() {
	    int scrollY = 0;
	    View c = mListView.getChildAt(0);
	    	if (c != null) {
	    		int firstVisiblePosition = mListView.getFirstVisiblePosition();
	    		int top = c.getTop();
	    		int headerHeight = 0;
	    		
	    		if(firstVisiblePosition>=1) {
	    			headerHeight = mPlaceHolderView.getHeight();
	    			}
	    		// Example: first visible position 2, child top -30, child height 100, placeholder
	    		// height 400 gives 30 + 200 + 400 = 630.
	    		scrollY = -top + firstVisiblePosition * c.getHeight() + headerHeight;        
	    			}
	    	return scrollY;    
	    			}
	    
	    private void setupActionBar() {
	      getActionBar().setIcon(R.drawable.ic_transparent);
	     
	    }
	 
	   
	    private ImageView getActionBarIconView() {
	        return (ImageView) findViewById(R.id.imageView2);
	    }
	    
	    public int getStatusBarHeight() {
			int result = 0;
			try {
				// Reads the platform's internal status_bar_height dimension id by reflection; any
				// failure is printed and leaves the result at 0.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				result = getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return result;
		}
	    
	    protected void del() {
	    	 
			// The window content is set after show(), since the dialog creates its default content
			// when first shown and would otherwise replace the custom layout.
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
	        dlg.show();
	              
	        Window window = dlg.getWindow();
	        window.setContentView(R.layout.dialog_del);
	        		
	        Button ok= (Button)window.findViewById(R.id.btnSure);   			
	        ok.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					// Runs only on confirmation; cancel just closes the dialog and keeps the
					// record.
					accountDAO.detele(Integer.parseInt(strid));
					
					Toast.makeText(EditInOut.this, "删除成功！", Toast.LENGTH_SHORT).show();
					dlg.cancel();
					// The result code tells the starting activity that the record was removed; no
					// result Intent is attached.
					EditInOut.this.setResult(delResult,null);
					finish();
				}
			});
	        Button cancel = (Button)window.findViewById(R.id.btnCal);   	
	        cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dlg.cancel();			
				}
			});
		}
}
