/*
 * A map overlay that keeps its markers in a list and, when any marker is tapped, shows one long
 * toast built from the name, location and tel given to the constructor.
 */
package cn.mivarex.cbn123.httputil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import cn.mivarex.cbn123.entity.HotelSingleAvailRQ;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的酒店标注: 点击标注时显示酒店名称、地址和电话
 */
public class MyOverLay extends ItemizedOverlay<OverlayItem> {

	private List<OverlayItem> items = new ArrayList<OverlayItem>();
	private Context context;
	private String name, location, tel;

	public MyOverLay(Drawable marker, Context context, HotelSingleAvailRQ wineshop, String name, String star,
			String location, String tel, String desc) {
		super(marker);
		this.context = context;
		this.name = name;
		this.location = location;
		this.tel = tel;
	}

	public void addOverlay(OverlayItem item) {
		items.add(item);
		// populate makes the base overlay re-read its items through size and createItem, so it
		// runs after each add.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	protected boolean onTap(int index) {
		Toast.makeText(context, name + "\n" + location + "\n联系电话: " + tel, Toast.LENGTH_LONG).show();
		// Returning true marks the tap as handled.
		return true;
	}
}
