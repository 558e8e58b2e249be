/*
 * Lists the bookable rooms of one hotel, one WineshopList entry per row, each with a book button.
 * If the user is not logged in, the button starts LoginActivity for a result. Otherwise it writes
 * the chosen room's codes into the static WineshopSurround.request and hotelData objects and
 * stores the room price in the static hotelPrice. It then opens WineshopDetailBook with the hotel
 * detail and the row position. All of these static values are set before that screen is started.
 */
package cn.mivarex.cbn123.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.wineshop.WineshopDetailBook;
import cn.mivarex.cbn123.activity.wineshop.WineshopSurround;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ;
import cn.mivarex.cbn123.entity.WineshopList;
import cn.mivarex.cbn123.tool.Preferences;

import java.util.List;

public class WineshopDetailRoomAdapter extends BaseAdapter {

	private List<WineshopList> list;

	private Context context;

	/**
	 * Price of the most recently booked room, shared statically across screens. It stays null
	 * until a logged-in user presses a book button, and later presses overwrite it.
	 */
	public static Double hotelPrice;
	
	/**
	 * Hotel availability result, passed unchanged as the "detail" extra of the booking intent.
	 */
	private HotelSingleAvailRQ detail;
	
	public WineshopDetailRoomAdapter(Context context, List<WineshopList> list, HotelSingleAvailRQ detail) {
		this.context = context;
		this.list = list;
		this.detail = detail;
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
	public View getView(final int position, View converview, ViewGroup arg2) {

		View view = LayoutInflater.from(context).inflate(R.layout.wineshop_detail_room_item, null);

		ImageView image = (ImageView) view.findViewById(R.id.wineshop_room_item_image);
		TextView tittle = (TextView) view.findViewById(R.id.wineshop_room_item_tittle);
		TextView content = (TextView) view.findViewById(R.id.wineshop_room_item_content);
		TextView price = (TextView) view.findViewById(R.id.wineshop_room_item_price);
		Button bookBtn = (Button) view.findViewById(R.id.wineshop_room_item_book);

		// Final so the click listener can capture it, although the listener re-reads
		// list.get(position). Both give the same entry unless the list changes before the click.
		final WineshopList cotent = list.get(position);

		bookBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				boolean isLogined = Preferences.getBoolean(context,"isLogined");  //用户是否已经登陆了
				if(!isLogined){
					// The cast below requires context to be an Activity. The login result comes
					// back to that Activity with request code 0.
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("type", 1);
					((Activity) context).startActivityForResult(intent, 0);
				}else{
					Intent intent = new Intent(context, WineshopDetailBook.class);
					intent.putExtra("detail", detail);
					intent.putExtra("position", position);
					WineshopSurround.hotelData.setRoomType(list.get(position).getWineshopName());
					
					WineshopSurround.request.setRatePlanCode(list.get(position).getRatePlanCode());
					WineshopSurround.request.setVendorCode(list.get(position).getVendorCode());
					WineshopSurround.request.setRoomTypeCode(list.get(position).getRoomTypeCode());
					WineshopSurround.request.setRoomTypeName(list.get(position).getRoomTypeName());
					WineshopSurround.request.setCrsIndicator(list.get(position).getCrsIndicator());
					// hotelPrice is assigned only on this path, so it keeps the price of the last
					// room booked from any row.
					hotelPrice = Double.valueOf(list.get(position).getPrice());
					System.out.println("======================预订房子的单价:" + hotelPrice);

					context.startActivity(intent);
				}
				
				
			}
		});

		image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
		tittle.setText(cotent.getWineshopName());
		content.setText(cotent.getLocation());
		price.setText("￥" + cotent.getPrice());

		return view;
	}

}
