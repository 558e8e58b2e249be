/*
 * Adapts a list of HotelOrderList records for a ListView, one row per order. getView fills each
 * row from its record, translating the room type through OrderWineShopDetail.room and the status
 * code through state. The list field is public and read directly, so callers that change it must
 * notify the adapter for the rows to follow.
 */
package cn.mivarex.cbn123.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.orders.OrderWineShopDetail;
import cn.mivarex.cbn123.entity.HotelOrderList;

import java.util.List;

/**
 * 酒店订单列表的适配器: 每行显示酒店、房型、入住/离店日期、总价和订单状态。
 */
public class OrderWineShopAdapter extends BaseAdapter {

	public Context context;
	public List<HotelOrderList> list;

	public OrderWineShopAdapter(Context context, List<HotelOrderList> list) {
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

	/**
	 * Caches the six text views in the row's tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView wineshopName, roomType, inDate, outDate, price, state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.order_wineshop_item, null);
			holder = new ViewHolder();
			holder.wineshopName = (TextView) convertView.findViewById(R.id.wineshopName);
			holder.roomType = (TextView) convertView.findViewById(R.id.roomType);
			holder.inDate = (TextView) convertView.findViewById(R.id.inDate);
			holder.outDate = (TextView) convertView.findViewById(R.id.outDate);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotelOrderList order = list.get(position);
		holder.wineshopName.setText(order.getHotelName());
		// The room type name and the room count are joined by two spaces; for example, a count of
		// 2 ends the text with 2间.
		holder.roomType.setText(OrderWineShopDetail.room(order.getRoomType()) + "  " + order.getRoomNum() + "间");
		holder.inDate.setText(order.getStartDate());
		holder.outDate.setText(order.getEndDate());
		holder.price.setText("￥" + order.getPayTotal());
		holder.state.setText(state(order.getHbeStatus()));
		return convertView;
	}

	// 状态: HK 已确认, XX 已取消, 其他照原样显示
	public String state(String status) {
		// Comparing from the literal side means a null status does not throw; it falls through and
		// is returned as null.
		if ("HK".equals(status)) {
			return "已确认";
		} else if ("XX".equals(status)) {
			return "已取消";
		}
		return status;
	}
}
