/*
 * Shows the order message screen. It passes the order, the passenger holder and the ned/med
 * contact strings on to TicketSelectPay2Activity when the pay button is pressed, then finishes.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.Passenger;
import cn.mivarex.cbn123.entity.TicketSubscribe;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

public class TicketSelectPayActivity extends Activity {
	private Button button_selectPay;
	TicketSubscribe ticketSubscribe;
	String ned, med;
	Passenger p;//提交订单时需要的乘客信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket__message);
		ExitApp.add(this);
		
		Intent intent=getIntent();
		ticketSubscribe = (TicketSubscribe) intent.getSerializableExtra("ticketSubscribe");  //订单相关信息
		// The passenger arrives under "passenger" but is forwarded under "p", the key
		// TicketSelectPay2Activity reads.
		p=(Passenger) intent.getSerializableExtra("passenger");
		
		//联系人信息和手机号
		ned=intent.getStringExtra("ned");
		med=intent.getStringExtra("med");
		
		button_selectPay = (Button) findViewById(R.id.button_selectPay);
		button_selectPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TicketSelectPayActivity.this,TicketSelectPay2Activity.class);
				intent.putExtra("ticketSubscribe", ticketSubscribe);
				intent.putExtra("ned", ned);
				intent.putExtra("med", med);
				intent.putExtra("p", p);
				startActivity(intent);
				// Finishing here means that going back from the payment screen skips this one.
				TicketSelectPayActivity.this.finish();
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
