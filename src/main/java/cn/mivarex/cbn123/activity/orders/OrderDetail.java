/*
 * Shows one flight order and lets the user pay it, cancel it or ask for a ticket refund. onCreate
 * binds the views, reads the order number and user from the intent, and fetches the order on a
 * worker thread with order(). That thread stores status, flag, legs and passengers in fields, then
 * posts message 0 so the handler calls setData on the main thread. The cancel and refund dialogs
 * also run their requests on worker threads and report back through the same handler, as
 * SURE_ORDER and CANCLE_ORDER.
 */
package cn.mivarex.cbn123.activity.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.activity.ticket.TicketSelectPayOrderActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.AirWays;
import cn.mivarex.cbn123.entity.OrderQuery;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyProperties;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fields are filled in two stages: init binds the views, then the loader thread sets orderQuery,
 * stat, flag, list and passenger_list before the handler draws them.
 */
public class OrderDetail extends Activity {
	/**
	 * View references bound in init; the ones ending in 2 belong to the return leg, which is shown
	 * only when flag is 2.
	 */
	private TextView qucheng,orderState,orderNum,fromWeek,fromWeek2,fromDate,fromTime,fromTime2,fromairport,fromairport2,returnDate,
			toTime,toTime2,toairport,toairport2,personName,idTypeNum,contact,phone,subTime,fightName,fightName2,policyCont,policyCont2,
			deliverCont,deliverAddress,personNum,insAmount,insure,idType,fightNo,fightNo2,fightType,fightType2,orderP1,orderP2,orderP3,orderP4,orderP5;
	private ImageView  image,image2 , back;
	/**
	 * Loading dialog built by MyWindow. It is shown before each network call and closed by the
	 * handler; in onCreateDialog a local of the same name hides it, hence OrderDetail.this.dialog
	 * there.
	 */
	private AlertDialog dialog;
	private Button pay,nopay;
	private OrderQuery orderQuery;
	private List<OrderQuery.OrderQuery_> list;
	private RelativeLayout go,progress,orderStatusPay;
	private LinearLayout back2,orderStatus;
	private Context context;
	/**
	 * A flag of 2 marks a round trip, whose second leg is list index 1 in setData, baoxian and
	 * baoxianNum. passengerType is the first passenger's type code, and 2 switches the price rows
	 * to child values.
	 */
	private int flag, passengerType;
	private ListView listv;
	private String orderStat,zhorderStat;
	/**
	 * Static, so every instance of this activity shares it, and the latest onCreate sets it.
	 */
	private static String orderNo;
	private Toast mToast;
	private TextView orderReturn,ticketReturn,payPrice;
	/**
	 * Status code copied from the loaded order; the button handlers and setData branch on 3, 7, 11
	 * and 17, whose labels come from state().
	 */
	int stat;
	/**
	 * Result of the cancel call, read by the SURE_ORDER case; it is compared with orderNo.
	 */
	String order;
	
	private List<AirWays> air;
	/**
	 * Handler message codes: SURE_ORDER carries the cancel result and CANCLE_ORDER the refund
	 * reply. CANCLE_ORDER and TICKET_RETURN are also the dialog ids passed to showDialog.
	 */
	private static final int SURE_ORDER = 1;
	private static final int TICKET_RETURN = 3;
	private static final int CANCLE_ORDER = 2;
	private UserInfo user;
	/**
	 * Refund reason typed in the refund dialog, trimmed; an empty value makes the request send a
	 * fixed default reason.
	 */
	private String reasons;
	
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		// Registered with ExitApp here and removed again in onDestroy.
		ExitApp.add(this);   
		// init must run first: it creates the loading dialog and binds pay and nopay, which get
		// their listeners below.
		init();
		Intent intent = getIntent();
		orderNo = intent.getStringExtra("orderNumber");
		user=(UserInfo) intent.getSerializableExtra("userInfo");
		
		MyWindow.dialogShow(dialog);
		// The worker only assigns fields and posts message 0, so every view update happens in
		// handleMessage on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
			    orderQuery = order();
			    stat=orderQuery.getOrderStatus();
				flag = orderQuery.getFlag();
				list = orderQuery.getList();
				passenger_list = orderQuery.getPassenger_list();	
				
				handler.sendEmptyMessage(0);
			}
		}).start();	
		
		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		// Cancelling is refused locally for status 3, 17, 7 and 11; any other status opens the
		// confirm dialog. A Net.netType result of -1 is treated as no network.
		nopay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Net.netType(OrderDetail.this) != -1) {						
					if (stat==3) {
						showToast("订单已取消,请不要重复取消");
					} else if(stat==17) {
						showToast("您的订单已经出票，不能取消");
					}else if(stat==7) {
						showToast("您的订单已付款等待出票，不能取消");
					} else if (stat==11) {
						showToast("您的订单正在等待退款,不需要取消");
					} else {
						showDialog(CANCLE_ORDER);
					}
				} else {
					Toast.makeText(
							getApplicationContext(),
							"网络连接失败", 1000)
							.show();
				}
			}
		});
		
		// Payment is refused for status 3 and 7; otherwise date() checks whether the order is
		// still within 30 minutes of its submit time. The pay screen gets both the order number
		// and the whole OrderQuery, and this screen closes.
		pay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String time = orderQuery.getSubmitTime();
				if (Net.netType(OrderDetail.this) != -1) {
					if (stat==3) {
						showToast("您的订单已取消，不需要支付，请重新预订");
					} else if(stat==7) {
						showToast("你的订单已付款，正在等待出票。");
					} else if (date(time)) {
						Intent intent = new Intent(OrderDetail.this,TicketSelectPayOrderActivity.class);
						intent.putExtra("orderNo", orderNo);
						intent.putExtra("orderQuery", orderQuery);
						startActivity(intent);
						finish();
					}else{
						showToast("订单失效，可能是超时，或者是已取消，请重新预订");
					}
	
				} else {
					Toast.makeText(
							getApplicationContext(),
							"网络连接失败", 1000)
							.show();
				}
				
			}
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		if (id == CANCLE_ORDER) {
			final Dialog diaolg2 = new Dialog(this, R.style.MyDialog);
			diaolg2.setContentView(R.layout.order_dialog_cancle);
			
			// Both buttons share this listener: it always dismisses the dialog, and only the left
			// button starts the cancel request.
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					diaolg2.dismiss();
					if (v.getId() == R.id.left) {
						MyWindow.dialogShow(OrderDetail.this.dialog);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								order=cancle();
								Message msg=new Message();
								msg.what=SURE_ORDER;
								msg.obj = order;
								handler.sendMessage(msg);
							}
						}).start();
						
					}
				}
			};

			Button yes = (Button) diaolg2.findViewById(R.id.left);
			yes.setOnClickListener(listener);
			Button no = (Button) diaolg2.findViewById(R.id.right);
			no.setOnClickListener(listener);

			dialog = diaolg2;
		} else if (id == TICKET_RETURN) {
			Dialog diaolg1 = new Dialog(OrderDetail.this, R.style.MyDialog);
			diaolg1.setCanceledOnTouchOutside(true);
			diaolg1.setContentView(R.layout.order_dialog_tui);
			
			
			// The reason is read before the button id is checked; only the left button sends the
			// request. For example, two passengers send names "A^B" and their certificate numbers
			// joined in the same order.
			OnClickListener listener1 = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					diaolg1.dismiss();
					EditText reason = (EditText) diaolg1.findViewById(R.id.reasons);
					reasons=reason.getText().toString().trim();
					if (v.getId() == R.id.left) {
						MyWindow.dialogShow(OrderDetail.this.dialog);
						new Thread(new Runnable() {
							@Override
							public void run() {
								// An empty reason is replaced by a fixed default text; either way
								// the reply code is posted as CANCLE_ORDER.
								if (reasons.equals("")) {
									String orderId=orderReturn("按行规处理退票",passengerName(),carId());
									Message msg = handler.obtainMessage();
									msg.obj = orderId;
									msg.what = CANCLE_ORDER;
									handler.sendMessage(msg);
								} else {
									String orderId=orderReturn(reasons,passengerName(),carId());
									Message msg = handler.obtainMessage();
									msg.obj = orderId;
									msg.what = CANCLE_ORDER;
									handler.sendMessage(msg);
								}
								
							}
						}).start();
						
					}
				}
			};

			Button yes = (Button) diaolg1.findViewById(R.id.left);
			yes.setOnClickListener(listener1);
			Button no = (Button) diaolg1.findViewById(R.id.right);
			no.setOnClickListener(listener1);
			dialog = diaolg1;
		} else {
			dialog = super.onCreateDialog(id);

		}
		return dialog;
	}
	/**
	 * Reuses one Toast so quick messages replace each other instead of queueing; onBackPressed
	 * cancels it through cancelToast.
	 */
	public void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(this, text, 1000);
		} else {
			mToast.setText(text);
			mToast.setDuration(1000);
		}
		mToast.show();
	}

	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		cancelToast();
		super.onBackPressed();
	}
	
	/**
	 * Passengers of the loaded order, set by the loader thread and read by setData, the price
	 * helpers and the refund joiners.
	 */
	List<OrderQuery.OrderQuery_passenger> passenger_list;
	/**
	 * Created on the main thread, so handleMessage runs there; its cases match the codes posted by
	 * the loader, cancel and refund threads.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					setData();
				} catch (IllegalArgumentException e) {
					
					e.printStackTrace();
				} catch (SecurityException e) {
					
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					
					e.printStackTrace();
				}
				// Runs after setData even when one of its exceptions is caught, so the loading
				// dialog never stays open.
				MyWindow.dialogClose(dialog);
				break;
			// Cancelling counts as successful when the call returns the same order number; either
			// way RESULT_CANCELED is set and the screen closes.
			case SURE_ORDER:
				if(order.equals(orderNo))
				{
					Toast.makeText(OrderDetail.this, "取消成功", 1000).show();
					OrderDetail.this.setResult(RESULT_CANCELED);
					OrderDetail.this.finish();
				}
				else
				{
					Toast.makeText(OrderDetail.this, "取消失败", 1000).show();
					OrderDetail.this.setResult(RESULT_CANCELED);
					OrderDetail.this.finish();
				}
				
				break;
			// Refund reply codes: 0 success, 601 not yet ticketed, 602 wrong passenger data,
			// anything else a generic failure.
			case CANCLE_ORDER:
				MyWindow.dialogClose(dialog);
				String code = (String)msg.obj;
				if(code.equals("0"))//操作成功
				{
					showToast("申请退票成功");
				}else if(code.equals("601"))//提示“订单未出票，不能退票”。
				{
					showToast("订单未出票，不能退票");
				}else if(code.equals("602")){
					showToast("乘机人信息错误");
				}
				else {
					showToast("退票申请提交失败");
					
				}
				break;
			}
		}
	};
	
	
	/**
	 * Fills every view from the loaded order. It starts in the one-way layout and switches to
	 * round trip only when flag is 2. It reads list.get(0) and passenger_list.get(0), so the order
	 * needs at least one leg and one passenger. The declared reflection exceptions are caught in
	 * handleMessage.
	 */
	public void setData() throws IllegalArgumentException,
			SecurityException, IllegalAccessException, NoSuchFieldException {
		qucheng.setText("单程：");
		go.setVisibility(View.GONE);
		back2.setVisibility(View.GONE);
	
		//订单状态
		subTime.setText(orderQuery.getSubmitTime());
		orderState.setText(state(orderQuery.getOrderStatus()));
		orderNum.setText(orderNo);
		
		//航班信息
		fromDate.setText(list.get(0).getStartDate());
		fromWeek.setText(getWeek(list.get(0).getStartDate()));
		fightNo.setText(list.get(0).getFlightNo());
		fromTime.setText(list.get(0).getDeptTime());
		toTime.setText(list.get(0).getArrTime());
		// Example: a one-way order with two passengers holding one insurance each gives 2 copies
		// and ￥40; with flag 2 this becomes 4 copies and ￥80.
		insAmount.setText(baoxianNum() + "份");
		insure.setText("￥" + baoxian());
		
		
		//乘机人信息（目前仅提取了第一个乘机人信息）
		OrderQuery.OrderQuery_passenger passenger = passenger_list.get(0);
		// Adult rows show the ticket price minus premium, insurance, tax and fuel, each summed
		// over all legs. A type 2 passenger instead shows half price, zero tax and the child fuel
		// figure. Only the first passenger's type decides.
		passengerType = Integer.parseInt(passenger.getType());
		orderP1.setText("￥" + piaojia());
		orderP2.setText("￥" + baoxian());
		orderP3.setText("￥"+ jijian()); 
		orderP4.setText("￥" + ranyou()); 
		if (passengerType==2) {
			orderP1.setText("￥" + Childpiaojia());
			orderP2.setText("￥" + baoxian());
			orderP3.setText("￥0"); 
			orderP4.setText("￥" + Childranyou()); 
		}
		// The total shown is the server's value, not a sum of the rows above.
		orderP5.setText("￥" + orderQuery.getTotel());
		
		//联系人信息
		contact.setText(orderQuery.getLinkName());
		phone.setText(orderQuery.getLinkMobile());
		
		fightName.setText(list.get(0).getAirways());
		fromairport.setText(list.get(0).getFromCityCn());
		toairport.setText(list.get(0).getToCityCn());
		fightType.setText(list.get(0).getPlaneStyle());
		//乘机人信息
		personNum.setText("（"+passenger_list.size()+"人）");
		// One row per passenger; the height helper then sizes the ListView so that all rows show
		// without scrolling the list itself.
		listv.setAdapter(new namesAdapter(this, passenger_list));
		setListViewHeightBasedOnChildren(listv);		
	
		policyCont.setText(list.get(0).getPolicyCont().trim());	
		//配送信息
		deliverCont.setText(orderQuery.getDeliverCont());
		deliverAddress.setText(orderQuery.getDeliverAddress());		
		// Some short airline names get a prefix or suffix added, or are replaced, and a fixed
		// suffix is appended below, to build the full name that airName queries.
		String name1 = list.get(0).getAirways();
		if(name1.equals("南方航空")||name1.equals("国际航空")||name1.equals("北方航空")||name1.equals("东方航空")||name1.equals("联合航空")||name1.equals("新华航空")||name1.equals("西南航空")||name1.equals("西北航空")||name1.equals("新华航空"))
		{
			name1 = "中国"+name1;
		}
		if(name1.equals("厦门航空")||name1.equals("昆明航空")||name1.equals("华夏航空"))
		{
			name1 = name1+"有限";
		}
		if(name1.equals("四川航空"))
		{
			name1 = "四川省航空";
		}
		// The logo is found in three steps: the full airline name gives a code through airName,
		// MyProperties maps that code to a drawable field name, and reflection reads that field
		// from R.drawable. A name with no matching field leaves that leg without a logo.
		Class c = R.drawable.class;
		name1 +="公司";
		// Takes the code of the first match; an empty result list throws here.
		String airCode = airName(name1).get(0).getAirwayCode();
		String img = MyProperties.getKey(getApplicationContext(), airCode);
		try {
			// R.drawable ids are static int fields, so get(null) reads them without an instance.
			int id = (Integer)(c.getField(img).get(null));
			image.setBackgroundResource(id);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		
		// The return leg is list index 1 and gets the same name expansion and logo lookup as the
		// outbound leg.
		if (flag == 2) // 显示返程
		{
			qucheng.setText("去程：");
			go.setVisibility(View.VISIBLE);
			back2.setVisibility(View.VISIBLE);

			fightName2.setText(list.get(1).getAirways());
			returnDate.setText(list.get(1).getStartDate());
			fromWeek2.setText(getWeek(list.get(1).getStartDate()));
			fromairport2.setText(list.get(1).getFromCityCn());
			toairport2.setText(list.get(1).getToCityCn());
			fightNo2.setText(list.get(1).getFlightNo());
			fromTime2.setText(list.get(1).getDeptTime());
			toTime2.setText(list.get(1).getArrTime());
			policyCont2.setText(list.get(1).getPolicyCont().trim());
			fightType2.setText(list.get(1).getPlaneStyle());

			String name2 = list.get(1).getAirways();
			if(name2.equals("南方航空")||name2.equals("国际航空")||name2.equals("北方航空")||name2.equals("新华航空")||name2.equals("联合航空")||name2.equals("东方航空")||name2.equals("西南航空")||name2.equals("西北航空")||name2.equals("新华航空"))
			{
				name2 = "中国"+name2;
			}
			if(name2.equals("厦门航空")||name2.equals("昆明航空")||name2.equals("华夏航空"))
			{
				name2 = name2+"有限";
			}
			if(name2.equals("四川航空"))
			{
				name2 = "四川省航空";
			}
			Class c1 = R.drawable.class;
			name2 +="公司";
			String airCode2 = airName(name2).get(0).getAirwayCode();
			String img2 = MyProperties.getKey(getApplicationContext(), airCode2);
			try {
				int id2 = (Integer)(c1.getField(img2).get(null));
				image2.setBackgroundResource(id2);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		
		
		/*
		 * 申请退票，已经出票，可以申请退票，显示退票按钮
		 */
		if (stat==17) {
			orderStatusPay.setVisibility(View.GONE);
			orderStatus.setVisibility(View.VISIBLE);
			payPrice.setText("订单总价格：￥"+orderQuery.getTotel());
			ticketReturn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (Net.netType(OrderDetail.this) != -1) {
						showDialog(TICKET_RETURN);
					} else {
						showToast("请检查网络连接");
					}
	
				}
			});
	
		}	
		
		/*
		 * 以退票，正在等待退款
		 */
		if (stat==11) {
			// Status 11 shows the same bar, but the refund button is disabled and relabelled.
			orderStatusPay.setVisibility(View.GONE);
			orderStatus.setVisibility(View.VISIBLE);
			payPrice.setText("订单总价格：￥"+orderQuery.getTotel());
			ticketReturn.setEnabled(false);
			ticketReturn.setText("待退款");
		}
	}
	/**
	 * Binds the order_detail views and creates the loading dialog, so it must run after
	 * setContentView. orderReturn and ticketReturn are bound to the same view.
	 */
	public void init() {
		dialog = MyWindow.getAlertDialog(OrderDetail.this);
		listv = (ListView) findViewById(R.id.list);
		go = (RelativeLayout) findViewById(R.id.gogo);
		back2 = (LinearLayout) findViewById(R.id.comeBack);
		progress=(RelativeLayout)findViewById(R.id.progress);
		
		orderState=(TextView)findViewById(R.id.orderstate);
		orderNum=(TextView)findViewById(R.id.orderNo);
		fromWeek=(TextView)findViewById(R.id.fromWeek);		
		fromDate = (TextView) findViewById(R.id.fromDate);
		fightNo=(TextView) findViewById(R.id.fightNo);
		fromTime=(TextView) findViewById(R.id.fromTime);
		fromairport=(TextView)findViewById(R.id.fromairport);
		toTime=(TextView) findViewById(R.id.toTime);
		toairport=(TextView)findViewById(R.id.toairport);
		personName=(TextView)findViewById(R.id.personName);
		idTypeNum=(TextView)findViewById(R.id.idCards);
		contact = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		subTime=(TextView) findViewById(R.id.targetDate);
		fightName=(TextView) findViewById(R.id.fightName);
		deliverCont=(TextView) findViewById(R.id.send);
		deliverAddress=(TextView) findViewById(R.id.adress);
		policyCont=(TextView) findViewById(R.id.tickt);
		personNum=(TextView) findViewById(R.id.personNum);
		insAmount=(TextView)findViewById(R.id.insAmount);
		insure=(TextView)findViewById(R.id.insure);
		idType=(TextView)findViewById(R.id.idcard);
		fightType=(TextView)findViewById(R.id.fightType);
		fightType2=(TextView)findViewById(R.id.fightType2);
		pay=(Button)findViewById(R.id.pay);
		nopay=(Button)findViewById(R.id.noPay);		
		
		qucheng=(TextView) findViewById(R.id.qucheng);	
		fromWeek2=(TextView)findViewById(R.id.fromWeek2);
		returnDate=(TextView)findViewById(R.id.return_date);
		fightNo2=(TextView) findViewById(R.id.fightNo2);		
		fromTime2=(TextView) findViewById(R.id.fromTime2);
		fromairport2=(TextView)findViewById(R.id.fromairport2);
		toTime2=(TextView) findViewById(R.id.toTime2);
		toairport2=(TextView)findViewById(R.id.toairport2);
		orderP1=(TextView)findViewById(R.id.orderP1);
		orderP2=(TextView)findViewById(R.id.orderP2);
		orderP3=(TextView)findViewById(R.id.orderP3);
		orderP4=(TextView)findViewById(R.id.orderP4);
		orderP5=(TextView)findViewById(R.id.orderP5);
		fightName2=(TextView) findViewById(R.id.fightName2);
		policyCont2=(TextView) findViewById(R.id.ticktback);
		policyCont=(TextView) findViewById(R.id.tickt);
		
		image=(ImageView) findViewById(R.id.image);
		image2=(ImageView) findViewById(R.id.image2);
		
		ticketReturn = (TextView) findViewById(R.id.ticket_return);
		payPrice = (TextView) findViewById(R.id.payPrice);
		orderReturn=(TextView)findViewById(R.id.ticket_return);
		orderStatusPay = (RelativeLayout)findViewById(R.id.order_status_pay);
		orderStatus = (LinearLayout)findViewById(R.id.order_status);
	}
	
	/**
	 * Returns true while the current time is at most 30 minutes (1,800,000 ms) after the given
	 * time, read as yyyy-MM-dd HH:mm:ss in the device time zone. Example: submitted at 10:00:00,
	 * 10:29:59 gives true and 10:30:01 gives false.
	 */
	public boolean date(String time) {
		SimpleDateFormat sif = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sif.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long submitted = date.getTime();
		long now = System.currentTimeMillis();
		if (now > submitted + 1000 * 60 * 30) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Maps a status code to its label; 0 gives an empty label, and codes without a case (2, 14, 15
	 * and any above 17) give null.
	 */
	public String state (int status)
	{
		String state = null;
		switch (status) {
		case 0:
			state = "";
			break;
		case 1:
			state = "未确定";
			break;
		case 3:
			state = "已取消";
			break;
		case 4:
			state = "自动出票失败";
			break;
		case 5:
			state = "已确定/代收款";
			break;
		case 6:
			state = "部分收款";
			break;
		case 7:
			state = "已收款/待出票";
			break;
		case 8:
			state = "部分出票";
			break;
		case 9:
			state = "申请退票";
			break;
		case 10:
			state = "部分退票";
			break;
		case 11:
			state = "以退票/待退款";
			break;
		case 12:
			state = "部分退款";
			break;
		case 13:
			state = "已退款";
			break;
		case 16:
			state = "申请退票(废)";
			break;
		case 17:
			state = "自动出票成功";
			break;
		default:
			break;
		}
		return state;
	}
	/**
	 * Parses a yyyy-MM-dd date and returns its weekday label; exactly one branch matches. If
	 * parsing fails, the Calendar keeps the current time, so today's weekday is returned.
	 */
	private String getWeek(String pTime)
	{
		String Week = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try
		{
			c.setTime(format.parse(pTime));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
		{
			Week +="星期日";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
		{
			Week += "星期一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
		{
			Week +="星期二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
		{
			Week +="星期三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
		{
			Week += "星期四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
		{
			Week += "星期五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
		{
			Week +="星期六";
		}
		return Week;
	}
	
	/**
	 * Passenger type label: 1 adult, 2 child, any other code null.
	 */
	public String type(int id){
		String type = null;
		switch (id) {
		case 1:
			type = "成人";
			break;
		case 2:
			type = "儿童";
			break;
		default:
			break;
		}
		return type;
	}
	
	/**
	 * Measures every row, each freshly built from the adapter, adds the dividers between rows, and
	 * sets the sum as the ListView height. Example: 3 rows of 60 px with 1 px dividers give 182
	 * px. Without an adapter nothing changes.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {      
       ListAdapter listAdapter = listView.getAdapter();   
       if (listAdapter == null) {  
            // pre-condition  
            return;  
        }  
      
        int totalHeight = 0;  
        for (int i = 0; i < listAdapter.getCount(); i++) {  
           View listItem = listAdapter.getView(i, null, listView);  
           listItem.measure(0, 0);  
            totalHeight += listItem.getMeasuredHeight();  
        }  
      
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();  
       params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));    
       listView.setLayoutParams(params);  
   }
	
	/**
	 * Tax summed over all legs of the order.
	 */
	public int jijian()
	{
		int jijian = 0;
		for(int i = 0;i<list.size();i++)
		{
			jijian +=list.get(i).getTax();
		}
		return jijian;
	}
	
	/**
	 * Fuel charge summed over all legs.
	 */
	public int ranyou()
	{
		int ranyou = 0;
		for(int i = 0;i<list.size();i++)
		{
			ranyou +=list.get(i).getFuel();
		}
		return ranyou ;
	}
	
	/**
	 * Child fuel is half the total fuel, rounded to the nearest ten: 150 gives round(7.5) = 8, so
	 * 80; 140 gives 70.
	 */
	public int Childranyou()
	{
		int ranyou = 0;
		for(int i = 0;i<list.size();i++)
		{
			ranyou +=list.get(i).getFuel();
		}
		return ((int) Math.round(ranyou/20.0))*10;
	}
	
	/**
	 * Each leg price is halved with integer division before summing, and the premium is not
	 * subtracted: prices 1001 and 800 give 500 + 400 = 900.
	 */
	public int Childpiaojia()
	{
		int piaojia = 0;
		for(int i = 0;i<list.size();i++)
		{
			piaojia +=(list.get(i).getPrice()/2);
		}	
		return piaojia ;
	}
	
	/**
	 * Adult fare: price minus premium for each leg, summed; for example, legs (1000, 50) and (800,
	 * 0) give 1750.
	 */
	public int piaojia()
	{
		int piaojia = 0;
		for(int i = 0; i < list.size();i++)
		{
			piaojia+=(list.get(i).getPrice() - list.get(i).getPremium());
		}	
		return piaojia ;
	}
	
	/**
	 * Insurance charge is each passenger's insurance count times 20, doubled when flag is 2 to
	 * match the two legs.
	 */
	public int baoxian()
	{
		int baoxian = 0;
		if(orderQuery.getFlag() == 2)
		{
			for(int i = 0;i<passenger_list.size();i++)
			{
				baoxian += passenger_list.get(i).getInsAmount() * 20 * 2;
			}
			return baoxian;
		}
		for(int i = 0;i<passenger_list.size();i++)
		{
			baoxian += passenger_list.get(i).getInsAmount() * 20;
		}
		return baoxian;
	}
	
	/**
	 * Same count as baoxian without the price factor, doubled for flag 2.
	 */
	public int baoxianNum()
	{
		int baoxian = 0;
		if(orderQuery.getFlag() == 2)
		{
			for(int i = 0;i<passenger_list.size();i++)
			{
				baoxian += passenger_list.get(i).getInsAmount() * 2;
			}
			return baoxian;
		}
		for(int i = 0;i<passenger_list.size();i++)
		{
			baoxian += passenger_list.get(i).getInsAmount();
		}
		return baoxian;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);   
	}
	
	// 乘机人姓名，以"^"分隔
	private String passengerName() {
		StringBuilder builder = new StringBuilder();
		for (OrderQuery.OrderQuery_passenger passenger : passenger_list) {
			builder.append(passenger.getName()).append("^");
		}
		// Drops the trailing separator; an empty passenger list makes deleteCharAt throw.
		builder.deleteCharAt(builder.length() - 1);
		return builder.toString();
	}
	
	// 乘机人证件号，以"^"分隔
	private String carId() {
		StringBuilder builder = new StringBuilder();
		for (OrderQuery.OrderQuery_passenger passenger : passenger_list) {
			builder.append(passenger.getCertNO()).append("^");
		}
		// Drops the trailing separator, keeping the certificate numbers in the same order as the
		// names from passengerName.
		builder.deleteCharAt(builder.length() - 1);
		return builder.toString();
	}
	
	/**
	 * Each getView call inflates a fresh row and ignores convertView, so the height helper's calls
	 * with a null view build complete rows.
	 */
	public class namesAdapter extends BaseAdapter {
        private Context context;					//上下文
        private List<OrderQuery.OrderQuery_passenger> passenger_list;
        private LayoutInflater inflater;	//视图容器

        public namesAdapter(Context context,List<OrderQuery.OrderQuery_passenger> passenger_list) {
            this.context = context;
            this.passenger_list = passenger_list;
            inflater = LayoutInflater.from(context);
        }
        
        @Override
        public int getCount() {
            //返回需要创建的数据项个数
            return passenger_list.size();
        }
        @Override
        public Object getItem(int position) {
            //根据索引获取数据的一个显示
            return passenger_list.get(position);
        }
        @Override
        public long getItemId(int position) {
            //获取一个数据的索引
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //每一个单独数据项的显示。position表示当前需要显示的是第几个数据的索引
            View view = inflater.inflate(R.layout.orderdetail_item, null);	//初始化一个View

            TextView name = (TextView) view.findViewById(R.id.personName);					//姓名
            TextView idcard=(TextView)view.findViewById(R.id.idcard);
            TextView idCards = (TextView) view.findViewById(R.id.idCards);	//证件号
            TextView type = (TextView)view.findViewById(R.id.type);
            OrderQuery.OrderQuery_passenger passenger = passenger_list.get(position);	//取出当前索引对应的乘机人

            name.setText(passenger.getName());	//设置姓名
            idcard.setText(passenger.getCertType());
            idCards.setText(passenger.getCertNO());
            // The type code is parsed as an int; a non-numeric code throws, and a code other than
            // 1 or 2 gives a null label.
            type.setText(type(Integer.parseInt((passenger.getType()))));
            return view;
        }
    }
	
	/**
	 * Queries airline records by full name, using the shared login id and a sign made from the
	 * login id and password; the result is stored in air as well as returned.
	 */
	public List<AirWays> airName(String flightName)
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("airwayName", flightName));
		air = CBN123API.queryAirWays(this, params);
		
		return air;
	}
	
	/**
	 * Sends the cancel request with the order number and customer id; the handler treats a
	 * returned string equal to orderNo as success.
	 */
	public String cancle ()
	{
		int id=user.getId();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("planeOrderSn", orderNo));
		params.add(new BasicNameValuePair("extCustomerId", String.valueOf(id)));
		
	
		
		return CBN123API.doPlaneOrderDel(OrderDetail.this, params);
	}
	
	/**
	 * Submits a refund for the passengers named in the ^-joined strings and returns the reply code
	 * that the CANCLE_ORDER case turns into messages. String.valueOf never returns null, so
	 * extCustomerId is always sent.
	 */
	public String orderReturn(String cause,String names,String card){
		
		String id=String.valueOf(user.getId());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("planeOrderSn", orderNo));
		params.add(new BasicNameValuePair("cancelReason", cause));
		params.add(new BasicNameValuePair("cancelPassengerName", names));
		params.add(new BasicNameValuePair("cancelPassengerIdCard", card));
		if (id!=null) {
			params.add(new BasicNameValuePair("extCustomerId", id));
		}
		
		
		return CBN123API.doPlaneOrderCancel(OrderDetail.this, params);

	}
	
	/**
	 * Fetches the order with isGetPlane, isGetPrice and isGetTicket set to 1; the loader thread
	 * copies status, flag, legs and passengers out of the result.
	 */
	public OrderQuery order() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();// 传递参数集合
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("planeOrderSn", orderNo));
		params.add(new BasicNameValuePair("isGetPlane", "1"));
		params.add(new BasicNameValuePair("isGetPrice", "1"));
		params.add(new BasicNameValuePair("isGetTicket", "1"));
		params.add(new BasicNameValuePair("extCustomerId", String.valueOf(user.getId())));
		return CBN123API.queryPlaneOrder(OrderDetail.this, params);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent pause and resume follow the activity lifecycle, so this screen's sessions
		// are tracked.
		MobclickAgent.onPause(OrderDetail.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(OrderDetail.this);
	}
}
