/*
 * Home screen that routes each tile to another screen. onCreate makes this activity the single
 * click listener for six views, and onClick maps the clicked view's id to an activity class and
 * starts it. onResume relabels the login entry from the stored isLogined flag on every return. The
 * analytics calls in onResume and onPause are paired for each visible period.
 */
package cn.mivarex.cbn123.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.orders.OrderMgr;
import cn.mivarex.cbn123.activity.setting.SettingActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.activity.wineshop.WineshopSearch;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Preferences;

import com.umeng.analytics.MobclickAgent;

/**
 * 首页: 机票、酒店、订单、设置、分享、登录
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Kept as a field, unlike the other tiles, because onResume rewrites its text.
	 */
	private TextView login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Paired with ExitApp.remove in onDestroy.
		ExitApp.add(this);
		findViewById(R.id.main_ticket).setOnClickListener(this);
		findViewById(R.id.main_hotel).setOnClickListener(this);
		findViewById(R.id.main_order).setOnClickListener(this);
		findViewById(R.id.main_setting).setOnClickListener(this);
		findViewById(R.id.main_share).setOnClickListener(this);
		login = (TextView) findViewById(R.id.main_login);
		login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> target = null;
		// An id not listed in the switch leaves target null, so nothing is started.
		switch (v.getId()) {
		case R.id.main_ticket:
			target = TicketQueryActivity.class;
			break;
		case R.id.main_hotel:
			target = WineshopSearch.class;
			break;
		case R.id.main_order:
			target = OrderMgr.class;
			break;
		case R.id.main_setting:
			target = SettingActivity.class;
			break;
		case R.id.main_share:
			target = ShareActivity.class;
			break;
		case R.id.main_login:
			target = LoginActivity.class;
			break;
		}
		if (target != null) {
			startActivity(new Intent(this, target));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 已登录时登录入口用于切换帐号
		login.setText(Preferences.getBoolean(this, "isLogined") ? "切换帐号" : "登录");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}
}
