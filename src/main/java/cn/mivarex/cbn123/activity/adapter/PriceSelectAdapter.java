/*
 * Backs a single-choice list of strings: each row shows one entry and getItem returns that string,
 * so a click handler can read the chosen text directly.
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
 * 单选列表的适配器: 每行显示一个选项文字, getItem返回该文字
 */
public class PriceSelectAdapter extends BaseAdapter {

	private Context context;

	private String[] datas;

	public PriceSelectAdapter(Context context, String[] datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.length;
	}

	@Override
	public Object getItem(int position) {
		return datas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converview, ViewGroup parent) {
		if (converview == null) {
			converview = LayoutInflater.from(context).inflate(R.layout.item_price_select, null);
		}
		((TextView) converview).setText(datas[position]);
		return converview;
	}
}
