/*
 * Lets the user pick an existing adult flight order number before a child ticket is booked, and
 * returns it to the calling screen as a result. A logged-in user's orders come from the server on
 * a worker thread; they are filtered by status and given a passenger name. A guest's orders come
 * from local storage on the main thread. Either path fills listf and then signals the Handler,
 * which binds the adapter on 1, or shows a toast and finishes on 2 (no suitable order) or 3 (no
 * network). Tapping a row sets RESULT_OK with the order number and closes the screen.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.TicketOrderNoAdapter;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.FlightSelectOrderNo;
import cn.mivarex.cbn123.entity.OrderQuery;
import cn.mivarex.cbn123.entity.PlaneOrderList;
import cn.mivarex.cbn123.entity.PlaneOrderList_Child;
import cn.mivarex.cbn123.factory.LandMarkSearchRSFactory;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TicketOrderNoActivity extends Activity{

	private TicketOrderNoAdapter madapter;
	private ListView orderNoList;
	private List<PlaneOrderList_Child> orderNoChild;
	/**
	 * Rows shown by the adapter; the item click reads this same list by position, so both must
	 * stay in step.
	 */
	private List<FlightSelectOrderNo> listf;
	/** 进度条对话框 */
	private AlertDialog dialog;
	/**
	 * Reused as a scratch reference while building rows; each row gets a fresh instance.
	 */
	private FlightSelectOrderNo fs=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_orderno);
		findView();
		
		SharedPreferences sp = getSharedPreferences(Preferences.resourceName,
				MODE_PRIVATE);
		if (sp.getBoolean("isLogined", false)) {
			final String id = Preferences.getKey(this, "userId");
			// The progress dialog is only shown in the logged-in path, but each Handler case
			// closes it.
			MyWindow.dialogShow(dialog);
			new Thread(new Runnable(){
				@Override
				public void run() {
					// -1 表示无网络
					if (Net.netType(TicketOrderNoActivity.this) != -1) {
						// This local hides the ListView field of the same name.
						PlaneOrderList orderNoList = queryOrderList(id);
						// When the list is null or empty, message 2 says there is no adult order.
						if(null != orderNoList && orderNoList.getChild().size()>0){
							listf=new ArrayList<FlightSelectOrderNo>();
							orderNoChild = orderNoList.getChild();
							for (int i = 0; i < orderNoChild.size(); i++) {
								String no=orderNoChild.get(i).getOrderStatus();
								String orderno=orderNoChild.get(i).getPlaneOrderSn();
								// Only statuses ending in 5 (such as 5 or 15) or exactly 7 are
								// kept, and each kept order costs one more network request.
								if(no.endsWith("5") || no.equals("7")){
									// 根据订单号获取乘机人信息
									OrderQuery passengerList = queryPassengerList(id,orderno);
									if(passengerList!=null){
									fs=new FlightSelectOrderNo();
									fs.setOrderNo(orderno);
									// Only the first passenger's name is shown, so the returned
									// passenger list must be non-empty.
									fs.setPassengerName(passengerList.getPassenger_list().get(0).getName());
									listf.add(fs);
									}
								}
							}
							// If every order was filtered out or had no passenger data, the list
							// is empty and message 2 is sent.
							if (null != listf && listf.size()>0) {
								handler.sendEmptyMessage(1);
							}else{
								handler.sendEmptyMessage(2);
							}
						}else{
							handler.sendEmptyMessage(2);
						}
					}else{
						handler.sendEmptyMessage(3);
					}
				}
			}).start();
		}else{
			// Without a login, every order stored on the phone is offered; the local table holds
			// no status to filter on.
			List<FlightSelectOrderNo> list = LandMarkSearchRSFactory.findOrderNo(this);
			if(null != list && list.size()>0){
				listf=new ArrayList<FlightSelectOrderNo>();
				for (int i = 0; i < list.size(); i++) {
					String no=list.get(i).getOrderNo();
						 fs=new FlightSelectOrderNo();
						 fs.setOrderNo(no);
						 // The stored passenger field must contain a comma: the text between the
						 // first and any second comma is shown, for example a,b,c gives b.
						 String name= list.get(i).getPassengerName().split(",", 0)[1];
						 fs.setPassengerName(name);
						 listf.add(fs);
				}
				if (null != listf && listf.size()>0) {
					// Sent from the main thread, so the message is handled after onCreate returns,
					// when the views already exist.
					handler.sendEmptyMessage(1);
				}else{
					handler.sendEmptyMessage(2);
				}
			}else{
				handler.sendEmptyMessage(2);
			}
		}
		
		orderNoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position, used directly as an index into listf.
				String oo=listf.get(arg2).getOrderNo();
				// An empty order number leaves the screen open.
				if(!"".equals(oo)){
					Intent intent = new Intent(TicketOrderNoActivity.this,
							TicketNewFillOrderActivity.class);
					intent.putExtra("oo", oo);
					// The target class of this intent plays no part in setResult; only the extra
					// oo reaches the caller.
					setResult(RESULT_OK, intent);	
					finish();
				}
			}
		});		
	}
	/**
	 * Created on the main thread, so messages from the worker run their UI work there; the worker
	 * writes listf before sending the message, and it is read here afterwards.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				madapter = new TicketOrderNoAdapter(TicketOrderNoActivity.this,listf);
				orderNoList.setAdapter(madapter);
				MyWindow.dialogClose(dialog);
				break;
			case 2:
				MyWindow.dialogClose(dialog);
				Toast.makeText(TicketOrderNoActivity.this, "您还未预订成人机票，请预订成人机票后再预订儿童机票。", Toast.LENGTH_SHORT).show();
				TicketOrderNoActivity.this.finish();
				break;
			case 3:
				MyWindow.dialogClose(dialog);
				Toast.makeText(TicketOrderNoActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				TicketOrderNoActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
	/** 查询订单列表 */
	private PlaneOrderList queryOrderList(String uId) {
		// 请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Every request is signed from the static login id and password held by
		// TicketQueryActivity.
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(
				TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		// Only the first page is fetched, so orders on later pages are never offered.
		params.add(new BasicNameValuePair("pageIndex", "1"));
		params.add(new BasicNameValuePair("extCustomerId", uId));
		return CBN123API.planeOrderList(TicketOrderNoActivity.this,params);
	}
	/** 根据订单号查询乘机人信息 */
	private OrderQuery queryPassengerList(String uId,String no) {
		// 请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(
				TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("isGetTicket", "1"));
		params.add(new BasicNameValuePair("planeOrderSn", no));
		params.add(new BasicNameValuePair("extCustomerId", uId));
		return CBN123API.queryPlaneOrder(TicketOrderNoActivity.this,params);
	}
	private void findView() {
		// The dialog is created here so it exists before onCreate shows it or the Handler closes
		// it.
		dialog = MyWindow.getAlertDialog(this);
		orderNoList = (ListView) findViewById(R.id.orderNoList);
	}
}
