/*
 * Lists order numbers, each with its passenger name, inflating a new row for every position and
 * ignoring convertView.
 */
package cn.mivarex.cbn123.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.FlightSelectOrderNo;

import java.util.List;

public class TicketOrderNoAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Kept by reference, so the row count follows whatever is in this list when the list view
	 * asks.
	 */
	private List<FlightSelectOrderNo> orderNoChild;

	public TicketOrderNoAdapter(Context context,List<FlightSelectOrderNo> orderNoChild) {
		super();
		this.context = context;
		this.orderNoChild=orderNoChild;
	}

	@Override
	public int getCount() {
		return orderNoChild.size();
	}

	@Override
	public Object getItem(int position) {
		return orderNoChild.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call, so no holder or tag is needed.
		convertView=View.inflate(context, R.layout.flight_orderno_item, null);
			TextView orderNo=(TextView) convertView.findViewById(R.id.orderNo);
			TextView passengerName=(TextView) convertView.findViewById(R.id.passengerName);
			
			orderNo.setText(orderNoChild.get(position).getOrderNo());
			passengerName.setText(orderNoChild.get(position).getPassengerName());
			
		return convertView;
	}

}
