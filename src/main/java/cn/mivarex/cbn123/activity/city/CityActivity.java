/*
 * Lets the user pick a city and returns its name to the calling activity as a result. onCreate
 * builds a list whose first row is a grid of fixed hot cities. refresh() loads the city list from
 * CityMgr using the search box text, and onCreate then maps each section letter to its first list
 * index for the side navigation view. A tap in the list or the grid sends the name back with a
 * result code equal to the request code read from the intent, while the back button returns code
 * 1. The adapter and the title logic both read the shared citys field, so each refresh swaps that
 * field and then notifies the adapter.
 */
package cn.mivarex.cbn123.activity.city;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.HotCityAdapter;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.mgr.CityMgr;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.view.NavigationView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class CityActivity extends ListActivity implements NavigationView.OnNavigationWordChangeListener {

	private ImageView back;
	private ImageButton searchBt;
	private ImageView deleted;
	
	public MyGridView grid;
	private HotCityAdapter gridAdapter;
	private EditText searchEt;
	public List<City> citys;

	public CityAdapter adapter;
	private TextView title;
	int request;
	public Context context;
	/**
	 * Hot cities shown in the header grid; grid positions index this array directly, so its order
	 * is the order shown.
	 */
	String[] strs = new String[] { "北京", "上海", "广州", "深圳", "成都", "杭州", "武汉",
			"西安", "重庆", "青岛", "长沙", "南京", "厦门", "昆明", "大连", "天津", "郑州",
			"三亚", "济南", "福州" };
	// 导航视图
	NavigationView navigationView;
	/**
	 * Maps a section title to the index in citys of its first city, plus the hot-city key mapped
	 * to -1 so that the one-row header offset lands on row 0.
	 */
	HashMap<String, Integer> wordAndIndex = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city1);
		// Static query state held in CityMgr is reset before the first refresh below reads it.
		CityMgr.selection = null;
		CityMgr.selectionArgs = null;

		title = (TextView) findViewById(R.id.title);
		title.setText("选择城市");

		back = (ImageView) findViewById(R.id.back);

		searchBt = (ImageButton) findViewById(R.id.city_selection_search);
		searchEt = (EditText) findViewById(R.id.text);
		deleted = (ImageView)findViewById(R.id.deletetd);
		
		// The hot-city grid lives in its own inflated layout added as a list header, which shifts
		// every city row down by one list position.
		View v = LayoutInflater.from(this).inflate(R.layout.city_list, null);
		grid = (MyGridView) v.findViewById(R.id.city_grid);
		gridAdapter = new HotCityAdapter(this, strs);
		grid.setAdapter(gridAdapter);
		getListView().addHeaderView(v);

		// 添加Activity
		ExitApp.add(CityActivity.this);
		// 接收上一Activity的请求值
		request = this.getIntent().getIntExtra("name", 0);

		// refresh() must run before the index loop below, since that loop reads citys.
		refresh();
		navigationView = (NavigationView) findViewById(R.id.navigation);
		navigationView.setOnNavigationWordChangeListener(this);

		searchEt.addTextChangedListener(new SearchChangeListener());

		// 计算导航词与列表项开始字母在列表中的位置
		wordAndIndex.clear();
		int size = citys.size();
		// Only the first index met for each title is kept; titles A, A, B at indexes 0, 1, 2 give
		// A→0 and B→2.
		for (int i = 0; i < size; i++) {
			String title = citys.get(i).getTitle();
			if (!wordAndIndex.containsKey(title)) {
				// The hot-city key is put again on each new title, but its value stays -1.
				wordAndIndex.put("热门", -1);
				wordAndIndex.put(title, i);
			}
		}

		// 列表与热门城市网格的点击事件分别处理
		getListView().setOnItemClickListener(new ItemListener());
		grid.setOnItemClickListener(new gridItemListener());

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CityActivity.this.onBackPressed();
			}
		});

		// 搜索按钮点击事件，点击后根据关键字进行查询
		searchBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 根据关键字进行查询
				refresh();
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Flag 0 closes the soft keyboard attached to the search box's window.
				imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);

			}
		});
		//清除关键字
		deleted.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires SearchChangeListener with an empty string, which hides
				// this icon and reloads the full list.
				searchEt.setText(null);
			}
		});
	}

	/**
	 * 根据当前关键字刷新数据源
	 */
	private void refresh() {
		// The trimmed keyword goes to CityMgr.find and its list replaces citys; since the adapter
		// reads citys on every call, notifying it is enough after the first time.
		citys = CityMgr.find(searchEt.getText().toString()
				.trim(), this);
		//如果adapter为空，则初始化adapter，不为空则刷新adapter
		if(adapter == null){
			setListAdapter(adapter = new CityAdapter());
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(CityActivity.this);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(CityActivity.this, TicketQueryActivity.class);
		// Result code 1 carries no city, which lets the caller tell a back press from a pick,
		// since a pick returns 0 or 2.
		CityActivity.this.setResult(1, intent);
		this.finish();
	}

	@Override
	public void onNavigationWordChange(String word) {
		// A word with no entry gives null and leaves the list where it is; "热门" gives -1 + 1 = 0,
		// the header row, and a letter whose first city is at index 5 selects list row 6.
		Integer index = wordAndIndex.get(word);
		if (index != null) {
			// 列表首项是热门城市头部，故位置加一
			getListView().setSelection(index + 1);
		}
	}

	/**
	 * 是否显示分类标题
	 * 
	 * @param city
	 * @param holder
	 * @param position
	 *            -- 一定要是当前视图的位置
	 */
	private void showTitle(City city, ViewHolder holder, int position,
			List<City> citys) {
		// A title shows only when its row starts a group: row 0 always shows it, and any later row
		// shows it only if the previous city's title differs, so titles B, B, C show at rows 0 and
		// 2. The position must be the index into citys.
		TextView title = holder.title;
		if (position == 0) {
			title.setVisibility(View.VISIBLE);
			title.setText(city.getTitle());

		} else {
			String lastTitle = citys.get(position - 1).getTitle();
			if (lastTitle.equals(city.getTitle())) {
				// Both branches set visibility because rows are recycled and may still carry the
				// previous row's state; GONE also frees the title's space.
				title.setVisibility(View.GONE);
			} else {
				title.setVisibility(View.VISIBLE);
				title.setText(city.getTitle());
			}
		}
	}

	/**
	 * 
	 * 城市适配器
	 * 
	 */
	public class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return citys.size();
		}

		@Override
		public Object getItem(int position) {
			return citys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated and its TextViews cached in a ViewHolder tag only when there
			// is no recycled view to reuse.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.city_list_item, parent, false);
				holder = new ViewHolder();

				holder.cityName = (TextView) convertView.findViewById(R.id.city);
				holder.title = (TextView) convertView.findViewById(R.id.title);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			City city = citys.get(position);

			holder.cityName.setText(city.getCityName());

			showTitle(city, holder, position, citys);

			return convertView;
		}

	}

	/**
	 * 
	 * 城市列表的item点击事件监听器
	 * 
	 */
	public class ItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The request code picks the result code; any value other than 0 or 2 makes taps do
			// nothing.
			switch (request) {
			case 0:
				// position - 1 skips the hot-city header, so list row 1 maps to citys index 0.
				String name = citys.get(position - 1).getCityName();
				Intent intent = new Intent();
				intent.putExtra("name", name);
				CityActivity.this.setResult(0, intent);
				CityActivity.this.finish();
				break;
			case 2:
				String cityName2 = citys.get(position - 1).getCityName();
				Intent intent1 = new Intent();
				intent1.putExtra("name", cityName2);
				CityActivity.this.setResult(2, intent1);
				CityActivity.this.finish();
				break;

			default:
				break;
			}

		}

	}

	class ViewHolder {
		public TextView cityName, title;
	}

	/**
	 * 
	 * 热门城市网格的item点击事件监听器
	 * 
	 */
	class gridItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Unlike the list, grid positions have no header offset, so position 0 is the first
			// entry of strs; refresh() reruns the query before finishing.
			switch (request) {
			case 0:
				// 将选择后的数据按照请求码传递给其它activity
				refresh();
				String name = strs[position];
				Intent intent = new Intent();
				intent.putExtra("name", name);
				CityActivity.this.setResult(0, intent);
				CityActivity.this.finish();
				break;
			case 2:
				refresh();
				String cityName2 = strs[position];
				Intent intent1 = new Intent();
				intent1.putExtra("name", cityName2);
				CityActivity.this.setResult(2, intent1);
				CityActivity.this.finish();
				break;
			default:
				break;

			}
		}

	}
	/**
	 * 监听搜索关键字的变化
	 * 关键字清空时恢复列表，否则显示清除图标
	 *
	 */
	private class SearchChangeListener implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every edit resets CityMgr's static query state; only an emptied box reloads the list
			// at once, while a new keyword waits for the search button.
			CityMgr.selectionArgs = null;
			CityMgr.selection = null;
			if (s.length() == 0) {
				// Resource 0 removes the background, hiding the clear icon while there is nothing
				// to clear.
				deleted.setBackgroundResource(0);
				refresh();
			}else{
				deleted.setBackgroundResource(R.drawable.compose_icon_delete);
			}
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause in onPause so that Umeng analytics sees when this
		// screen is shown.
		MobclickAgent.onResume(this);
	}
}
