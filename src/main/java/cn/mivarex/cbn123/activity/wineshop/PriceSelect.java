/*
 * Lists fixed price ranges and returns the tapped one to the caller as a string with RESULT_OK,
 * then finishes at once. Leaving with back sets no result, so the caller gets RESULT_CANCELED and
 * no price extra.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.PriceSelectAdapter;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

/**
 * 选择价格范围: 以RESULT_OK返回price, 取值为"不限"、"200以下"、"a-b"或"1000以上"(WineshopSearch按这些形式解析)
 */
public class PriceSelect extends Activity {

	/**
	 * The adapter is built from this array. Entries must keep the text forms the caller parses, so
	 * relabeling one changes what the search receives.
	 */
	private String datas[] = new String[] { "不限", "200以下", "200-300", "300-500", "500-1000", "1000以上" };

	private PriceSelectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_select);
		ExitApp.add(this);

		((TextView) findViewById(R.id.price_selection_top)).setText("选择价格范围");
		// GONE rather than INVISIBLE, so the hidden bottom view takes no layout space.
		findViewById(R.id.price_selection_bottom).setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.price_listview);
		adapter = new PriceSelectAdapter(this, datas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The cast requires getItem to return a String; any other type throws
				// ClassCastException here.
				intent.putExtra("price", (String) adapter.getItem(position));
				setResult(Activity.RESULT_OK, intent);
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
