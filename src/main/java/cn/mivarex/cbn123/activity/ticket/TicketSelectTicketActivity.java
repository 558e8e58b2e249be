/*
 * Lets the user pick how the ticket itinerary is delivered and returns that choice to the calling
 * activity. The radio group shows one of three panels and sets deliverType: 9 for the default
 * option with a fixed notice, 0 for an airport counter, and 1 for mail. The counter option queries
 * the server on a worker thread, and the Handler then applies the first counter's address or shows
 * a toast. The save button builds addressInfo for the current mode and finishes with RESULT_OK.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.api.CBN123NewAPI;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TicketSelectTicketActivity extends Activity{
	/**
	 * Delivery mode returned to the caller: 9 matches radio_1 and is the starting state, 0 is set
	 * only by handler message 4, and 1 matches radio_3; save reads it to choose which extras to
	 * put.
	 */
	private int deliverType=9;
	private String addressInfo="";
	/**
	 * Filled only by handler message 4 from the first entry's "address" key, and stays empty until
	 * a counter lookup succeeds.
	 */
	private String addressInfo1="";//各机场代理处返回的取票地址
	private String addressInfo2="";
	
	private TextView text_quAddress, text_radio1;
	private EditText editText_name, editText_postalCode, editText_address;
	private LinearLayout ll_radio3;
	private RelativeLayout rl_radio2;
	private RadioGroup radioGroup;
	private RadioButton radio_1, radio_2, radio_3;
	private Button saveBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_ticket);
		// Must run before the listeners below are attached, since they and the handler use the
		// views it looks up.
		findView();
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each branch shows one panel and hides the others, except radio_2, whose panel
				// switch waits for handler message 4.
				if(checkedId==radio_1.getId()){
					text_radio1.setVisibility(View.VISIBLE);
					rl_radio2.setVisibility(View.GONE);
					ll_radio3.setVisibility(View.GONE);
					deliverType = 9;
				}else if (checkedId==radio_2.getId()) {
					// The counter lookup is a network call, so it runs off the UI thread and
					// reports back through handler messages 1 to 4; message 4 carries this
					// worker's own list, which a later worker cannot reset.
					new Thread(new Runnable() {
						@Override
						public void run() {
							List<Map<String,String>> list1 = new ArrayList<Map<String,String>>();
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							// Credentials and the departure city code come from static fields of
							// TicketQueryActivity, which must already be set when this option is
							// tapped.
							params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
							params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
							params.add(new BasicNameValuePair("dptCode", TicketQueryActivity.flightInfo1.getFromCityCode()));
							// A result of -1 from Net.netType is treated as no network, giving
							// message 3 without any request.
							if(Net.netType(TicketSelectTicketActivity.this) != -1){
								list1 = CBN123NewAPI.requestCounterQuery(TicketSelectTicketActivity.this, params);
								if (list1 != null && !list1.equals("") && list1.size() > 0) {
									// User types 2 and 6 get message 1 even when counters exist,
									// so for them deliverType and the panels keep their previous
									// state.
									if(LoginActivity.userType == 2 || LoginActivity.userType == 6){
										handler.sendEmptyMessage(1);
									}else{
										handler.obtainMessage(4, list1).sendToTarget();
									}
								}else {
									handler.sendEmptyMessage(2);
								}
							}else {
								handler.sendEmptyMessage(3);
							}
						}
					}).start();
				}else if (checkedId==radio_3.getId()) {
					text_radio1.setVisibility(View.GONE);
					rl_radio2.setVisibility(View.GONE);
					ll_radio3.setVisibility(View.VISIBLE);
					deliverType = 1;
				}
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketSelectTicketActivity.this, TicketNewFillOrderActivity.class);
				// Each branch puts its own addressInfo and deliverType extras. In mode 1, an empty
				// name, postal code or address field returns without setting a result or finishing.
				if (deliverType == 1) {
					// Fields are checked name first, then postal code, then address, and only the
					// first empty one gets an error; with a filled name and empty postal code and
					// address, only the postal code is marked.
					if(editText_address.getText().toString().equals("") || editText_postalCode.getText().toString().equals("") || editText_name.getText().toString().equals("")){
						if(editText_postalCode.getText().toString().equals("") || editText_name.getText().toString().equals("")){
							if (editText_name.getText().toString().equals("")) {
								editText_name.setError("收件人姓名不可为空");
								return;
							}else{
								editText_postalCode.setError("邮政编码不可为空");
								return;
							}
						}else{
							editText_address.setError("邮件地址不可为空");
							return;
						}
					}else{
						// Joined with commas in name, postal code, address order, so fields A,
						// 100000 and B give "A,100000,B".
						addressInfo=editText_name.getText().toString()+ "," + editText_postalCode.getText().toString()+ "," + editText_address.getText().toString();
						intent.putExtra("addressInfo", addressInfo);
						intent.putExtra("deliverType", deliverType);
					}
				}else if(deliverType == 0){
					// Carries the counter address stored by message 4; deliverType is 0 only after
					// that message ran.
					intent.putExtra("addressInfo", addressInfo1);
					intent.putExtra("deliverType", deliverType);
				}else if (deliverType == 9) {
					// Mode 9 returns this fixed notice rather than any user input.
					addressInfo2 = "系统会发送短信给您，请您凭身份证到机场办理登机手续";
					intent.putExtra("addressInfo", addressInfo2);
					intent.putExtra("deliverType", deliverType);
				}
				// The intent goes back as the result to the activity that started this one for a
				// result, and finish closes the screen right after.
				TicketSelectTicketActivity.this.setResult(RESULT_OK, intent);
				TicketSelectTicketActivity.this.finish();
			}
		});
	}
	
	private void findView(){
		text_quAddress = (TextView) findViewById(R.id.text_quAddress);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_tickets);
		radio_1 = (RadioButton) findViewById(R.id.radio_1);
		radio_2 = (RadioButton) findViewById(R.id.radio_2);
		radio_3 = (RadioButton) findViewById(R.id.radio_3);
		text_radio1 = (TextView) findViewById(R.id.text_radio1);
		rl_radio2 = (RelativeLayout) findViewById(R.id.rl_radio2);
		ll_radio3 = (LinearLayout) findViewById(R.id.ll_radio3);
		editText_name = (EditText) findViewById(R.id.editText_recipientName);
		editText_postalCode = (EditText) findViewById(R.id.editText_zipCode);
		editText_address = (EditText) findViewById(R.id.editText_address);
		saveBtn = (Button) findViewById(R.id.saveBtn);
	}
	
	
	/**
	 * Built with the no-argument constructor while the activity is created, so messages are
	 * handled on the main thread where views may be changed; messages 1 to 3 only show a toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(TicketSelectTicketActivity.this,"创业园会员/特许加盟店不能选择机场打印行程单", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(TicketSelectTicketActivity.this,"该机场无行程单打印地址", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(TicketSelectTicketActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
				break;
			case 4:
				// A late reply after the user chose another option is ignored.
				if (!radio_2.isChecked()) {
					break;
				}
				// msg.obj is the non-empty list of the worker that sent it. Only the first
				// counter's address is used.
				addressInfo1 = ((List<Map<String, String>>) msg.obj).get(0).get("address");
				System.out.println("==================" + addressInfo1);
				text_quAddress.setText(addressInfo1);
				text_radio1.setVisibility(View.GONE);
				rl_radio2.setVisibility(View.VISIBLE);
				ll_radio3.setVisibility(View.GONE);
				// Setting 0 here, together with the panel switch, is what makes save return
				// addressInfo1.
				deliverType = 0;
				break;
			default:
				break;
			}
		};
	};
}
