/*
 * Lists the cabin options of one flight, one row per entry, showing the cabin name with its code,
 * price, discount, price less premium and seat count. Each call inflates a new row and ignores
 * convertView.
 */
package cn.mivarex.cbn123.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.FlightQuery_Child_Child;

import java.util.List;

public class TicketCabinDetailsAdapter extends BaseAdapter {
	
	private Context context;
	private List<FlightQuery_Child_Child> list;

	public TicketCabinDetailsAdapter(Context context, List<FlightQuery_Child_Child> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		convertView=View.inflate(context, R.layout.flight_cabin_details_item, null);
		TextView booking = (TextView) convertView.findViewById(R.id.booking);
		TextView changwei=(TextView) convertView.findViewById(R.id.ll1);
		TextView price=(TextView) convertView.findViewById(R.id.textView2);
		TextView zhekou=(TextView) convertView.findViewById(R.id.textView3);
		TextView num=(TextView) convertView.findViewById(R.id.textView7);
		TextView youhui=(TextView) convertView.findViewById(R.id.textView12);
		// Shows the cabin name followed by its code in brackets, so name X and code Y read "X(Y)".
		changwei.setText(list.get(position).getCodeCn()+"("+list.get(position).getCode()+")");
		int p = list.get(position).getPrice();
		price.setText("￥"+p);
		double d = list.get(position).getDiscount();
		// A whole discount drops its fraction, so 8.0 shows as "8" and 7.5 stays "7.5".
		if(Math.round(d)-d==0){
			zhekou.setText(String.valueOf((long)d));
		}else{
			zhekou.setText(String.valueOf(d));
		}
		
		// Price less premium: 1000 minus 50 shows "￥950".
		int i = p - (list.get(position).getPremium());
		youhui.setText("￥"+i);
		String n = list.get(position).getNum();
		// "A" stands in for more than nine seats. Any other count, such as "3", is shown as "3张".
		if (n.equals("A")){
			num.setText(">9张");
		}else{
			num.setText(n+"张");
		}

		return convertView;
	}

}
