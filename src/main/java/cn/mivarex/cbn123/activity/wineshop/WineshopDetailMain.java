/*
 * Hosts the hotel detail screens as four tabs (room types, introduction, map, comments), each
 * running an embedded activity through the group's LocalActivityManager. Every tab gets its own
 * intent from getIntents, which copies the hotel object and the name, star, location, description
 * and phone extras from this activity's intent. The "flag" extra decides which tab opens first and
 * is drawn white. TabChangeListener then recolors all tab labels whenever the selection changes. A
 * top bar offers back, dialing the hotel's number and returning to MainActivity.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.MainActivity;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ;
import cn.mivarex.cbn123.tool.ExitApp;

public class WineshopDetailMain extends ActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wineshop_detail_main);
		ExitApp.add(this);
		// 获取一个TabHost的引用
		tabs = (TabHost) findViewById(R.id.tabhost);
		// 判断是哪个页面点进来的0是点击房型，1是点击介绍
		flag = this.getIntent().getIntExtra("flag", 0);
		// The no-argument setup is followed by the LocalActivityManager variant, which tabs whose
		// content is an intent need before addTab.
		tabs.setup(); // 初始化
		// 基于父类创建
		tabs.setup(this.getLocalActivityManager());
		back = (ImageView) findViewById(R.id.wineshop_detail_main_back);
		telphone = (ImageView) findViewById(R.id.wineshop_detail_main_telephone);
		home = (ImageView) findViewById(R.id.wineshop_detail_main_right);
		// 创建标卡,并加入到tabHost中
		if (flag == 0) {
			createTab("房型", getIntents(WineshopDetailRoom.class),
					Color.WHITE);
			createTab("简介", getIntents(WineshopDetailDesc.class), Color.GRAY);
			createTab("地图", getIntents(WineshopDetailMap.class), Color.GRAY);
			createTab("评论", getIntents(WineshopDetailComment.class), Color.GRAY);
			tabs.setCurrentTabByTag("房型");// 设置默认选中哪个
		} else {
			createTab("房型", getIntents(WineshopDetailRoom.class), Color.GRAY);
			createTab("简介", getIntents(WineshopDetailDesc.class), Color.WHITE);
			createTab("地图", getIntents(WineshopDetailMap.class), Color.GRAY);
			createTab("评论", getIntents(WineshopDetailComment.class), Color.GRAY);
			tabs.setCurrentTabByTag("简介");// 设置默认选中哪个
		}
		// 设置tab被选中时的状态
		tabs.getCurrentTabView().setBackgroundResource(
				R.drawable.tabbar_background_current);
		// The listener is attached after the default tab is chosen, so that tab's highlight comes
		// from the call just above, not from onTabChanged.
		tabs.setOnTabChangedListener(TabChangeListener);

		addListeners();
	}

	/**
	 * Relies on every tab indicator being a TextView, as createTabView builds them. For example,
	 * switching to the map tab (index 2) disables it and gives it the current background and white
	 * text. Tabs 0, 1 and 3 are reset to the normal background, gray text and enabled.
	 */
	public TabHost.OnTabChangeListener TabChangeListener = new TabHost.OnTabChangeListener() {
		// 当各选项卡发生变化时，改变背景
		@Override
		public void onTabChanged(String tabId) {
			int j = tabs.getTabWidget().getTabCount();
			TextView currentView = (TextView) tabs.getCurrentTabView(); // 获取当前的View

			for (int i = 0; i < j; i++) {
				{
					if (tabs.getCurrentTab() == i) {
						currentView.setEnabled(false); // 设置当前的View为false
						currentView
								.setBackgroundResource(R.drawable.tabbar_background_current);
						currentView.setTextColor(Color.WHITE);
					} else {
						if (tabs.getTabWidget().getChildTabViewAt(i) != null) {
							((TextView) tabs.getTabWidget().getChildTabViewAt(i))
									.setEnabled(true);
							tabs.getTabWidget().getChildTabViewAt(i)
									.setBackgroundResource(
											R.drawable.tabbar_background);
							((TextView) tabs.getTabWidget().getChildTabViewAt(i))
									.setTextColor(Color.GRAY);
						}
					}
				}

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	/**
	 * 创建分页标签
	 * 
	 * @param tag
	 *            标记
	 * @param intent
	 *            界面
	 */
	private void createTab(String tag, Intent intent, int color) {
		// The tag serves both as the indicator text and as the key for setCurrentTabByTag.
		tabs.addTab(tabs.newTabSpec(tag).setIndicator(createTabView(tag, color))
				.setContent(intent));
	}

	/**
	 * 创建标签的时候，要设计和用户界面的外观UI
	 * 
	 * @param text
	 */
	public View createTabView(String text, int color) {
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setTextColor(color);
		return tv;
	}

	private Intent getIntents(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		// Extras are read afresh from this activity's intent on each call, so all four tabs
		// receive the same values.
		HotelSingleAvailRQ detail = (HotelSingleAvailRQ) this.getIntent()
				.getSerializableExtra("wineshop");
		// 在显示详情页
		intent.putExtra("wineshop", detail);
		intent.putExtra("name", this.getIntent().getStringExtra("name"));
		intent.putExtra("star", this.getIntent().getStringExtra("star"));
		intent.putExtra("location", this.getIntent().getStringExtra("location"));
		intent.putExtra("desc", this.getIntent().getStringExtra("desc"));
		intent.putExtra("tel", this.getIntent().getStringExtra("tel"));
		return intent;
	}

	private TabHost tabs;

	private int flag;
	private Intent mainIntent;

	private ImageView back, telphone, home;

	private void addListeners() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WineshopDetailMain.this.onBackPressed();
			}
		});
		telphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tel = WineshopDetailMain.this.getIntent().getStringExtra("tel");
			    // ACTION_DIAL opens the dialer with the number filled in and does not place the
			    // call itself.
			    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));  
		        startActivity(intent);  
			}
		});
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts MainActivity without finishing this screen or setting intent flags.
				Intent intent = new Intent(WineshopDetailMain.this,
						MainActivity.class);
				WineshopDetailMain.this.startActivity(intent);
			}
		});

	}

	private Button countBtn;

	private TelephonyManager tm;
}
