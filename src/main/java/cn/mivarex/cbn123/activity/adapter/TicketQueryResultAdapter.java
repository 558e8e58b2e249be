/*
 * Shows flight search results as a list, one row per flight, priced from that flight's first cabin
 * entry, and starts the booking flow from a tapped row. getView binds each row from the shared
 * FlightQuery list and attaches two click listeners. Tapping the row, when the user is logged in
 * or in non-member mode, starts a worker thread that turns the query's departure and arrival city
 * codes into names over the network and fills the static TicketQueryActivity.flightInfo1. That
 * thread then posts an Intent to the handler, which starts either return-flight selection (round
 * trip) or order filling (one way). Tapping the cabin area opens cabin details straight away, with
 * no lookup.
 */
package cn.mivarex.cbn123.activity.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.ticket.TicketBackActivity;
import cn.mivarex.cbn123.activity.ticket.TicketCabinDetailsActivity;
import cn.mivarex.cbn123.activity.ticket.TicketNewFillOrderActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.Airport;
import cn.mivarex.cbn123.entity.FlightInfo;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.entity.FlightQuery_Child;
import cn.mivarex.cbn123.entity.FlightQuery_Child_Child;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.MyProperties;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：机票查询结果
 */
public class TicketQueryResultAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 航班查询
	 */
	private FlightQuery flight = new FlightQuery();
	
	/**
	 * Null means a one-way search; any non-null value sends a row tap to return-flight selection
	 * and is passed on as the return date.
	 */
	private String returnDate;
	private String flightCode;
	private String fromName;
	private String outName;
	private static String backDate;
	private static int fromZid;
	private static FlightQuery fromFlight;
	
	/**
	 * The given FlightQuery replaces the one built by the field initializer, so clear and addList
	 * below change the caller's list too. The three name and code strings are only passed on as
	 * extras when the cabin area is tapped.
	 */
	public TicketQueryResultAdapter (Context context, FlightQuery flight, String returnDate, 
			String flightCode, String fromName, String outName) {
		this.context = context;
		this.flight = flight;
		this.returnDate = returnDate;
		this.flightCode = flightCode;
		this.fromName = fromName;
		this.outName = outName;
	}
	
	@Override
	public int getCount() {
		// Requires flight.getList() to be non-null, since this and every other row lookup call
		// methods on it directly.
		return flight.getList().size();
	}
	
	/**
	 * Empties the list shared with the caller; as with any BaseAdapter, the ListView keeps showing
	 * old rows until notifyDataSetChanged is called.
	 */
	public void clear(){
		flight.getList().clear();
	}
	
	/**
	 * Appends rows after the existing ones, for example the next page of results; duplicates are
	 * not filtered out.
	 */
	public void addList(List<FlightQuery_Child> list){
		flight.getList().addAll(list);
	}
	
	@Override
	public Object getItem(int position) {
		return flight.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable when rows are cleared or
		// added.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Follows the holder pattern: findViewById runs only when a row is first inflated, and
		// recycled views reuse the holder kept in their tag.
		viewHolder viewholder;
		if(convertView == null){
			// Inflating with a null parent means the layout params on the layout's root element
			// are not applied to the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.test0000, null);
			viewholder = new viewHolder();
			viewholder.dialog = MyWindow.getAlertDialog(context);
			viewholder.selectOther = (TextView) convertView.findViewById(R.id.selectOther);	//更多舱位
			// setFlags replaces every other paint flag, so this link text keeps only the underline.
			viewholder.selectOther.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			viewholder.seleted_type = (LinearLayout) convertView.findViewById(R.id.seleted_type);	//更多舱位
			viewholder.text_fromTime = (TextView) convertView.findViewById(R.id.text_deptime);		//起飞时间
			viewholder.text_toTime = (TextView) convertView.findViewById(R.id.text_arrtime);		//降落时间
			viewholder.text_airName = (TextView) convertView.findViewById(R.id.text_airname);		//航空公司名
			viewholder.text_departure_airport_name = (TextView) convertView.findViewById(R.id.text_from_airportname);//出发机场名
			viewholder.text_arr_airport_name = (TextView) convertView.findViewById(R.id.text_to_airportname);		//到达机场名
			viewholder.text_price = (TextView) convertView.findViewById(R.id.text_price);							//价格
			viewholder.text_discount = (TextView) convertView.findViewById(R.id.text_discount);						//折扣
			viewholder.text_shiji_price = (TextView) convertView.findViewById(R.id.text_shiji_price);				//现价
			viewholder.text_codeCn = (TextView) convertView.findViewById(R.id.text_codeCn);							//舱位代码
			viewholder.text_ticket_num = (TextView) convertView.findViewById(R.id.text_ticket_num);					//剩余票数
			viewholder.text_planestyle = (TextView) convertView.findViewById(R.id.text_planestyle);					//航班号
			viewholder.rl_toDetail =(RelativeLayout) convertView.findViewById(R.id.rl_toDetail);
			viewholder.image_plane = (ImageView) convertView.findViewById(R.id.image_plane);
			convertView.setTag(viewholder);
		}else{
			viewholder = (viewHolder) convertView.getTag();
		}
		/******************************** 下面开始设置数据 ********************************/
		try {
			// R.drawable.class is read through reflection below, which is how a name string
			// becomes a resource id.
			Class drawableClass = R.drawable.class;
			String airCode = flight.getList().get(position).getAirCode();
			String img = MyProperties.getKey(context, airCode);
			// The drawable is looked up by name: MyProperties maps the airline code to a resource
			// field name in R.drawable. Any failure (unknown code, no such field) is only logged,
			// and the row shows no logo.
			int id = (Integer)drawableClass.getField(img).get(null);
			viewholder.image_plane.setImageResource(id);
		} catch (Exception e) {
			// Clearing the image stops a recycled row from keeping the logo of the flight it
			// showed before.
			viewholder.image_plane.setImageDrawable(null);
			e.printStackTrace();
		}
		//start: 数据显示
		viewholder.text_fromTime.setText(flight.getList().get(position).getDepTime()); //起飞时间
		viewholder.text_toTime.setText(flight.getList().get(position).getArrTime()); //降落时间
		viewholder.text_airName.setText(flight.getList().get(position).getAirName());
		viewholder.text_departure_airport_name.setText(flight.getList().get(position).getFromCityCn());
		viewholder.text_arr_airport_name.setText(flight.getList().get(position).getToCityCn());
		// Every row shows only cabin index 0, so each flight's cabin list must be non-empty or
		// binding throws IndexOutOfBoundsException.
		int price = flight.getList().get(position).getList().get(0).getPrice();
		viewholder.text_price.setText("￥"+price);
		double discount = flight.getList().get(position).getList().get(0).getDiscount();
		// Whole discounts lose the trailing ".0": 8.0 rounds to 8, the difference is 0, and "8" is
		// shown; 7.5 rounds to 8, the difference is 0.5, and "7.5" is shown.
		if((Math.round(discount)-discount)==0){
			viewholder.text_discount.setText(String.valueOf((long)discount));//当为整数时，将小数点和0去掉
		}else{
			viewholder.text_discount.setText(String.valueOf(discount));
		}
		int premium = flight.getList().get(position).getList().get(0).getPremium();
		// The shown actual price is the ticket price minus the cabin premium, for example 1000 -
		// 50 = 950, displayed as "￥950".
		int pp = price-premium;
		viewholder.text_shiji_price.setText("￥"+pp);//实际价格
		viewholder.text_codeCn.setText(flight.getList().get(position).getList().get(0).getCodeCn());//舱位代码
		String num = flight.getList().get(position).getList().get(0).getNum();
		// The seat count must be non-null. "A" is shown as ">9张"; any other value is shown as it
		// is, followed by 张.
		if(num.equals("A")){
			viewholder.text_ticket_num.setText(">9张");//剩余票数
		}else{
			viewholder.text_ticket_num.setText(num+"张");//剩余票数
		}
		viewholder.text_planestyle.setText(flight.getList().get(position).getFlightNo());
		// A new listener is set on every bind so that it captures this call's final position; a
		// recycled view would otherwise open the flight it used to show.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//直接登录
				if(!LoginActivity.button_nonmemberStatus) {
					SharedPreferences sharedPreferences = v.getContext().getSharedPreferences(Preferences.resourceName, Context.MODE_PRIVATE);
					boolean isLogined = sharedPreferences.getBoolean("isLogined", false);
					if(isLogined){	//已登录
						// The city lookup goes over the network, so it runs on a new thread, and
						// the result comes back through the handler to start the next screen.
						new Thread() { public void run() {
							// The static flightInfo1 is replaced on each tap. The one-way Intent
							// carries no extras, so everything that screen gets from this tap sits
							// in this object.
							TicketQueryActivity.flightInfo1 = new FlightInfo();
							//获取出发地点和到达地点
							String fromName = getCityName(flight.getDptCode());
							String outName = getCityName(flight.getArrCode());
							TicketQueryActivity.flightInfo1.setPremium(flight.getList().get(position).getList().get(0).getPremium());
							TicketQueryActivity.flightInfo1.setAirName(flight.getList().get(position).getAirName());
							TicketQueryActivity.flightInfo1.setFlightNo(flight.getList().get(position).getFlightNo());
							TicketQueryActivity.flightInfo1.setDepTime(flight.getList().get(position).getDepTime());
							TicketQueryActivity.flightInfo1.setArrTime(flight.getList().get(position).getArrTime());
							TicketQueryActivity.flightInfo1.setDepAirport(flight.getList().get(position).getFromCityCn());
							TicketQueryActivity.flightInfo1.setArrAirport(flight.getList().get(position).getToCityCn());
							TicketQueryActivity.flightInfo1.setPrice(flight.getList().get(position).getList().get(0).getPrice());
							TicketQueryActivity.flightInfo1.setFromDate(flight.getDate());
							TicketQueryActivity.flightInfo1.setAirStyle(flight.getList().get(position).getPlaneStyle());
							TicketQueryActivity.flightInfo1.setTax(flight.getList().get(position).getTax());
							TicketQueryActivity.flightInfo1.setFuel(flight.getList().get(position).getFeul());
							TicketQueryActivity.flightInfo1.setExplain(flight.getList().get(position).getList().get(0).getPolicyCont());
							TicketQueryActivity.flightInfo1.setAirCode(flight.getList().get(position).getAirCode());
							TicketQueryActivity.flightInfo1.setMealCn(flight.getList().get(position).getMealCn());
							TicketQueryActivity.flightInfo1.setStopCount(flight.getList().get(position).getStopCount());
							TicketQueryActivity.flightInfo1.setFromCityCode(flight.getList().get(position).getFromCityCode());
							TicketQueryActivity.flightInfo1.setToCityCode(flight.getList().get(position).getToCityCode());
							TicketQueryActivity.flightInfo1.setCode(flight.getList().get(position).getList().get(0).getCode());
							TicketQueryActivity.flightInfo1.setCodeCn(flight.getList().get(position).getList().get(0).getCodeCn());
							TicketQueryActivity.flightInfo1.setNum(flight.getList().get(position).getList().get(0).getNum());
							TicketQueryActivity.flightInfo1.setValidate(flight.getList().get(position).getList().get(0).getValidate());	//退改签
							TicketQueryActivity.flightInfo1.setPolicyInfo(flight.getList().get(position).getList().get(0).getPolicyInfo()); //政策
							TicketQueryActivity.flightInfo1.setDisCount(flight.getList().get(position).getList().get(0).getDiscount());	//折扣
							TicketQueryActivity.flightInfo1.setDepCity(fromName);
							TicketQueryActivity.flightInfo1.setArrCity(outName);
							TicketQueryActivity.flightInfo1.setFullPrice(flight.getList().get(position).getFullPrice());	//原价
							// A round trip also stores the return date and passes the row
							// position, the whole query, zzid 0 and the looked-up names, so the
							// return screen can go back to this outbound flight.
							if(null != returnDate){	//返回不为空，则表示为往返
								TicketQueryActivity.flightInfo1.setBackDate(returnDate);
								Intent intent = new Intent(context, TicketBackActivity.class);
								intent.putExtra("id", position);
								intent.putExtra("zzid", 0);
								// putExtra only accepts the query because FlightQuery is
								// Serializable or Parcelable, so the next screen gets the whole
								// result list, not only this row.
								intent.putExtra("flight", flight);
								intent.putExtra("backDate", returnDate);
								intent.putExtra("flightCode", flightCode);
								intent.putExtra("fromName", fromName);
								intent.putExtra("outName", outName);
								// Message 2 carries the Intent as its obj, and the handler starts
								// it on the handler's own thread rather than on this worker
								// thread.
								handler.sendMessage(handler.obtainMessage(2, intent));
							}else if(returnDate == null){
								Intent intent = new Intent(context, TicketNewFillOrderActivity.class);
								handler.sendMessage(handler.obtainMessage(2, intent));
							}
						}}.start();
					} else {
						// Not logged in: the user is sent to login with isLoginStatus set, and the
						// tapped flight is not stored.
						Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(context,LoginActivity.class);
						intent.putExtra("isLoginStatus", true);
						context.startActivity(intent);
					}
				} else {		//非会员进入
					// Non-member mode builds the same flightInfo1 and sends the same Intents as
					// the logged-in path, with no login check.
					new Thread() { public void run() {
						TicketQueryActivity.flightInfo1 = new FlightInfo();
					
						//获取出发地点和到达地点
						String fromName = getCityName(flight.getDptCode());
						String outName = getCityName(flight.getArrCode());
					
						TicketQueryActivity.flightInfo1.setPremium(flight.getList().get(position).getList().get(0).getPremium());
						TicketQueryActivity.flightInfo1.setAirName(flight.getList().get(position).getAirName());
						TicketQueryActivity.flightInfo1.setFlightNo(flight.getList().get(position).getFlightNo());
						TicketQueryActivity.flightInfo1.setDepTime(flight.getList().get(position).getDepTime());
						TicketQueryActivity.flightInfo1.setArrTime(flight.getList().get(position).getArrTime());
						TicketQueryActivity.flightInfo1.setDepAirport(flight.getList().get(position).getFromCityCn());
						TicketQueryActivity.flightInfo1.setArrAirport(flight.getList().get(position).getToCityCn());
						TicketQueryActivity.flightInfo1.setPrice(flight.getList().get(position).getList().get(0).getPrice());
						TicketQueryActivity.flightInfo1.setFromDate(flight.getDate());
						TicketQueryActivity.flightInfo1.setAirStyle(flight.getList().get(position).getPlaneStyle());
						TicketQueryActivity.flightInfo1.setTax(flight.getList().get(position).getTax());
						TicketQueryActivity.flightInfo1.setFuel(flight.getList().get(position).getFeul());
						TicketQueryActivity.flightInfo1.setExplain(flight.getList().get(position).getList().get(0).getPolicyCont());
						TicketQueryActivity.flightInfo1.setAirCode(flight.getList().get(position).getAirCode());
						TicketQueryActivity.flightInfo1.setMealCn(flight.getList().get(position).getMealCn());
						TicketQueryActivity.flightInfo1.setStopCount(flight.getList().get(position).getStopCount());
						TicketQueryActivity.flightInfo1.setFromCityCode(flight.getList().get(position).getFromCityCode());
						TicketQueryActivity.flightInfo1.setToCityCode(flight.getList().get(position).getToCityCode());
						TicketQueryActivity.flightInfo1.setCode(flight.getList().get(position).getList().get(0).getCode());
						TicketQueryActivity.flightInfo1.setCodeCn(flight.getList().get(position).getList().get(0).getCodeCn());
						TicketQueryActivity.flightInfo1.setNum(flight.getList().get(position).getList().get(0).getNum());
						TicketQueryActivity.flightInfo1.setValidate(flight.getList().get(position).getList().get(0).getValidate());	//退改签
						TicketQueryActivity.flightInfo1.setPolicyInfo(flight.getList().get(position).getList().get(0).getPolicyInfo()); //政策
						TicketQueryActivity.flightInfo1.setDisCount(flight.getList().get(position).getList().get(0).getDiscount());	//折扣
						TicketQueryActivity.flightInfo1.setDepCity(fromName);
						TicketQueryActivity.flightInfo1.setArrCity(outName);
						TicketQueryActivity.flightInfo1.setFullPrice(flight.getList().get(position).getFullPrice());	//原价
						if(null != returnDate){	//返回不为空，则表示为往返
							TicketQueryActivity.flightInfo1.setBackDate(returnDate);
							Intent intent = new Intent(context, TicketBackActivity.class);
							intent.putExtra("id", position);
							intent.putExtra("zzid", 0);
							intent.putExtra("flight", flight);
							intent.putExtra("backDate", returnDate);
							intent.putExtra("flightCode", flightCode);
							intent.putExtra("fromName", fromName);
							intent.putExtra("outName", outName);
							handler.sendMessage(handler.obtainMessage(2, intent));
						}else if(returnDate == null){
							Intent intent = new Intent(context, TicketNewFillOrderActivity.class);
							handler.sendMessage(handler.obtainMessage(2, intent));
						}
					}}.start();
				}
			}
			
			// Runs on the worker thread, signs the request with TicketQueryActivity's static
			// loginId and password through Tool.getSign, and returns the first match's city name.
			// It returns "" when offline.
			private String getCityName(String cityCode){
				String cityName = "";

				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
				params1.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
				params1.add(new BasicNameValuePair("cityCode", cityCode));
				// A netType of -1 is treated as no connection: message 1 posts a toast and the
				// lookup is skipped, so the flight is stored with empty city names.
				if(Net.netType(context)!=-1){
					//城市码转中文
					List<Airport> portList1 = CBN123API.queryCityCode(context, params1);
					// Only the first result is used; an empty result list would throw on the
					// worker thread and stop it before any Intent is sent.
					Airport airport1 = portList1.get(0);
					cityName = airport1.getCityName();
				}else{
					handler.sendEmptyMessage(1);
				}
				return cityName;
			}
		});
		
		// The cabin area opens TicketCabinDetailsActivity directly on the UI thread, with no city
		// lookup, using the names given to the constructor and returnDate even when it is null.
		viewholder.seleted_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same login rule as the row tap: non-member mode goes straight through, and
				// otherwise only a stored isLogined of true does.
				if(!LoginActivity.button_nonmemberStatus) {
					SharedPreferences sharedPreferences = v.getContext().getSharedPreferences(Preferences.resourceName, Context.MODE_PRIVATE);
					boolean isLogined = sharedPreferences.getBoolean("isLogined", false);
					if(isLogined){
						Intent intent = new Intent(context, TicketCabinDetailsActivity.class);
						intent.putExtra("id", position);
						intent.putExtra("flight", flight);
						intent.putExtra("backDate", returnDate);
						intent.putExtra("flightCode", flightCode);
						intent.putExtra("fromName", fromName);
						intent.putExtra("outName", outName);
						context.startActivity(intent);
					} else {
						Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(context,LoginActivity.class);
						intent.putExtra("isLoginStatus", true);
						context.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(context, TicketCabinDetailsActivity.class);
					intent.putExtra("id", position);
					intent.putExtra("flight", flight);
					intent.putExtra("backDate", returnDate);
					intent.putExtra("flightCode", flightCode);
					intent.putExtra("fromName", fromName);
					intent.putExtra("outName", outName);
					context.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Created when the adapter is constructed, so the toast runs on that thread's looper. What 1
	 * means: no network found during a city lookup; 2: start the activity of the Intent it carries
	 * (a row tap looks the city names up on a thread).
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				context.startActivity((Intent) msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Holds one row's views, stored in the row's tag, so that a rebind only calls setters and
	 * never searches the layout again.
	 */
	public class viewHolder {
		private AlertDialog dialog;
		TextView text_fromTime;//起飞时间
		TextView text_toTime;//降落时间
		TextView text_airName;//航空公司名称
		TextView text_departure_airport_name;//出发机场名称
		TextView text_arr_airport_name;//到达机场名称
		/**
		 * The tap target that opens cabin details for this row.
		 */
		LinearLayout seleted_type;
		/**
		 * Set from a drawable looked up by airline code, or cleared when that lookup fails.
		 */
		ImageView image_plane;//航空公司图片
		RelativeLayout rl_toDetail;
		TextView selectOther;
		TextView text_price;//价格
		TextView text_discount;//折扣
		TextView text_shiji_price;//现价(折扣价)
		TextView text_codeCn;//舱位代码
		TextView text_ticket_num;//剩余票数
		TextView text_planestyle;//航班号
	}
	
}
