/*
 * Shows the confirmation text for a completed flight booking and offers a jump to hotel search.
 * onCreate reads the booking extras and the login data, binds the views, then builds one message.
 * With request 0 the flight legs come from the OrderQuery extra; with request 1 they come from the
 * static flight fields of TicketQueryActivity, with the price from the TicketSubscribe total. Any
 * other request value, including the default 2 when the extra is absent, leaves the text unset.
 * The activity registers with ExitApp on creation, removes itself on destroy, and reports pause
 * and resume to the Umeng analytics agent.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.wineshop.WineshopSearch;
import cn.mivarex.cbn123.entity.OrderQuery;
import cn.mivarex.cbn123.entity.TicketSubscribe;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Preferences;

import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TicketOKActivity extends Activity {

	private ImageButton imageBtn_back;
	/** 返回酒店查询 */
	private Button button_goHotel;
	/** 航班预订信息 */
	private TextView msg;
	
	
	
	/**
	 * Read from the intent in every case, but its total is only used for request 1.
	 */
	TicketSubscribe ticketSubscribe;
	OrderQuery orderQuery;
	String phone;
	String name = "";
	int request;//0-订单信息来自orderQuery  1-来自TicketQueryActivity中的航班信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_transaction_receipt);
		Intent intent=getIntent();
		ticketSubscribe= (TicketSubscribe) intent.getSerializableExtra("ticketSubscribe");
		// 2 is the fallback when no extra is given; it matches no switch case, so msg keeps its
		// layout text.
		request=intent.getIntExtra("request", 2);
		if (request==0) {
			// The OrderQuery extra is only read for request 0; for other values orderQuery stays
			// null.
			orderQuery= (OrderQuery) intent.getSerializableExtra("orderQuery");
		}
		SharedPreferences sp = getSharedPreferences(Preferences.resourceName,
				MODE_PRIVATE);
		// phone and name are filled only for a logged-in user; otherwise phone stays null and name
		// empty.
		if (sp.getBoolean("isLogined", false)) {
			phone = Preferences.getKey(this, "phone");
			name = Preferences.getKey(this, "name");
		}
		ExitApp.add(this);
		// Views must be bound before the switch below, which writes into msg.
		initView();
		setListener();
		switch (request) {
		case 0:
			// Reading index 0 requires at least one leg in the order's list.
			String date=getDate(orderQuery.getList().get(0).getStartDate());			
			List<OrderQuery.OrderQuery_> orderQuery_list=orderQuery.getList();
			OrderQuery.OrderQuery_ 去=orderQuery_list.get(0);
			// Flag 1 prints a single leg; any other flag also prints a second leg read from index
			// 1, so the list then needs at least two entries.
			if (orderQuery.getFlag()==1) {
				msg.setText("尊敬的旅客"
						+ orderQuery.getLinkName()
						+ "\n"
						+ "您预订的" 
						+"\n" +date
						+"\n" +去.getFromCity()
						+"到"+去.getToCity()
						+去.getFlightNo()+"航班"+"\n起飞时间："
					+去.getDeptTime() +"\n抵达时间："
					+去.getArrTime()
				+"\n价格：" + orderQuery.getTotel() +"元"
					+"\n交易成功，请提前90分钟到机场办理登机，祝您旅途愉快！");
			}else {
				OrderQuery.OrderQuery_ 回=orderQuery_list.get(1);
				String backdate=getDate(orderQuery.getList().get(1).getStartDate());

				
				msg.setText("尊敬的旅客" + orderQuery.getLinkName() + "\n" + "您预订的" 
						+"\n"+date
						+"\n"+去.getFromCity()
						+ "到" +去.getToCity()+去.getFlightNo()
						+"航班"+"\n起飞时间："
						+去.getDeptTime()+"\n抵达时间："
						+去.getArrTime()
						+"\n"+backdate
						+"\n"+回.getFromCity()
						+"到"+回.getToCity() +回.getFlightNo()
						+"航班"+"\n起飞时间："
						+回.getDeptTime()+"\n抵达时间："
						+回.getArrTime()
						+"\n价格："+orderQuery.getTotel()+"元"
						+"\n交易成功，请提前90分钟到机场办理登机，祝您旅途愉快！");
			}
			break;
		case 1:
			// Request 1 relies on TicketQueryActivity.flightInfo1 having been set before this
			// screen opened; flightInfo3 being null means there is no second leg.
			String date1=getDate(TicketQueryActivity.flightInfo1.getFromDate());
			if (TicketQueryActivity.flightInfo3==null) {
				// The greeting uses name from preferences, which stays empty for a guest, rather
				// than the order's contact name used in request 0.
				msg.setText("尊敬的旅客"+name+"\n您预订的" +"\n" +date1
						+"\n"+TicketQueryActivity.flightInfo1.getDepCity()+"到" + TicketQueryActivity.flightInfo1.getArrCity()
						+TicketQueryActivity.flightInfo1.getFlightNo() +"航班"+"\n起飞时间："
						+TicketQueryActivity.flightInfo1.getDepTime() +"\n抵达时间："
						+TicketQueryActivity.flightInfo1.getArrTime()+"\n价格："+ticketSubscribe.getTotal()+"元"
						+"\n交易成功，请提前90分钟到机场办理登机，祝您旅途愉快！");
			}else {
			String date3=getDate(TicketQueryActivity.flightInfo3.getFromDate());
			
			msg.setText("尊敬的旅客" + name + "\n" + "您预订的" 
					+"\n"+date1
					+"\n"+TicketQueryActivity.flightInfo1.getDepCity() + "到"
					+ TicketQueryActivity.flightInfo1.getArrCity()
					+TicketQueryActivity.flightInfo1.getFlightNo()
					+"航班"+"\n起飞时间："
					+TicketQueryActivity.flightInfo1.getDepTime()+"\n抵达时间："
					+TicketQueryActivity.flightInfo1.getArrTime()
					+"\n"+date3
					+"\n"+TicketQueryActivity.flightInfo3.getDepCity()
					+"到"+TicketQueryActivity.flightInfo3.getArrCity() +TicketQueryActivity.flightInfo3.getFlightNo()
					+"航班"+"\n起飞时间："
					+TicketQueryActivity.flightInfo3.getDepTime()+"\n抵达时间："
					+TicketQueryActivity.flightInfo3.getArrTime()
					+"\n价格："+ticketSubscribe.getTotal()+"元"
					+"\n交易成功，请提前90分钟到机场办理登机，祝您旅途愉快！");
			}
			break;
		default:
			break;
		}
		
		

	}

	/**
	 * 把yyyy-MM-dd格式的日期转换成长日期格式（XX年XX月XX日），
	 * 解析失败时返回空串
	 */
	private String getDate(String date){
		String date_ = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// parse throws ParseException on malformed text and NullPointerException on null; both
			// land in the catch, so date_ stays empty.
			Date d = format.parse(date);
			// The long format follows the device's default locale, so the year-month-day wording
			// in the doc comment holds only under a Chinese locale.
			DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
			date_ = df.format(d);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return date_;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with ExitApp.add in onCreate so the app-wide activity registry drops this
		// instance.
		ExitApp.remove(this);
	}

	private void initView() {
		button_goHotel = (Button) findViewById(R.id.button_goHotel);
		imageBtn_back = (ImageButton) findViewById(R.id.flight_pay_tittle_left);
		msg = (TextView) findViewById(R.id.msg);
	}

	private void setListener() {
		imageBtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The header back button behaves the same as the system back key.
				onBackPressed();
			}
		});
		button_goHotel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// Hotel search is started on top of this screen; this activity is not finished.
				Intent intent = new Intent(TicketOKActivity.this,
						WineshopSearch.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session calls must stay paired with the onResume call below.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
