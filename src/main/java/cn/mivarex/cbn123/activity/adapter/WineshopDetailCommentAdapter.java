/*
 * Backs a list of comment rows with WineshopList entries. Each getView call inflates a new
 * wineshop_detail_comment_item row and copies three fields of the entry at that position into its
 * text views. Count and items come straight from the list passed in, and the position doubles as
 * the item id.
 */
package cn.mivarex.cbn123.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.WineshopList;

import java.util.List;

public class WineshopDetailCommentAdapter extends BaseAdapter {

	private List<WineshopList> list;
	
	private Context context;
	
	public WineshopDetailCommentAdapter(Context context, List<WineshopList> list){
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
	public View getView(int position, View converview, ViewGroup arg2) {
		
	
		View view = LayoutInflater.from(context).inflate(R.layout.wineshop_detail_comment_item, null); 
		
		TextView tel = (TextView) view.findViewById(R.id.wineshop_detail_comment_tel);
		TextView time = (TextView) view.findViewById(R.id.wineshop_detail_comment_time);
		TextView content = (TextView) view.findViewById(R.id.wineshop_detail_comment_content1);

		WineshopList cotent = list.get(position);
		
		content.setText(cotent.getWineshopName());
		// Appending "" turns the location and price values into strings for setText; a null value
		// prints as the word null instead of throwing.
		time.setText(cotent.getLocation()+"");
		tel.setText(cotent.getPrice()+"");
		
		
		return view;
	}


	
}
