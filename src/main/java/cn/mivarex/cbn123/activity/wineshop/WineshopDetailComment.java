/*
 * Lists comments for a hotel using fixed sample rows, with a button that opens the screen for
 * writing a new comment. onCreate must call initDatas before initViews, because the adapter is
 * built from the list that initDatas fills. addListeners comes last since it needs the button that
 * initViews finds.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.WineshopDetailCommentAdapter;
import cn.mivarex.cbn123.entity.WineshopList;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WineshopDetailComment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wineshop_detail_comment);
		ExitApp.add(this);
		// 静态测试数据
		initDatas();
		initViews();
		addListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private void initDatas() {
		// Builds ten identical WineshopList rows; only the long room text and the "16:24" value
		// are set, and the other fields are empty strings.
		list = new ArrayList<WineshopList>();
		for (int i = 0; i < 10; i++) {
			WineshopList list1 = new WineshopList(
					"",
					"高级大床房高级大床房高级大床房高级大床房高级大床房高级大床房高级大床房高级大床房高级大床房",
					"", "16:24", "");
			list.add(list1);
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.wineshop_detail_comment_list);
		commentBtn = (Button) findViewById(R.id.wineshop_detail_room_bookbtn);
		adapter = new WineshopDetailCommentAdapter(this, list);
		listView.setAdapter(adapter);
	}

	private void addListeners() {
		commentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts WineshopDetailSendComment without extras; this screen is not finished, so
				// it stays in the back stack beneath it.
				Intent intent = new Intent(v.getContext(),
						WineshopDetailSendComment.class);
				startActivity(intent);
			}
		});
	}

	private List<WineshopList> list;

	private WineshopDetailCommentAdapter adapter;

	private ListView listView;

	private Button commentBtn;

	private ImageButton left, right;

	private LinearLayout price, selection;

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
