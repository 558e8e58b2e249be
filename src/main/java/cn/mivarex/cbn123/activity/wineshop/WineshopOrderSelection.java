/*
 * A filter screen for a hotel search. Star and brand are picked in `RoomSelect` sub-activities,
 * location is typed, and a landmark is chosen from a spinner. On creation a worker thread loads
 * landmarks for the intent's "fromCode" city, first from the local `LandMarkSearchRSFactory` store
 * and, when that is empty, from a remote request whose results are then stored. The list is handed
 * to the UI thread to fill the spinner. Confirming returns star, location and the landmark name to
 * the caller as the activity result.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.api.CBN123NewAPI;
import cn.mivarex.cbn123.api.Hotel;
import cn.mivarex.cbn123.entity.LandMarkSearchRS;
import cn.mivarex.cbn123.factory.LandMarkSearchRSFactory;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WineshopOrderSelection extends Activity implements Runnable{
	private ImageButton back;
	private Button btnYes,btnDefault;
	private RelativeLayout relStar,relLocation,relBrand;
	private TextView textStar, textBrand;
	private EditText textLocation;
	/**
	 * Holds the landmark name picked in the spinner; it is reset to this same default text by the
	 * reset button.
	 */
	private String spinnerText="不限";
	private String fromCode,timeStamp;
	private Spinner spinner;
	/**
	 * `searchRSs` backs the adapter and is null until the handler receives the landmark list.
	 */
	private SpinnerAdapter adapter;
	private List<LandMarkSearchRS> searchRSs;

	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_selection);
		ExitApp.add(this);
		
		initViews();
		addListeners();
		
		// The dialog stays open until the handler gets message 1 from `run`.
		MyWindow.dialogShow(dialog);
		new Thread(this).start();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private void initViews() {
		dialog = MyWindow.getAlertDialog(this);
		
		fromCode = getIntent().getStringExtra("fromCode");
		// Captured once when the screen opens, and used only as the timestamp of the remote
		// landmark request.
		timeStamp=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		
		btnYes = (Button) this.findViewById(R.id.order_selection_yesbtn);
		back = (ImageButton) findViewById(R.id.wineshop_query_selection_left);
		btnDefault = (Button) findViewById(R.id.wineshop_query_selection_default);
		
		relStar = (RelativeLayout) findViewById(R.id.wineshop_query_selection_rel1);
		relLocation = (RelativeLayout) findViewById(R.id.wineshop_query_selection_rel2);
		relBrand = (RelativeLayout) findViewById(R.id.wineshop_query_selection_rel3);
		
		textStar = (TextView) findViewById(R.id.wineshop_query_selection_star);
		textLocation = (EditText) findViewById(R.id.wineshop_query_selection_location);
		textBrand = (TextView) findViewById(R.id.wineshop_query_selection_brand);
		
		spinner = (Spinner) this.findViewById(R.id.wineshop_query_spinner);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Spinner positions index straight into `searchRSs`, whose first entry has an
					// empty name, so picking position 0 sets the text to "". The catch covers a
					// null list or an out-of-range position.
					spinnerText= searchRSs.get(position).getLandMarkName();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void addListeners() {
		btnYes.setOnClickListener(onClickListener);
		back.setOnClickListener(onClickListener);
		btnDefault.setOnClickListener(onClickListener);
		relStar.setOnClickListener(onClickListener);
		relLocation.setOnClickListener(onClickListener);
		relBrand.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.wineshop_query_selection_default:
				textStar.setText("不限");
				textBrand.setText("不限");
				textLocation.setText("");
				spinnerText="不限";
				// Moves the spinner back to the blank first entry.
				spinner.setSelection(0);
				break;
			case R.id.wineshop_query_selection_rel1:
				Intent intent1 = new Intent(v.getContext(), RoomSelect.class);
				intent1.putExtra("rel1", 3);
				// Request codes 3 and 5 match the branches in `onActivityResult`, which read the
				// extras "rel1" and "rel3" respectively.
				startActivityForResult(intent1, 3);
				break;
			case R.id.wineshop_query_selection_rel3:
				Intent intent3 = new Intent(v.getContext(), RoomSelect.class);
				intent3.putExtra("rel3", 5);
				startActivityForResult(intent3, 5);
				break;
			case R.id.order_selection_yesbtn:
				Intent intent = new Intent();
				intent.putExtra("star", textStar.getText().toString());
				intent.putExtra("location", textLocation.getText().toString());
				intent.putExtra("spinnerText", spinnerText);
				System.out.println("======================="+textStar.getText().toString()+":"+textLocation.getText().toString()+":"+spinnerText);
				// The reply carries three extras; the caller receives them only through
				// `RESULT_OK`.
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case R.id.wineshop_query_selection_left:
				onBackPressed();
			}
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 星级
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String rel1 = data.getStringExtra("rel1");
				textStar.setText(rel1);
			}
		}
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String rel2 = data.getStringExtra("rel2");
				textLocation.setText(rel2);
			}
		}
		// 品牌
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String rel3 = data.getStringExtra("rel3");
				textBrand.setText(rel3);
			}
		}
	}
	
	@Override
	public void run() {
		// Runs on the worker thread. Locally stored landmarks are used when at least one exists;
		// otherwise the remote list is fetched and each entry is inserted, so later visits for the
		// same city read from the store.
		List<LandMarkSearchRS> rss = LandMarkSearchRSFactory.findByCityCode(this, fromCode);
		if(rss==null || rss.size()<1){
			List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
			requestParam.add(new BasicNameValuePair("request", Hotel.requestLandMarkSearchRQ(fromCode, timeStamp, "YOUR_OFFICE_ID", "YOUR_AGENT_ID", "YOUR_PASSWORD")));
			List<LandMarkSearchRS> list=CBN123NewAPI.postLandMarkSearchRQ(this, requestParam);
			
			for (int i = 0; i < list.size(); i++) {
				LandMarkSearchRSFactory.insert(this, list.get(i));
			}
			rss=list;
		}
		
		// The list is passed to the main thread, because the spinner may only be changed there.
		handler.sendMessage(handler.obtainMessage(1, rss));
	}

	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				MyWindow.dialogClose(dialog);
				// A fresh list with a blank entry first is built on each load, so position n in
				// the spinner is index n here and position 0 means no landmark.
				searchRSs=new ArrayList<LandMarkSearchRS>();
				LandMarkSearchRS rs=new LandMarkSearchRS();
				rs.setLandMarkName("");
				searchRSs.add(rs);
				searchRSs.addAll((List<LandMarkSearchRS>)msg.obj);
				// A new adapter replaces the old one, so the spinner shows the latest list.
				adapter = new SpinnerAdapter(WineshopOrderSelection.this, searchRSs);
				spinner.setAdapter(adapter);
				break;
			}
		}
	};
	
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
	
	/** 适配器 **/
	class SpinnerAdapter extends BaseAdapter {

		private List<LandMarkSearchRS> list;
		private Context context;
		
		public SpinnerAdapter(Context context,List<LandMarkSearchRS> list) {
			this.context=context;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call, and `convertView` is not reused. The
			// `spinner_text` layout's root must be a `TextView` for the cast on the next line to
			// work.
			LandMarkSearchRS info=list.get(position);
			View view = LayoutInflater.from(context).inflate(R.layout.spinner_text, null);

			TextView name = (TextView) view;
			name.setText(info.getLandMarkName());
			
			return name;
		}

	}
}
