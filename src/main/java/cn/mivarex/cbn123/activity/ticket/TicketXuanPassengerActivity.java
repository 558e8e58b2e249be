/*
 * Lets the user pick passengers from a checkbox list and hands the picks back to the calling
 * screen. Logged-in members get their list from a server request on a background thread; everyone
 * else gets a locally built list. Passengers added through the add-passenger screen are appended
 * to the list when that screen returns. The adapter's shared checkbox listener keeps the static
 * selection list in step with the rows. The confirm button reads that list, checks its size and
 * passenger-type mix, then returns it wrapped in a Passenger with result code 1.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.Passenger;
import cn.mivarex.cbn123.entity.PassengerEdit;
import cn.mivarex.cbn123.factory.LandMarkSearchRSFactory;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 选择常用乘机人
 */
public class TicketXuanPassengerActivity extends ListActivity  {
	private ImageView image_back;
	private TextView textView_addp, textView_null;  //添加联系人
	private Button button_addOK;
	SelectAdapter adapter;
	private List<PassengerEdit> list;
	/**
	 * Shared by the checkbox listener, getView and the confirm button; it is replaced by an empty
	 * list whenever a CheckListener is constructed, which happens once per adapter.
	 */
	private static ArrayList<PassengerEdit> selectedPassenger;  //预存选中乘机人
	private String loginId = TicketQueryActivity.loginId,
			id = "0";
	private ListView listView_selectPassenger;
	public Context context = this;
	String uId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuanze);
		ExitApp.add(this);
		initView();
		SharedPreferences preferences = context.getSharedPreferences(
				Preferences.resourceName, Context.MODE_PRIVATE);
		// Logged-in members load passengers under the stored user id; others get uId "0" and the
		// list from LandMarkSearchRSFactory.
		if(preferences.getBoolean("isLogined", false)){
			uId = Preferences.getKey(context, "userId");
			// The member's passengers are asked for off the main thread and added to the list
			// shown when they arrive.
			list = new ArrayList<PassengerEdit>();
			new Thread() {
				public void run() {
					final List<PassengerEdit> passengers = PassengerList(context,uId);
					runOnUiThread(new Runnable() {
						public void run() {
							list.addAll(passengers);
							adapter.notifyDataSetChanged();
						}
					});
				}
			}.start();
		}else{
			uId="0";
			list = LandMarkSearchRSFactory.findPassenger(context);
		}
		// Creating the adapter also creates its CheckListener, which starts the selection empty.
		setListAdapter(adapter = new SelectAdapter());
	}
	
	/**
	 * 判断所选乘机人类型是否一致（成人儿童不可混合预订）
	 */
	private static boolean judgePType(String typeString){
		boolean flag = true;
		String typestr[] = typeString.split(",");
		int pType[] =new int[typestr.length];
		for (int i = 0; i < typestr.length; i++) {
			pType[i] = Integer.parseInt(typestr[i]);
			// Only neighbouring entries are compared: for "1,1,2", at i=2 the difference is |2-1|
			// = 1, so the result is false, while "1,1" or "2,2" stay true.
			if(i>0&&Math.abs(pType[i]-pType[i-1])==1){
				flag = false;
				break;
			}
		}
		return flag;
	}

	public void initView() {
		button_addOK = (Button) findViewById(R.id.button_addOK);
		image_back = (ImageView) findViewById(R.id.back);
		textView_addp = (TextView) findViewById(R.id.addp);
		
		textView_addp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A value of -1 from Net.netType is treated as no connection; otherwise the add
				// screen opens with request code 11 and the current uId.
				int i = Net.netType(context);
				if(i!=-1){
					Intent i1 = new Intent(TicketXuanPassengerActivity.this,
							TicketAddPassenger.class);
					i1.putExtra("uId", uId);
					startActivityForResult(i1, 11);
				}else{
					Toast.makeText(context, "请检查网络连接", 500).show();
				}				
			}
		});

		button_addOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collects the passenger types, e.g. types 1, 1, 2 give "1,1,2" for judgePType.
				String passengerTypes = "";
				for (int i = 0; i < selectedPassenger.size(); i++) {
				int s=selectedPassenger.get(i).getType();
				
				if(i==selectedPassenger.size()-1)
				{
					passengerTypes=passengerTypes+s;
				}else
					passengerTypes=passengerTypes+s+",";
			}
			// More than nine picks are refused with a toast, and the screen stays open.
			if(selectedPassenger.size()>9){
					Toast.makeText(TicketXuanPassengerActivity.this, "一次最多只可选择9位乘机人", Toast.LENGTH_SHORT).show();
			}else{
				if(selectedPassenger!=null&&selectedPassenger.size()>0){
					if(judgePType(passengerTypes)){
						// A first passenger of type 2 only triggers a notice; the selection is
						// still returned below.
						if(selectedPassenger.get(0).getType()==2){
							Toast.makeText(TicketXuanPassengerActivity.this, "请先预订成人票后，再预订儿童票", Toast.LENGTH_SHORT).show();
						}
						// The selection travels inside a Passenger extra named "passenger" with
						// result code 1.
						Intent intent = new Intent(TicketXuanPassengerActivity.this,TicketNewFillOrderActivity.class);
						Passenger p = new Passenger();
						p.setPassenger(selectedPassenger);
						intent.putExtra("passenger", p);
						setResult(1, intent);
						finish();
					}else{
						Toast.makeText(TicketXuanPassengerActivity.this, "成人儿童请分开预订，乘客类型由第一个乘客决定", Toast.LENGTH_SHORT).show();
					}
				}else{
					// With no picks the screen closes without setting a result.
					finish();
				}
			}
		}
		});
		image_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				finish();
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Toggling the row's checkbox fires CheckListener, so tapping the row and tapping the box
		// update the selection the same way.
		CheckBox cf = (CheckBox) v.findViewById(R.id.checkBox);
		cf.toggle();
	}
	/**
	 * 返回联系人列表
	 */
	public List<PassengerEdit> PassengerList(Context context, String id) {
		// The request carries the login id, a sign built by Tool.getSign from the login id and
		// password, and the customer id whose passengers are listed.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(
				TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("extCustomerId", id));
		return CBN123API.extPassengerList(context, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only result code 11 for request 11 appends the returned passenger, and the new row
		// starts unchecked.
		if (requestCode == 11 && resultCode == 11) {
			list.add((PassengerEdit)data.getSerializableExtra("passenger"));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * CheckBox监听
	 *
	 */
	private class CheckListener implements CompoundButton.OnCheckedChangeListener {
		public CheckListener() {
			selectedPassenger = new ArrayList<PassengerEdit>();
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			PassengerEdit passenger = (PassengerEdit) buttonView.getTag();
			if (isChecked) {
				// The contains check keeps a passenger from being added twice when a recycled row
				// is re-checked in getView for someone already selected.
				if (!selectedPassenger.contains(passenger)) {
					selectedPassenger.add(passenger);
				}
			} else {
					selectedPassenger.remove(passenger);
			}
		}
	}

	/**
	 * 选中列表 
	 * 
	 */
	private class SelectAdapter extends BaseAdapter {
		/**
		 * One listener serves every row's checkbox and identifies the passenger by the checkbox
		 * tag.
		 */
		CheckListener listener = new CheckListener();

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView name;
			TextView type;  //成人还是儿童
			CheckBox checkBox;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.flight_passenger_item, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.textView);
				holder.type = (TextView) convertView.findViewById(R.id.textViewType);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox);
				holder.checkBox.setOnCheckedChangeListener(listener);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PassengerEdit passenger = list.get(position);
			holder.name.setText(passenger.getName());
			if(passenger.getType()==1)
			{
				holder.type.setText("成人");
			}
			else if(passenger.getType()==2)
			{
				holder.type.setText("儿童");
			}

			// The tag must be set before setChecked, because on a recycled row setChecked can fire
			// the listener, which then has to see this row's passenger and not the previous one.
			holder.checkBox.setTag(passenger);
			holder.checkBox.setChecked(selectedPassenger
					.contains(passenger));
			return convertView;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with ExitApp.add in onCreate.
		ExitApp.remove(this);
	}

	@Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics session tracking, paired with the onResume call below.
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
