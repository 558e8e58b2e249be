/*
 * Collects one free-text location and hands it back to the caller. Confirm returns the trimmed
 * text with RESULT_OK. Cancel closes without setting a result, so the caller receives
 * RESULT_CANCELED and no content extra.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

/**
 * 输入位置(地标、商圈或地址): 确定时以RESULT_OK返回content, 取消时直接关闭
 */
public class LocationSearch extends Activity {

	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_search);
		ExitApp.add(this);

		editText = (EditText) findViewById(R.id.location_selection_edittext);
		findViewById(R.id.location_selection_sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Because of the trim, input made only of spaces comes back as an empty string
				// rather than null, so callers must test for emptiness.
				intent.putExtra("content", editText.getText().toString().trim());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		findViewById(R.id.location_selection_cancel).setOnClickListener(new View.OnClickListener() {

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
		// Paired with the onResume call below, so each visible period is reported to the analytics
		// agent as one session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
