/*
 * Shows the payment choice screen for a flight order that has just been submitted. It reads the
 * order, the passenger holder and the ned/med contact strings from the launching intent, lists
 * every passenger, and starts a background query for the order's payment details. That query's
 * result is shared through a volatile field. The Alipay and credit-card options each turn the
 * result into a Pay and open AlixDemo or TicketShipmentActivity with request 1. The finish button
 * opens MainActivity, and back defers to onBackPressed. The lifecycle hooks register with ExitApp
 * and report sessions to MobclickAgent.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import cn.mivarex.cbn123.entity.Passenger;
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

public class TicketSelectPay2Activity extends Activity implements View.OnClickListener{
	
	private Button button_Submit_pay;  //支付完成，返回主页按钮
	private ImageButton imageBtn_back;
	private TextView textView_Alipay_pay;
	private TextView textView_creditCard_pay;
	/**
	 * The initializer makes context usable before onCreate assigns it again; the toasts and the
	 * pay query use it.
	 */
	private Context context = this;
	private ProgressDialog mProgress = null;
	/**
	 * These come from the "ned" and "med" extras, then fill userInfo and the two contact views.
	 */
	String ned, med;
	private TextView textView_contactName;
	private TextView textView_contactPhone;
	/**
	 * initView dereferences p without a null check, so the launching intent must carry a "p"
	 * extra.
	 */
	Passenger p;//提交订单时需要的乘客信息
	private TicketSubscribe  ticketSubscribe;
	UserInfo userInfo;
	String userId;
	/**
	 * The field is volatile so that a value written by the query thread is seen by click handlers
	 * running on the main thread.
	 */
	volatile OrderPayQuery orderPayQuery;
	LinearLayout ll_xxx ;
	
	/**
	 * Created in initView; the credit-card handler closes it before it leaves this screen.
	 */
	AlertDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_pay);
		ExitApp.add(this);
		
		context=this;
		
		Intent intent=getIntent();
		
		userId = Preferences.getKey(context, "userId");
		
		ticketSubscribe = (TicketSubscribe) intent.getSerializableExtra("ticketSubscribe");
		
		p=(Passenger) intent.getSerializableExtra("p");
		
		//联系人信息和手机号
		ned=intent.getStringExtra("ned");
		med=intent.getStringExtra("med");
		
		
		// Runs the payment query off the main thread. orderPayQuery stays null until it returns,
		// and both pay handlers ask the user to wait while it is null.
		new Thread(new Runnable() { 
			@Override
			public void run() {   //查询订单支付信息
			    orderPayQuery= pay();
				
			}
		}).start();

		// initView must run before setListener and before the contact text is set, because both
		// use views that initView looks up.
		initView();
		
		setListener();
		
		userInfo=new UserInfo();
		userInfo.setName(ned);
		userInfo.setPhone(med);
		
		textView_contactName.setText(ned);
		textView_contactPhone.setText(med);
		
	}
	
	private void initView(){
		dialog=MyWindow.getAlertDialog(TicketSelectPay2Activity.this);
		
		textView_creditCard_pay= (TextView) findViewById(R.id.textView_creditCard_pay);
        
        button_Submit_pay = (Button) findViewById(R.id.button_Submit_pay); 
        
        imageBtn_back=(ImageButton) findViewById(R.id.Imagebtn_back);
        
        textView_Alipay_pay= (TextView) findViewById(R.id.textView_Alipay_pay);
        textView_Alipay_pay.setOnClickListener(this);
        
        textView_contactName=(TextView) findViewById(R.id.textView_contactName);
		textView_contactPhone=(TextView) findViewById(R.id.textView_contactPhone);
		
		ll_xxx = (LinearLayout) findViewById(R.id.ll_xxx);
		
		
		
		
		// Each passenger adds two children to ll_xxx: a blue name line at size 16, then a
		// horizontal row with the certificate type and number. For example, two passengers give
		// four children.
		if(p.getPassenger() != null){
			int size = p.getPassenger().size();
			if(size > 0){
				for(int i = 0;i < size;++i){
					TextView name = new TextView(this);
					TextView type = new TextView(this);
					TextView numb = new TextView(this);
					
					LinearLayout.LayoutParams linearParamsName_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					
					
					name.setText(p.getPassenger().get(i).getName());
					name.setTextSize(16);
					name.setTextColor(Color.rgb(0, 140, 215));					
					ll_xxx.addView(name ,linearParamsName_1);
					

					RelativeLayout.LayoutParams linearParamsName = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout linear = new LinearLayout(this);
					linear.setOrientation(LinearLayout.HORIZONTAL);
					// getCertType() is called before toString() with no null check, so every
					// passenger needs a certificate type.
					type.setText(p.getPassenger().get(i).getCertType().toString().trim());
					
					type.setTextColor(Color.rgb(0, 0, 0));
					
					linear.addView(type, linearParamsName);
					LinearLayout.LayoutParams linearParamsNumb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					linearParamsNumb.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_left);
					numb.setText(p.getPassenger().get(i).getCertNo());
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
				// Leaves only after the query has returned, so getLastPayId and getTotalFee below
				// come from a real result.
				MyWindow.dialogClose(dialog);
				Intent i = new Intent(TicketSelectPay2Activity.this,TicketShipmentActivity.class);
				Pay pay = new Pay();
				pay.setOut_trade_no(orderPayQuery.getLastPayId());
				pay.setSubject("机票");
				pay.setBody("机票描述");
				// The notify URL is the base from HttpUtil.getCBNHttpURL followed by
				// "/extAlipayWapReturn.shtml".
				pay.setNotify_url(String.format("%s/extAlipayWapReturn.shtml", HttpUtil.getCBNHttpURL(context)));
				// Appending "" turns the fee into a string before parsing, whatever type the
				// getter returns. For example, 1250 becomes "1250" and then 1250.0. A null or
				// non-numeric fee throws NumberFormatException.
				pay.setTotal_fee(Double.parseDouble(orderPayQuery.getTotalFee()+""));
				
				
				i.putExtra("ticketSubscribe", ticketSubscribe);
				i.putExtra("userInfo", userInfo);
				
				// This screen sends request 1. TicketSelectPayOrderActivity sends 0 and adds an
				// orderQuery extra.
				i.putExtra("request", 1);
				i.putExtra("pay", pay);
				startActivity(i);
			}
		});
		
		
		//Imagebtn_back
		imageBtn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				TicketSelectPay2Activity.this.onBackPressed();
			}
		});
		//button_Submit_pay
		button_Submit_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {					
				// Starts MainActivity without finishing this screen.
				Intent intent = new Intent(TicketSelectPay2Activity.this,MainActivity.class);
				startActivity(intent);		
			}
		});
	}
	
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with ExitApp.add in onCreate, so a destroyed screen does not stay registered.
		ExitApp.remove(this);
	}


	@Override
	public void onClick(View v) {
		// Only the Alipay text view uses this listener; the other views get anonymous listeners in
		// setListener.
		switch(v.getId()){
		case R.id.textView_Alipay_pay:
			if (orderPayQuery == null) {
				Toast.makeText(context, "未取得支付信息，请稍候再试", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(TicketSelectPay2Activity.this,AlixDemo.class);
			Pay p=new Pay();
			p.setOut_trade_no(orderPayQuery.getLastPayId());
			p.setSubject("机票");
			p.setBody("机票描述");
			p.setNotify_url(String.format("%s/extAlipayWapReturn.shtml", HttpUtil.getCBNHttpURL(context)));
			p.setTotal_fee(Double.parseDouble(orderPayQuery.getTotalFee()+""));
			
			intent.putExtra("ticketSubscribe", ticketSubscribe);
			intent.putExtra("userInfo", userInfo);
			intent.putExtra("request", 1); 
			
			intent.putExtra("pay", p);
			
			
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	
	/**
	 * Runs on the background thread and blocks until CBN123API answers. It sends the login id and
	 * a sign built from the static TicketQueryActivity credentials, the order number and the
	 * stored userId. ticketSubscribe is set before the thread starts. If the call returns null,
	 * orderPayQuery stays null and both pay options keep showing the wait toast.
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
		// MobclickAgent's pause and resume calls are paired so that each visible session is
		// reported.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
