/*
 * Shows a fixed about page by loading a bundled HTML asset into a WebView under a set title, with
 * a back icon that leaves the screen. The activity registers with ExitApp while alive and reports
 * pause and resume to the analytics agent.
 */
package cn.mivarex.cbn123.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

public class SetAbout extends Activity{
	private ImageView back;
	private TextView title;
	private WebView web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		 ExitApp.add(this);
		 title = (TextView) findViewById(R.id.title);
		 title.setText("关于我们");
		 back = (ImageView) findViewById(R.id.back);
		 web = (WebView) findViewById(R.id.html);
		 web.loadUrl("file:///android_asset/about.html");
		 back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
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
