/*
 * Supplies a grid with one text cell per entry in a fixed array of city names; getItem returns the
 * name and the item id is the position.
 */
package cn.mivarex.cbn123.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivarex.cbn123.R;

/**
 * 热门城市网格的适配器，每格显示一个城市名。
 */
public class HotCityAdapter extends BaseAdapter {

	private Context context;
	private String[] citys;

	public HotCityAdapter(Context context, String[] citys) {
		this.context = context;
		this.citys = citys;
	}

	@Override
	public int getCount() {
		return citys.length;
	}

	@Override
	public Object getItem(int position) {
		return citys[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused; inflating with the parent but attachToRoot false applies the
		// grid's layout params without adding the view twice.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.city_selection_grid_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.hot_city_grid_text);
		text.setText(citys[position]);
		return convertView;
	}
}
