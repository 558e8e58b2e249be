/*
 * Shows the payment choice screen for an existing order, given an orderNo and an OrderQuery in the
 * launching intent. It builds a TicketSubscribe from the order number and total, and lists the
 * passengers from the OrderQuery. It also fills the contact views from its link name and mobile,
 * and starts a background payment query. The result goes into a volatile field. The Alipay and
 * credit-card options turn it into a Pay and open AlixDemo or TicketShipmentActivity, passing
 * request 0 together with the OrderQuery. The finish button opens MainActivity, and the lifecycle
 * hooks use ExitApp and MobclickAgent.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.MainActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.OrderPayQuery;
import cn.mivarex.cbn123.entity.OrderQuery;
import cn.mivarex.cbn123.entity.Pay;
import cn.mivarex.cbn123.entity.TicketSubscribe;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.httputil.HttpUtil;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.alipay.cbn123.pay.AlixDemo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TicketSelectPayOrderActivity extends Activity implements View.OnClickListener{
	
	private Button button_Submit_pay;  //支付完成，返回主页按钮
	private ImageButton imageBtn_back;
	private TextView textView_Alipay_pay;
	private TextView textView_creditCard_pay;
	/**
	 * The initializer matters here: Preferences.getKey runs in onCreate before context is assigned
	 * again.
	 */
	private Context context = this;
	private ProgressDialog mProgress = null;

	private TextView textView_contactName;
	private TextView textView_contactPhone;
	List<OrderQuery.OrderQuery_passenger> passenger;
	private TicketSubscribe  ticketSubscribe;
	UserInfo userInfo;
	String userId;
	/**
	 * The field is volatile so that the query thread's write is visible to click handlers on the
	 * main thread.
	 */
	volatile OrderPayQuery orderPayQuery;
	
	public OrderQuery orderQuery;
	
	LinearLayout ll_xxx ;
	
	private AlertDialog dialog;
	
	/**
	 * Read from the "orderNo" extra and copied into ticketSubscribe, which pay() sends as
	 * planeOrderSn.
	 */
	String orderNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_pay);
		
		userId = Preferences.getKey(context, "userId");
		
		ExitApp.add(this);
		
		context=this;
		
		Intent intent=getIntent();
		
		orderNo=intent.getStringExtra("orderNo");
		
		// The intent must carry "orderQuery": its passenger list, total and contact fields are
		// read here with no null check.
		orderQuery = (OrderQuery) intent.getSerializableExtra("orderQuery");
		passenger = orderQuery.getPassenger_list();
		
		// The local TicketSubscribe holds only the order number and the total. It must be filled
		// before the thread below starts, because pay() reads the order number from it.
		ticketSubscribe =new TicketSubscribe();
		ticketSubscribe.setOrderNo(orderNo);
		ticketSubscribe.setTotal(orderQuery.getTotel());
		
		// Queries payment info off the main thread. orderPayQuery is null until it returns, and
		// both pay handlers ask the user to wait while it is null.
		new Thread(new Runnable() {
			@Override
			public void run() { //查询订单支付信息
				orderPayQuery= pay();
			}
		}).start();

		initView();
		setListener();
		
		// The contact comes from the order's link name and mobile rather than from intent strings,
		// and goes both into userInfo and onto the screen.
		userInfo=new UserInfo();
		userInfo.setName(orderQuery.getLinkName());
		userInfo.setPhone(orderQuery.getLinkMobile());
		
		textView_contactName.setText(orderQuery.getLinkName());
		textView_contactPhone.setText(orderQuery.getLinkMobile());
	}
	
	private void initView(){
		dialog=MyWindow.getAlertDialog(TicketSelectPayOrderActivity.this);
		
		textView_creditCard_pay= (TextView) findViewById(R.id.textView_creditCard_pay);
        
        button_Submit_pay = (Button) findViewById(R.id.button_Submit_pay); 
        
        imageBtn_back=(ImageButton) findViewById(R.id.Imagebtn_back);
        
        textView_Alipay_pay= (TextView) findViewById(R.id.textView_Alipay_pay);
        textView_Alipay_pay.setOnClickListener(this);
        
        textView_contactName=(TextView) findViewById(R.id.textView_contactName);
		textView_contactPhone=(TextView) findViewById(R.id.textView_contactPhone);
		
		ll_xxx = (LinearLayout) findViewById(R.id.ll_xxx);
		
		// Adds two children to ll_xxx for each passenger: a blue name at size 16, then a row with
		// the certificate type and number. The number is offset by margin_left. A null or empty
		// list adds nothing.
		if(passenger != null){
			int size = passenger.size();
			if(size > 0){
				for(int i = 0;i < size;++i){
					TextView name = new TextView(this);
					TextView type = new TextView(this);
					TextView numb = new TextView(this);
					
					LinearLayout.LayoutParams linearParamsName_1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);				
					
					name.setText(passenger.get(i).getName());
					name.setTextSize(16);
					name.setTextColor(Color.rgb(0, 140, 215));					
					ll_xxx.addView(name ,linearParamsName_1);
					

					RelativeLayout.LayoutParams linearParamsName = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);				
					LinearLayout linear = new LinearLayout(this);
					linear.setOrientation(LinearLayout.HORIZONTAL);
					// getCertType() is dereferenced directly, so each passenger needs a
					// certificate type.
					type.setText(passenger.get(i).getCertType().toString().trim());					
					type.setTextColor(Color.rgb(0, 0, 0));					
					linear.addView(type, linearParamsName);
					LinearLayout.LayoutParams linearParamsNumb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					linearParamsNumb.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_left);
					numb.setText(passenger.get(i).getCertNO());
					numb.setTextColor(Color.rgb(0, 0, 0));					
					linear.addView(numb, linearParamsNumb);					
					ll_xxx.addView(linear ,linearParamsName);
								
				}
			}
			
		}
	}
	
	private void setListener(){		
		textView_creditCard_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (orderPayQuery == null) {
					Toast.makeText(context, "未取得支付信息，请稍候再试", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent(TicketSelectPayOrderActivity.this,TicketShipmentActivity.class);
				Pay pay = new Pay();
				pay.setOut_trade_no(orderPayQuery.getLastPayId());
				pay.setSubject("机票");
				pay.setBody("机票描述");
				pay.setNotify_url(String.format("%s/extAlipayWapReturn.shtml", HttpUtil.getCBNHttpURL(context)));
				// The fee goes through string concatenation and then Double.parseDouble. For
				// example, 980 becomes "980" and then 980.0. A null or non-numeric fee throws
				// NumberFormatException.
				pay.setTotal_fee(Double.parseDouble(orderPayQuery.getTotalFee()+""));
				
				
				i.putExtra("ticketSubscribe", ticketSubscribe);
				i.putExtra("userInfo", userInfo);
				// Unlike the new-order flow, this sends the whole OrderQuery and request 0.
				i.putExtra("orderQuery", orderQuery);
				
				i.putExtra("request", 0);
				i.putExtra("pay", pay);
				startActivity(i);
			}
		});
		
		
		//Imagebtn_back
		imageBtn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				// Back is delegated to onBackPressed, so it behaves like the device back key.
				TicketSelectPayOrderActivity.this.onBackPressed();
			}
		});
		//button_Submit_pay
		button_Submit_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {					
				Intent intent = new Intent(TicketSelectPayOrderActivity.this,MainActivity.class);
				startActivity(intent);		
			}
		});
	}
	
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with ExitApp.add in onCreate.
		ExitApp.remove(this);
	}


	@Override
	public void onClick(View v) {
		// The only view that uses this listener is the Alipay text view registered in initView.
		switch(v.getId()){
		case R.id.textView_Alipay_pay:
			if (orderPayQuery == null) {
				Toast.makeText(context, "未取得支付信息，请稍候再试", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(TicketSelectPayOrderActivity.this,AlixDemo.class);
			Pay pay=new Pay();
			pay.setOut_trade_no(orderPayQuery.getLastPayId());
			pay.setSubject("机票");
			pay.setBody("机票描述");
			pay.setNotify_url(String.format("%s/extAlipayWapReturn.shtml", HttpUtil.getCBNHttpURL(context)));
			pay.setTotal_fee(Double.parseDouble(orderPayQuery.getTotalFee()+""));
			
			intent.putExtra("pay", pay);
			intent.putExtra("ticketSubscribe", ticketSubscribe);
			intent.putExtra("userInfo", userInfo);
			intent.putExtra("orderQuery", orderQuery);
			intent.putExtra("request", 0); 
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	
	/**
	 * Blocks on the network, so it is called only from the background thread. Its parameters match
	 * the new-order screen's query: the static login id, a sign from the login id and password,
	 * the order number and the stored userId. A null result leaves both pay options showing the
	 * wait toast.
	 */
	public OrderPayQuery pay() {
		
		List<NameValuePair>nps = new ArrayList<NameValuePair>();
		nps.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		nps.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		nps.add(new BasicNameValuePair("planeOrderSn", ticketSubscribe.getOrderNo())); //orderNo
		nps.add(new BasicNameValuePair("extCustomerId", userId));
		return CBN123API.planeOrderPayQuery(context, nps);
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
	
	/**
	 * Closes dialog when it gets a message with what 0 and ignores any other value. The handler is
	 * created with the thread that builds this activity.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			
			case 0:
				MyWindow.dialogClose(dialog);
				break;

			default:
				break;
			}
		}
	};
}
