/*
 * Lists the passengers saved for the customer in the "userInfo" extra and lets each one be
 * deleted. Loading and deleting run network calls on worker threads behind a shared progress
 * dialog. Each of those threads ends by posting message 0 with a freshly fetched list, which the
 * handler swaps into passList before redrawing. Adding goes to SetAddPassengerActivity for a
 * result, and a result code of 0 reloads the list. Deleting the passenger whose name equals the
 * stored default name clears the isdefaultPassenger flag.
 */
package cn.mivarex.cbn123.activity.setting;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.PassengerEdit;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditPassengerActivity extends  ListActivity{
	private TextView addp;
	private ImageView back;
	private ListView list;
	private Button editp;
	private PassengerAdapter adapter;
	private AlertDialog dialog;
	/**
	 * Starts empty, so the adapter shows no rows until the first load arrives. It is replaced
	 * whole, only on the UI thread, by handler message 0.
	 */
	private List<PassengerEdit> passList = new ArrayList<PassengerEdit>();
	private PassengerEdit paEd;
	private UserInfo user;
	static int index=0;
	PassengerEdit passenger;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_edit_passenger);
		ExitApp.add(this);
		initView();
		// Must be present, because loading and deleting both read user.getId().
		user =(UserInfo)getIntent().getSerializableExtra("userInfo");
		loadPassengers();
		// The adapter is assigned before onCreate returns, and message 0 can only be handled after
		// that, so notifyDataSetChanged always has an adapter.
		setListAdapter(adapter=new PassengerAdapter());
		addp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(EditPassengerActivity.this,
						SetAddPassengerActivity.class);
	     intent.putExtra("userInfo", user);
		 // Request code 0 is the one onActivityResult checks.
		 startActivityForResult(intent, 0);	
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EditPassengerActivity.this.finish();
				
			}
		});
		editp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EditPassengerActivity.this.finish();
			}
		});
	}
	private void initView(){
		editp=(Button)findViewById(R.id.editp);
		back=(ImageView)findViewById(R.id.back);
		addp=(TextView)findViewById(R.id.addp);
		list=(ListView)findViewById(R.id.list);
		dialog=MyWindow.getAlertDialog(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}
	private class PassengerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return passList.size();
		}
		@Override
		public Object getItem(int position) {
			return passList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position,  View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.set_delete_list_item, parent, false);
			    holder = new ViewHolder();
			    holder.name=(TextView)convertView.findViewById(R.id.name);
			    holder.btn=(Button)convertView.findViewById(R.id.deleted);
			    // getView sets a new listener on every call, replacing this one before the row is
			    // returned.
			    holder.btn.setOnClickListener(new View.OnClickListener(){

					public void onClick(View v) {
						MyWindow.dialogShow(dialog);
						new Thread(new Runnable() {
							public void run() {
							passenger=passList.get(position);							    
							SharedPreferences.Editor ed =Preferences.getPreferences(EditPassengerActivity.this);
							deletePassenger(EditPassengerActivity.this,String.valueOf(user.getId()),
									String.valueOf(passenger.getId()));
							// The list is fetched again after the delete, so the message carries
							// the server's state without the removed passenger.
							Message msg = handler.obtainMessage(0, PassengerList(EditPassengerActivity.this,String.valueOf(user.getId())));
							// The default passenger is matched by name only, against the stored
							// PassengerName.
							if(Preferences.getBoolean(EditPassengerActivity.this,"isdefaultPassenger")
									&&passenger.getName().equals(Preferences.getKey(EditPassengerActivity.this,"PassengerName"))){
							   	ed.putBoolean("isdefaultPassenger", false);		
							   	ed.commit();
							}
							
							handler.sendMessage(msg);
							}
						}).start();
					}
			    	
			    });
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			passenger=passList.get(position);		
			holder.name.setText(passenger.getName());
			// Re-bound on every call, so a recycled row deletes the passenger at its current
			// position, not the one it was first built for.
			holder.btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					MyWindow.dialogShow(dialog);
					new Thread(new Runnable() {
						public void run() {
						// Read from passList on the worker thread when clicked, using the position
						// captured for this row.
						PassengerEdit passenger=passList.get(position);
						SharedPreferences.Editor ed =Preferences.getPreferences(EditPassengerActivity.this);
						deletePassenger(EditPassengerActivity.this,String.valueOf(user.getId()),
								String.valueOf(passenger.getId()));
						Message msg = handler.obtainMessage(0, PassengerList(EditPassengerActivity.this,String.valueOf(user.getId())));
						if(Preferences.getBoolean(EditPassengerActivity.this,"isdefaultPassenger")
								&&passenger.getName().equals(Preferences.getKey(EditPassengerActivity.this,"PassengerName"))){
						   	ed.putBoolean("isdefaultPassenger", false);		
						   	ed.commit();
						}
						
						handler.sendMessage(msg);
						}
					}).start();
				}
		    	
		    });
			return convertView;
	}	

	}
	/**
	 * Runs on the UI thread. Code 0 takes the loaded list in obj as passList, redraws the rows and
	 * closes the dialog opened by the load or the delete click.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// obj must be the List<PassengerEdit> built by PassengerList, and the cast relies
				// on it.
				passList = (List<PassengerEdit>) msg.obj;
				adapter.notifyDataSetChanged();
				MyWindow.dialogClose(dialog);					
				break;
			}
		};
	};
	class ViewHolder {
		TextView name;
		Button btn;
	}
	/**
	 * 删除乘机人
	 */
	public PassengerEdit  deletePassenger(Context context,String id,String passId){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		 params.add(new BasicNameValuePair("loginId",TicketQueryActivity.loginId));
		 params.add(new BasicNameValuePair("sign",Tool.getSign(TicketQueryActivity.loginId,TicketQueryActivity.loginPWD)));
		 params.add(new BasicNameValuePair("passengerId",passId));
		 params.add(new BasicNameValuePair("customerId",id));
		 params.add(new BasicNameValuePair("msgFlag","deleted"));
		 return CBN123API.extPassengerEdit(context, params);
		
	}
	/**
	 * 获取乘机人列表
	 */
	public List<PassengerEdit> PassengerList(Context context,String id){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("extCustomerId", id));
		return CBN123API.extPassengerList(context, params);
	
      }
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		if (requestCode == 0) {
			// The list is reloaded only when the add screen returns code 0. Other codes keep the
			// current rows.
			if (resultCode == 0) {
				loadPassengers();
			}
		}
	}
	/**
	 * Reads the list on a worker thread behind the dialog; handler message 0 takes it.
	 */
	private void loadPassengers() {
		MyWindow.dialogShow(dialog);
		new Thread() {
			public void run() {
				handler.sendMessage(handler.obtainMessage(0, PassengerList(EditPassengerActivity.this, String.valueOf(user.getId()))));
			}
		}.start();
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
	// 友盟 页面统计
	}
}
