/*
 * Lists return-leg flight search results, one row per flight, taking its figures from the flight
 * and from its first cabin entry. Tapping a row starts a background thread that fetches both city
 * names from the server and copies the flight and cabin into the static flightInfo3 on
 * TicketQueryActivity. That thread then posts to the adapter's handler, which opens the order form
 * on the handler's thread. The underlined selectOther link instead opens the cabin detail screen,
 * passing the whole result set and the row position. clear and addList change the wrapped
 * FlightQuery's list in place.
 */
package cn.mivarex.cbn123.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.ticket.TicketCabinDetail2Activity;
import cn.mivarex.cbn123.activity.ticket.TicketNewFillOrderActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.Airport;
import cn.mivarex.cbn123.entity.FlightInfo;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.entity.FlightQuery_Child;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.MyProperties;
import cn.mivarex.cbn123.tool.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TicketBackQueryResultAdapter extends BaseAdapter
{

	private Context context;
	private FlightQuery flight = new FlightQuery();
	private static String backDate;
	private static FlightQuery fromFlight;
	private static int fromZid;
	private String fromName;
	private String outName;

	/**
	 * returnDate and flightCode go into fields declared near the end of the class. fromName and
	 * outName are only passed on to the cabin detail screen.
	 */
	public TicketBackQueryResultAdapter(Context context, FlightQuery flight, String returnDate, String flightCode, String fromName, String outName)
	{
		this.context = context;
		this.flight = flight;
		this.returnDate = returnDate;
		this.flightCode = flightCode;
		this.fromName = fromName;
		this.outName = outName;
	}
	@Override
	public int getCount()
	{
		// The row count follows the FlightQuery's own list, so clear and addList change it
		// directly.
		return flight.getList().size();
	}
	/**
	 * Neither this method nor addList notifies the list view, so the caller has to call
	 * notifyDataSetChanged for the rows to refresh.
	 */
	public void clear(){
		flight.getList().clear();
	}
	public void addList(List<FlightQuery_Child> list){
		flight.getList().addAll(list);
	}

	@Override
	public Object getItem(int position)
	{
		return flight.getList().get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		viewHolder viewholder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.test0000, null);
			viewholder = new viewHolder();
			viewholder.selectOther = (TextView) convertView.findViewById(R.id.selectOther);
			// The underline flag is set only when the row is inflated, and recycled rows keep it.
			viewholder.selectOther.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			viewholder.text_fromTime = (TextView) convertView.findViewById(R.id.text_deptime);
			viewholder.text_toTime = (TextView) convertView.findViewById(R.id.text_arrtime);
			viewholder.text_airName = (TextView) convertView.findViewById(R.id.text_airname);
			viewholder.text_departure_airport_name = (TextView) convertView.findViewById(R.id.text_from_airportname);
			viewholder.text_arr_airport_name = (TextView) convertView.findViewById(R.id.text_to_airportname);
			viewholder.text_price = (TextView) convertView.findViewById(R.id.text_price);
			viewholder.text_discount = (TextView) convertView.findViewById(R.id.text_discount);
			viewholder.text_shiji_price = (TextView) convertView.findViewById(R.id.text_shiji_price);
			viewholder.text_codeCn = (TextView) convertView.findViewById(R.id.text_codeCn);
			viewholder.text_ticket_num = (TextView) convertView.findViewById(R.id.text_ticket_num);
			viewholder.text_planestyle = (TextView) convertView.findViewById(R.id.text_planestyle);
			viewholder.rl_toDetail = (RelativeLayout) convertView.findViewById(R.id.rl_toDetail);

			viewholder.image_plane = (ImageView) convertView.findViewById(R.id.image_plane);
			convertView.setTag(viewholder);
		}
		else
		{
			viewholder = (viewHolder) convertView.getTag();
		}

		// If the air code has no mapping or no matching drawable field, the exception is only
		// logged, the row shows no logo and the rest of the row still binds.
		try
		{
			// The airline logo drawable is looked up by name from the air code
			Class c = R.drawable.class;
			String airCode = flight.getList().get(position).getAirCode();
			String img = MyProperties.getKey(context, airCode);
			// getField(img) finds a public static field of R.drawable. getInt(null) reads it
			// without an instance because the field is static.
			int id = c.getField(img).getInt(null);
			viewholder.image_plane.setImageResource(id);
		}
		catch (Exception e)
		{
			// Clearing the image stops a recycled row from showing the previous flight's logo.
			viewholder.image_plane.setImageDrawable(null);
			e.printStackTrace();
		}
		viewholder.text_fromTime.setText(flight.getList().get(position).getDepTime());
		viewholder.text_toTime.setText(flight.getList().get(position).getArrTime());
		viewholder.text_airName.setText(flight.getList().get(position).getAirName());
		viewholder.text_departure_airport_name.setText(flight.getList().get(position).getFromCityCn());
		viewholder.text_arr_airport_name.setText(flight.getList().get(position).getToCityCn());
		// Price, discount, premium, cabin name and seat count all come from the flight's first
		// cabin entry, index 0.
		int price = flight.getList().get(position).getList().get(0).getPrice();
		System.out.println("price:"+price);
		viewholder.text_price.setText("￥" + price);
		double discount = flight.getList().get(position).getList().get(0).getDiscount();
		// A whole discount prints without a fraction: 8.0 shows as "8", while 7.5 shows as "7.5".
		if(Math.round(discount)-discount==0){
			viewholder.text_discount.setText(String.valueOf((long)discount));
		}else{
			viewholder.text_discount.setText(String.valueOf(discount));
		}
		
		// The second price is the price minus the premium, so a price of 1000 with a premium of 50
		// shows "￥950".
		int i = price - (flight.getList().get(position).getList().get(0).getPremium());
		viewholder.text_shiji_price.setText("￥" + i);
		viewholder.text_codeCn.setText(flight.getList().get(position).getList().get(0).getCodeCn());
		String num = flight.getList().get(position).getList().get(0).getNum();
		// A seat count of "A" is shown as ">9张". Any other value, such as "5", is shown as "5张".
		if (num.equals("A"))
		{
			viewholder.text_ticket_num.setText(">9张");
		}
		else
		{
			viewholder.text_ticket_num.setText(num + "张");
		}

		viewholder.text_planestyle.setText(flight.getList().get(position).getFlightNo());

		convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// The city names come from the server, so the tap hands the work to a thread; the order
				// form is opened on the UI thread by message 2.
				new Thread() { public void run() {
					// flightInfo3 is static and is made new on each tap, so the latest tap
					// replaces whatever an earlier one stored.
					TicketQueryActivity.flightInfo3 = new FlightInfo();

					// These locals hide the adapter's fromName and outName fields. Each call is a
					// blocking server query, which is why this runs off the UI thread.
					String fromName = getCityName(flight.getDptCode());
					String outName = getCityName(flight.getArrCode());

					TicketQueryActivity.flightInfo3.setPremium(flight.getList().get(position).getList().get(0).getPremium());
					TicketQueryActivity.flightInfo3.setBackDate(returnDate);
					TicketQueryActivity.flightInfo3.setAirName(flight.getList().get(position).getAirName());
					TicketQueryActivity.flightInfo3.setFlightNo(flight.getList().get(position).getFlightNo());
					TicketQueryActivity.flightInfo3.setDepTime(flight.getList().get(position).getDepTime());
					TicketQueryActivity.flightInfo3.setArrTime(flight.getList().get(position).getArrTime());
					TicketQueryActivity.flightInfo3.setDepAirport(flight.getList().get(position).getFromCityCn());
					TicketQueryActivity.flightInfo3.setArrAirport(flight.getList().get(position).getToCityCn());
					TicketQueryActivity.flightInfo3.setPrice(flight.getList().get(position).getList().get(0).getPrice());
					TicketQueryActivity.flightInfo3.setFromDate(flight.getDate());
					TicketQueryActivity.flightInfo3.setAirStyle(flight.getList().get(position).getPlaneStyle());
					TicketQueryActivity.flightInfo3.setTax(flight.getList().get(position).getTax());
					TicketQueryActivity.flightInfo3.setFuel(flight.getList().get(position).getFeul());
					TicketQueryActivity.flightInfo3.setExplain(flight.getList().get(position).getList().get(0).getPolicyCont());
					TicketQueryActivity.flightInfo3.setDepCity(fromName);
					TicketQueryActivity.flightInfo3.setArrCity(outName);
					TicketQueryActivity.flightInfo3.setFullPrice(flight.getList().get(position).getFullPrice());
					TicketQueryActivity.flightInfo3.setAirCode(flight.getList().get(position).getAirCode());
					TicketQueryActivity.flightInfo3.setMealCn(flight.getList().get(position).getMealCn());
					TicketQueryActivity.flightInfo3.setStopCount(flight.getList().get(position).getStopCount());
					TicketQueryActivity.flightInfo3.setFromCityCode(flight.getList().get(position).getFromCityCode());
					TicketQueryActivity.flightInfo3.setToCityCode(flight.getList().get(position).getToCityCode());

					TicketQueryActivity.flightInfo3.setCode(flight.getList().get(position).getList().get(0).getCode());
					TicketQueryActivity.flightInfo3.setCodeCn(flight.getList().get(position).getList().get(0).getCodeCn());
					TicketQueryActivity.flightInfo3.setNum(flight.getList().get(position).getList().get(0).getNum());
					TicketQueryActivity.flightInfo3.setValidate(flight.getList().get(position).getList().get(0).getValidate());
					TicketQueryActivity.flightInfo3.setPolicyInfo(flight.getList().get(position).getList().get(0).getPolicyInfo());
					TicketQueryActivity.flightInfo3.setDisCount(flight.getList().get(position).getList().get(0).getDiscount());
				
					// The network is checked again after the lookups. Without it, message 1 shows
					// a toast and the order form is not opened.
					if (Net.netType(context) != -1)
					{
						Intent intent = new Intent(context, TicketNewFillOrderActivity.class);
						handler.sendMessage(handler.obtainMessage(2, intent));
					}
					else
					{
						handler.sendEmptyMessage(1);
					}
				}}.start();

			}

			// Builds a request with loginId, a sign made from the stored login id and password,
			// and the city code. With a network it returns the city name of the first airport the
			// query gives back. Without one it posts message 1 and returns an empty string, so a
			// single tap can post the toast more than once.
			private String getCityName(String cityCode)
			{
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
				params1.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));

				params1.add(new BasicNameValuePair("cityCode", cityCode));

				String cityName;
				if (Net.netType(context) != -1)
				{
					List<Airport> airports = CBN123API.queryCityCode(context, params1);
					Airport airport = airports.get(0);
					cityName = airport.getCityName();
				}
				else
				{
					handler.sendEmptyMessage(1);
					cityName = "";
				}

				return cityName;
			}
		});
		viewholder.selectOther.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The row position goes in as "zid2" and the whole FlightQuery as "flight2", so
				// the detail screen can find the same flight. putExtra accepts FlightQuery only
				// because it is Serializable or Parcelable.
				Intent intent = new Intent(context, TicketCabinDetail2Activity.class);
				intent.putExtra("zid2", position);
				intent.putExtra("flight2", flight);
				intent.putExtra("backDate", returnDate);
				intent.putExtra("flightCode", flightCode);
				intent.putExtra("fromName", fromName);
				intent.putExtra("outName", outName);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views, stored in the row's tag when it is first inflated.
	 */
	public class viewHolder
	{
		TextView selectOther;
		TextView text_fromTime;
		TextView text_toTime;
		TextView text_airName;
		TextView text_departure_airport_name;
		TextView text_arr_airport_name;
		TextView text_price;
		TextView text_discount;
		TextView text_shiji_price;
		TextView text_codeCn;
		TextView text_ticket_num;
		TextView text_planestyle;
		RelativeLayout rl_toDetail;

		ImageView image_plane;
	}

	/**
	 * Both are set by the constructor and read by the row and selectOther click listeners.
	 */
	private String flightCode;
	private String returnDate;
	/**
	 * The Handler is bound to the Looper of the thread that creates the adapter. Message 1 shows a
	 * short network toast; message 2 starts the activity its Intent names.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			// Messages come from the row-click thread and from getCityName, and any other what
			// value is ignored.
			switch (msg.what)
			{
			case 1:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				context.startActivity((Intent) msg.obj);
				break;
			}
		}
	};

}
