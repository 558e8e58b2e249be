/*
 * Shows plane orders as list rows, one per element of the list passed in, and reuses recycled row
 * views through a holder kept in each view's tag. Each row shows the start date, the two cities,
 * the flight number, the total with a yuan sign and a status label. The flag value picks what
 * appears between the two cities. The numeric order status is turned into its label by state().
 */
package cn.mivarex.cbn123.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.PlaneOrderList_Child;

import java.util.List;

public class OrderTicketAdapter extends BaseAdapter{

	
	
	public Context context;
	/**
	 * The list is kept by reference, so changes made to it elsewhere show up here once the list
	 * view is told the data changed.
	 */
	public List<PlaneOrderList_Child> child;

	public OrderTicketAdapter(Context context, List<PlaneOrderList_Child> child) {
		super();
		this.context = context;
		this.child = child;
	}


	@Override
	public int getCount() {
		return child.size();
	}

	@Override
	public Object getItem(int position)
	{
		return child.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	  /**
	   * Holds the row's child views so findViewById runs once per inflated row instead of on every
	   * bind.
	   */
	  class ViewHolder {
		    private TextView time, gocity, tocity, fightNumber, price, state,cityMark;
		private LinearLayout mark;

		  }


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		ViewHolder holder;
		// A null convertView means no recycled row is available. The layout is inflated, its views
		// are looked up once, and the holder is stored in the tag so later binds can reuse them.
		if(convertView==null){
			convertView=View.inflate(context, R.layout.order_ticket_item, null);
			holder=new ViewHolder();
			holder.time=(TextView) convertView.findViewById(R.id.time);
			holder.gocity=(TextView) convertView.findViewById(R.id.gocity);
			holder.cityMark=(TextView) convertView.findViewById(R.id.cityMark);
			holder.tocity=(TextView) convertView.findViewById(R.id.tocity);
			holder.fightNumber=(TextView) convertView.findViewById(R.id.fightNumber);
			holder.price=(TextView) convertView.findViewById(R.id.price);
			holder.state=(TextView) convertView.findViewById(R.id.state);
			holder.mark=(LinearLayout) convertView.findViewById(R.id.mark);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		PlaneOrderList_Child orderList = child.get(position);
		holder.time.setText(orderList.getStartDate());
		holder.gocity.setText(orderList.getFromCity());
		// Flag "1" shows a dash with no background, since resource 0 clears it. Flag "2" shows
		// empty text over the city_mark drawable.
		if(orderList.getFlag().equals("1")){
			holder.cityMark.setText("-");
			holder.cityMark.setBackgroundResource(0);
		}else if(orderList.getFlag().equals("2")){
			holder.cityMark.setText("");
			holder.cityMark.setBackgroundResource(R.drawable.city_mark);
		}
		
		holder.tocity.setText(orderList.getToCity());
		holder.fightNumber.setText(orderList.getFlightNo());
		holder.price.setText("￥"+orderList.getTotel());
		// The status comes as a string and is parsed to an int before it is mapped, so "7" gets
		// the label of case 7.
		holder.state.setText(state(Integer.valueOf(orderList.getOrderStatus())));
		return convertView;
	}

	  //状态
	  public String state(int status) {
		  // Gives a fixed label for each listed code. Code 0 gives an empty string, and codes with
		  // no case, such as 2, 14 or 15, fall to default and return null.
		  String state=null;
		  
		  switch (status) {
		  
		  case 0:state="";
		
			break;
		  case 1:state="未确定";
				
				break;
		  case 3:state="已取消";
				
				break;
		  case 4:state="自动出票失败";
				
				break;
		  case 5:state="已确定/代收款";
				
				break;
		  case 6:state="部分收款";
				
				break;
		  case 7:state="已收款/待出票";
				
				break;
		  case 8:state="部分出票";
				
				break;
		  case 9:state="申请退票";
				
				break;
		  case 10:state="部分退票";
				
				break;
		  case 11:state="以退票/待退款";
				
				break;
		  case 12:state="部分退款";
				
				break;
		  case 13:state="已退款";
				
				break;
		  case 16:state="申请退票(废)";
				
				break;
		  case 17:state="自动出票成功";
				
				break;

		default:
			break;
		}
		  
		  
		  return state;
		  
	  }
}
