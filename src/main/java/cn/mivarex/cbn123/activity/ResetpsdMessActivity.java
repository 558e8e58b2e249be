/*
 * Shows a notice after a password reset request; its only action returns to the login screen.
 */
package cn.mivarex.cbn123.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码: 密码已发送的提示
 */
public class ResetpsdMessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpwd_message);
		ExitApp.add(this);
		findViewById(R.id.button_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回到登录页(忘记密码页一并关闭)
				Intent intent = new Intent(ResetpsdMessActivity.this, LoginActivity.class);
				// CLEAR_TOP with SINGLE_TOP finishes every activity above an existing
				// LoginActivity and hands the intent to that instance instead of creating a new
				// one; if none is in the stack, a new one starts.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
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
