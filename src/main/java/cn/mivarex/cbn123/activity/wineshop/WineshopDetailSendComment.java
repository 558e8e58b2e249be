/*
 * Displays the comment layout and wires only its title-left view to the normal back behavior,
 * which finishes the screen. The registration made in onCreate is undone in onDestroy, and the
 * analytics pause and resume calls are paired.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

/**
 * 发表评论页面(接口中没有评论请求, 只有此页面本身)
 */
public class WineshopDetailSendComment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wineshop_query_comment);
		ExitApp.add(this);
		findViewById(R.id.wineshop__tittle_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The outer-class prefix makes it explicit that the activity's back handling runs.
				WineshopDetailSendComment.this.onBackPressed();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
