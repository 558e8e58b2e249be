/*
 * Shows a grid of banks for paying a ticket order and hands the chosen payment channel to the
 * AlixDemo activity. onCreate fills the grid from a fixed list, then reads the pay,
 * ticketSubscribe, userInfo and request extras, plus orderQuery when request is 0. Tapping a cell
 * sends that bank's mspfid code, while the "more" text sends a code from the morenBank string
 * resource. Both paths forward the same order extras and start AlixDemo without waiting for a
 * result.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.Bank;
import cn.mivarex.cbn123.entity.OrderQuery;
import cn.mivarex.cbn123.entity.Pay;
import cn.mivarex.cbn123.entity.TicketSubscribe;
import cn.mivarex.cbn123.entity.UserInfo;

import com.alipay.cbn123.pay.AlixDemo;

import java.util.ArrayList;
import java.util.List;

public class TicketShipmentActivity extends Activity {

	Context context;
	
	private GridView gridView;
	private List<Bank> bandListData;
	
	Pay pay;
	TicketSubscribe ticketSubscribe;
	UserInfo userInfo;
	OrderQuery orderQuery;
	
	int request;
	
	TextView moreBank;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_pay_);
		findView();
		// The adapter gets the same list object that bankList stores in bandListData, so the click
		// listener's position lookups match the cells shown.
		gridView.setAdapter(new BankAdapter(bankList(), this));
		gridView.setOnItemClickListener(new GridViewClickListener());
		
		// 获取数据
		pay = (Pay)getIntent().getSerializableExtra("pay");
		ticketSubscribe = (TicketSubscribe)getIntent().getSerializableExtra("ticketSubscribe");
		userInfo = (UserInfo)getIntent().getSerializableExtra("userInfo");
		// Defaults to 2 when the caller gave no request extra; only 0 makes orderQuery get read
		// and forwarded.
		request = getIntent().getIntExtra("request", 2);
		if (request == 0) {
			orderQuery = (OrderQuery)getIntent().getSerializableExtra("orderQuery");
		}
		moreBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketShipmentActivity.this, AlixDemo.class);
				// This code comes from a string resource rather than from the bank list.
				intent.putExtra("mspfid",getResources().getString(R.string.morenBank));
				intent.putExtra("ticketSubscribe", ticketSubscribe);
				intent.putExtra("userInfo", userInfo);
				if (request == 0) {
					intent.putExtra("orderQuery", orderQuery);
				}
				intent.putExtra("request", request);
				intent.putExtra("pay", pay);
				startActivity(intent); 
			}
		});
	}
	
	private void findView() {
		gridView = (GridView) findViewById(R.id.gridView1);
		moreBank = (TextView) findViewById(R.id.more);
	}
	
	/**
	 * Rebuilds bandListData on each call and returns it, so list order fixes each bank's grid
	 * position. Each entry holds a display name, a drawable id and the mspfid code passed on
	 * click.
	 */
	private List<Bank> bankList() {
		bandListData = new ArrayList<Bank>();
		bandListData.add(new Bank("农业银行",R.drawable.abchina,"creditquickpay:ABC"));
		bandListData.add(new Bank("中国银行",R.drawable.boc,"creditquickpay:BOC"));
		bandListData.add(new Bank("建设银行",R.drawable.ccb,"creditquickpay:CCB"));
		bandListData.add(new Bank("光大银行",R.drawable.cebbank,"creditquickpay:CEB"));
		bandListData.add(new Bank("广发银行",R.drawable.cgbchina,"creditquickpay:GDB"));
		bandListData.add(new Bank("兴业银行",R.drawable.cib,"creditquickpay:CIB"));
		bandListData.add(new Bank("民生银行",R.drawable.cmbc,"creditquickpay:CMBC"));
		bandListData.add(new Bank("招商银行",R.drawable.cmbchina,"creditquickpay:CMB"));
		bandListData.add(new Bank("中信银行",R.drawable.ecitic,"creditquickpay:CITIC"));
		bandListData.add(new Bank("华夏银行",R.drawable.hxb,"creditquickpay:HXBANK"));
		bandListData.add(new Bank("工商银行",R.drawable.icbc,"creditquickpay:ICBC"));
		bandListData.add(new Bank("平安银行",R.drawable.pingan,"creditquickpay:SPABANK"));
		bandListData.add(new Bank("深发展银行",R.drawable.sdb,"creditquickpay:SDB"));
		return bandListData;
	}

	class BankAdapter extends BaseAdapter {
		private List<Bank> list;
		private Context context;

		public BankAdapter(List<Bank> list, Context context) {
			this.list = list;
			this.context = context;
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
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Inflates a new item view on every call, with no parent passed, then sets this
			// position's bank icon and name.
			View view = LayoutInflater.from(context).inflate(R.layout.flight_pay_item,null);
			ImageView bankPic = (ImageView) view.findViewById(R.id.imageView1);
			TextView bankName = (TextView) view.findViewById(R.id.textView1);
			bankPic.setImageResource(list.get(position).getImg());
			bankName.setText(list.get(position).getName());
			return view;
		}
	}
	
	// 跳转页面
		class GridViewClickListener implements AdapterView.OnItemClickListener {
			/**
			 * Forwards the same extras as the more-bank link, but takes mspfid from the tapped
			 * bank by its grid position in bandListData.
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 新建
				Intent intent = new Intent(TicketShipmentActivity.this, AlixDemo.class);
				// 通过Intent传送参数
				intent.putExtra("mspfid",bandListData.get(position).getMspfid());
				intent.putExtra("ticketSubscribe", ticketSubscribe);
				intent.putExtra("userInfo", userInfo);
				intent.putExtra("request", request);
				// orderQuery is read only when request is 0, so it is added only in that case.
				if (request == 0) {
					intent.putExtra("orderQuery", orderQuery);
				}
				intent.putExtra("pay", pay);
				// 启动Intent
				startActivity(intent);
			}
		}
}
