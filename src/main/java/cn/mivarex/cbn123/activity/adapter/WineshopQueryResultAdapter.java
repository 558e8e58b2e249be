/*
 * Shows hotel search results as recycled rows with name, minimum rate, a star count and an
 * asynchronously loaded picture, and turns a row tap into a single-hotel availability request. The
 * tap shows the dialog; a background thread then calls CBN123API and copies the row's hotel data
 * into the static WineshopSurround.hotelData and request objects. The thread reports through the
 * handler: what 1 with the result, 11 when no result came back, and 10 when Net.netType returns
 * -1. clear and addList change the backing list in place, and the list shows the change only after
 * notifyDataSetChanged.
 */
package cn.mivarex.cbn123.activity.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.wineshop.WineshopSurround;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.api.Hotel;
import cn.mivarex.cbn123.entity.HotelMultiAvailRQ;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ;
import cn.mivarex.cbn123.httputil.AsyncImageLoader;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.MyWindow;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WineshopQueryResultAdapter extends BaseAdapter {

	private List<HotelMultiAvailRQ> list;

	private Context context;

	private Handler handler;
	
	private AlertDialog dialog;

	/**
	 * Decoded pictures keyed by full image URL. Soft references let the runtime reclaim bitmaps
	 * under memory pressure, and a reclaimed entry is simply loaded again.
	 */
	private HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>(); // 异步加载头像后存放

	/**
	 * Stored as the row's tag so recycled rows skip the findViewById lookups; image1 to image5 are
	 * the five star icons.
	 */
	class MyHolder {
		private ImageView image;
		private TextView name;
		private TextView price;
		private ImageView image1;
		private ImageView image2;
		private ImageView image3;
		private ImageView image4;
		private ImageView image5;
	}

	public WineshopQueryResultAdapter(Context context,List<HotelMultiAvailRQ> list, Handler handler, AlertDialog dialog) {
		this.context = context;
		this.list = list;
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	public void clear() {
		list.clear();
	}
	
	public void addList(List<HotelMultiAvailRQ> list) {
		this.list.addAll(list);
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

		MyHolder holder = null;

		// A null convertView means there is no row to recycle: inflate one and cache its views in
		// a holder. Otherwise reuse the holder kept in the tag.
		if (converview == null) {
			holder = new MyHolder();
			converview = LayoutInflater.from(context).inflate(R.layout.wineshop_query_result_list_item, null);
			holder.image = (ImageView) converview.findViewById(R.id.wineshop_result_item_image);
			holder.name = (TextView) converview.findViewById(R.id.wineshop_name);
			holder.price = (TextView) converview.findViewById(R.id.wineshop_result__content_price);

			holder.image1 = (ImageView) converview.findViewById(R.id.star1);
			holder.image2 = (ImageView) converview.findViewById(R.id.star2);
			holder.image3 = (ImageView) converview.findViewById(R.id.star3);
			holder.image4 = (ImageView) converview.findViewById(R.id.star4);
			holder.image5 = (ImageView) converview.findViewById(R.id.star5);

			converview.setTag(holder);
		} else {
			holder = (MyHolder) converview.getTag();
		}

		final HotelMultiAvailRQ cotent = list.get(position);

		// All stars are hidden first, because a recycled row may still show the stars of its
		// previous hotel.
		holder.image1.setVisibility(View.GONE);
		holder.image2.setVisibility(View.GONE);
		holder.image3.setVisibility(View.GONE);
		holder.image4.setVisibility(View.GONE);
		holder.image5.setVisibility(View.GONE);

		// The star count is the first character of the rank, so a rank starting with "4" lights
		// four stars. A count outside 1 to 5 leaves every star hidden. An empty rank or a
		// non-digit first character throws.
		int star = Integer.valueOf(cotent.getRank().substring(0, 1));
		System.out.println("star:" + star + "NNNNNNNNNNNNNNNNN");
		if (star == 1) {
			holder.image1.setVisibility(View.VISIBLE);
		}
		if (star == 2) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
		}

		if (star == 3) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
		}
		if (star == 4) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			holder.image4.setVisibility(View.VISIBLE);
		}

		if (star == 5) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			holder.image4.setVisibility(View.VISIBLE);
			holder.image5.setVisibility(View.VISIBLE);
		}

		AsyncImageLoader asy = new AsyncImageLoader();

		// Picks the image whose category is "WJ". When several match, the last one wins; when none
		// match, url stays empty.
		String url = "";
		for(int j=0; j<cotent.getImageList().size(); j++){
			if(cotent.getImageList().get(j).getCategory().equals("WJ")){
				url = "http://media.sohoto.com/market/images/hotelimages" + cotent.getImageList().get(j).getURL();
			}
		}
		// The cached bitmap is used directly only while the map holds a live reference. Otherwise
		// a placeholder is shown and asyncHeadIcon gets the map, URL and ImageView to load. An
		// OutOfMemoryError here is caught and printed, leaving the row as already set.
		try {
			if (null == map || null == map.get(url) || map.get(url).get() == null) { // 图片地址
				holder.image.setImageResource(R.drawable.umeng_socialize_share_pic);
				asy.asyncHeadIcon(map, context, asy, url, holder.image);
			} else {
				holder.image.setImageBitmap(map.get(url).get());
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}



		holder.name.setText(cotent.getHotelName());
		holder.price.setText("￥" + cotent.getMinRate());

		// A new listener is attached on every bind, replacing the one a recycled row had, so the
		// captured position matches the row now shown.
		converview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				MyWindow.dialogShow(WineshopQueryResultAdapter.this.dialog);
				
				// The request runs off the UI thread, and results reach the UI only through
				// handler messages.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("request", Hotel.HotelSingleAvailRQ(list.get(position).getHotelCode(), list.get(position).getStartDate(),
								list.get(position).getEndDate(), "YOUR_OFFICE_ID", "YOUR_USER_ID", "YOUR_PASSWORD")));
						
						HotelSingleAvailRQ wineshop = CBN123API.requestHotelSingleAvailRQ(context, params);

						// Connectivity is checked after the request has already run, so with no
						// network the handler gets 10 whether or not a result came back.
						if (Net.netType(context) != -1) {
							
							if (wineshop != null){

								// These static writes happen before sendMessage, so they are in
								// place by the time the handler processes what 1.
								WineshopSurround.hotelData.setFromDate(list.get(position).getStartDate());
								WineshopSurround.hotelData.setOutDate(list.get(position).getEndDate());
								WineshopSurround.hotelData.setHoterName(list.get(position).getHotelName());
								WineshopSurround.hotelData.setHoterAddress(list.get(position).getAddress());
								WineshopSurround.hotelData.setLatitude(list.get(position).getLatitude());
								WineshopSurround.hotelData.setLongitude(list.get(position).getLongitude());
								WineshopSurround.hotelData.setImageList(list.get(position).getImageList());

								WineshopSurround.request.setHotelCode(list.get(position).getHotelCode());
								WineshopSurround.request.setHotelName(list.get(position).getHotelName());
								WineshopSurround.request.setStartDate(list.get(position).getStartDate());
								WineshopSurround.request.setEndDate(list.get(position).getEndDate());
								WineshopSurround.request.setRank(list.get(position).getRank());
								WineshopSurround.request.setTel(list.get(position).getTel());
								WineshopSurround.request.setPayment("T");
								WineshopSurround.request.setOfficeID("YOUR_OFFICE_ID");
								WineshopSurround.request.setUserID("YOUR_USER_ID");
								WineshopSurround.request.setPassword("YOUR_PASSWORD");
								
								
								// what 1 carries the HotelSingleAvailRQ in obj. The hotel's name,
								// rank, address, phone and long description go as strings in the
								// data bundle.
								Message msg = new Message();
								msg.obj = wineshop;
								msg.what = 1;
								msg.getData().putString("name", list.get(position).getHotelName());
								msg.getData().putString("star", list.get(position).getRank());
								msg.getData().putString("location", list.get(position).getAddress());
								msg.getData().putString("tel", list.get(position).getTel());
								msg.getData().putString("desc", list.get(position).getLongDesc());
								handler.sendMessage(msg);
								
							}else{
								handler.sendEmptyMessage(11);
							}
							
							
						}else {
							handler.sendEmptyMessage(10);
						}
					}
				}).start();
			}
		});

		return converview;
	}

}
