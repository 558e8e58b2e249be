/*
 * Shows the installed version name of this app under a titled header, with a back button that
 * simply finishes the activity.
 */
package cn.mivarex.cbn123.activity.setting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

/**
 * 版本信息：显示本应用的版本名。
 */
public class SetShowVersions extends Activity {
	private ImageView back;
	private TextView title;
	private TextView name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_versions);
		// Registered with ExitApp here and removed again in onDestroy.
		ExitApp.add(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("版本信息");
		back = (ImageView) findViewById(R.id.back);
		name = (TextView) findViewById(R.id.Vname);
		try {
			// Flags 0 request only the basic package info, which includes versionName; if the
			// lookup throws NameNotFoundException, the label keeps whatever text the layout gave
			// it.
			name.setText("当前版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
