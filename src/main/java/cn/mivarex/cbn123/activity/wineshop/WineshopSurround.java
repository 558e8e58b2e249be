/*
 * Shows a scrollable list of hotels passed in through the launching intent, and lets the user load
 * more pages, filter the list and sort it by price. The first batch comes from the intent's
 * WineshopDetail into allList, which every later step reads: paging appends to it, sorting
 * reorders it in place, and filtering builds a new subset from it without changing it. Work runs
 * on background threads, which report back through numbered handler messages. On the UI thread
 * those messages update the adapter, the footer view and the wait dialog. The footer together with
 * lastState decides when another page may be requested, and status records whether paging was
 * possible at all.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.WineshopQueryResultAdapter;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.api.Hotel;
import cn.mivarex.cbn123.entity.HotelData;
import cn.mivarex.cbn123.entity.HotelMultiAvailRQ;
import cn.mivarex.cbn123.entity.HotelMultiAvailRQ_Image;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ;
import cn.mivarex.cbn123.entity.RequestHotelData;
import cn.mivarex.cbn123.entity.WineshopDetail;
import cn.mivarex.cbn123.entity.WineshopList;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WineshopSurround extends Activity implements AbsListView.OnScrollListener 
{
	//设置每一页最大数据量
	public static int pageCount=50;
	public static HotelData hotelData;
	public static RequestHotelData request;
	
	private String fromCode;
	private String textCheckin;
	private String textCheckout;
	private String textcity;
	private int minPrice;
	private int maxPrice;

	private List<WineshopList> list;
	private WineshopQueryResultAdapter adapter;
	private ListView listView;
	private View viewFooter;
	private ImageButton left;
	private ImageButton right;
	private LinearLayout price;
	private LinearLayout selection;
	private QueryClickListener onClickListener = new QueryClickListener();
	private AlertDialog dialog;
	private List<HotelMultiAvailRQ> rqList;
	private List<WineshopList> listSave;
	/**
	 * Master list of every hotel loaded so far; sorting reorders this list itself, so a page
	 * appended after a sort lands after the sorted entries.
	 */
	private List<HotelMultiAvailRQ> allList=new ArrayList<HotelMultiAvailRQ>();
	private HotelSingleAvailRQ wineshop;
	private Map<String, Object> map = new HashMap<String, Object>();
	private WineshopDetail detail;
	/**
	 * Index of the last visible row, set by onScroll and compared with the adapter count to tell
	 * whether the footer is on screen.
	 */
	private int listSize=0;
	/**
	 * Starts at 2 because the first page arrived in the intent; it only advances after a fetched
	 * page is accepted.
	 */
	private int pageCurrent=2;
	/**
	 * True while a page load may start; cleared while a request runs, when the last page is
	 * reached, and while a filter is applied.
	 */
	private Boolean lastState=false;
	/**
	 * Set once in initViews when the first batch filled a page; messages 4 and 6 use it to restore
	 * the footer.
	 */
	private Boolean status=false;
	/**
	 * 1 means the next price tap sorts descending and 2 means ascending; it flips only when
	 * message 4 arrives.
	 */
	private int sortState=1;
	private ImageView image_sort;
	/**
	 * Minimum rate of the last hotel received so far; for example, if it is 320 and a new page
	 * starts at 300, that page is rejected and paging ends.
	 */
	private double checkMinPrice=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wineshop_query_result);
		
		ExitApp.add(this);
		hotelData=new HotelData();
		request=new RequestHotelData();
		// initDatas must run before initViews, which reads allList and list.
		initDatas();
		initViews();
		addListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private void initDatas()
	{
		textcity=getIntent().getStringExtra("textcity");
		fromCode=getIntent().getStringExtra("fromCode");
		textCheckin=getIntent().getStringExtra("textCheckin");
		textCheckout=getIntent().getStringExtra("textCheckout");
		minPrice=getIntent().getIntExtra("minPrice", 0);
		// The price bounds default to 0 and 10000 when the extras are absent, and they are sent
		// with every page request.
		maxPrice=getIntent().getIntExtra("maxPrice", 10000);
		// The extra must hold a WineshopDetail with a non-empty list; with an empty list the index
		// size()-1 is -1 and the get throws.
		detail=(WineshopDetail) getIntent().getSerializableExtra("wineshop");
		List<HotelMultiAvailRQ> hotels=detail.getList();
		
		// The minimum rate is a string parsed as a double; the last hotel of the first batch seeds
		// the paging check.
		checkMinPrice=Double.valueOf(hotels.get(hotels.size()-1).getMinRate());
		allList.addAll(hotels);
		
		list=getWineshopList(hotels);
		
		listSave=new ArrayList<WineshopList>();
		listSave.addAll(list);
	}
	
	private void initViews()
	{
		dialog=MyWindow.getAlertDialog(this);
		viewFooter=this.getLayoutInflater().inflate(R.layout.list_footer, null);
		TextView text=(TextView)findViewById(R.id.wineshop_result__tittle);
		text.setText(textcity);
		left=(ImageButton) findViewById(R.id.wineshop_result__tittle_left);
		right=(ImageButton) findViewById(R.id.wineshop_result__tittle_right);
		selection=(LinearLayout) findViewById(R.id.wineshop_result__select);
		price=(LinearLayout) findViewById(R.id.wineshop_result__price);
		image_sort=(ImageView) findViewById(R.id.image_sort);
		image_sort.setBackgroundDrawable(getResources().getDrawable(R.drawable.compose_filter_icon_sort));
		listView=(ListView) findViewById(R.id.wineshop_result_list);
		// A first batch of 50 or more hotels enables the footer and paging; a smaller batch is
		// taken to be everything.
		if (allList!=null&&allList.size()>=pageCount) 
		{
			listView.addFooterView(viewFooter);
			lastState=true;
			status=true;
		}
		// getHotelList blanks opendate on each hotel and wraps the same objects in a new list, so
		// the adapter and allList share hotel objects.
		adapter=new WineshopQueryResultAdapter(this, getHotelList(allList),handler,dialog);
		map.put("list", list);
		listView.setAdapter(adapter);
		
		listView.setOnScrollListener(this);
		
	}
	
	private void addListeners()
	{
		left.setOnClickListener(onClickListener);
		right.setOnClickListener(onClickListener);
		selection.setOnClickListener(onClickListener);
		price.setOnClickListener(onClickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply that carries data from the selection screen started with request
		// code 11 is handled.
		if(requestCode==11&&resultCode==RESULT_OK&&data!=null)
		{
			// The dialog is closed by message 5 on success or message 10 on failure.
			MyWindow.dialogShow(dialog);
			new Thread(new Runnable(){
				public void run() {
					try {
						Thread.sleep(1000);
						// Counts the active filters: zero sends 6 to restore paging, anything else
						// sends 7 to drop the footer, because a filtered view is not paged.
						int state=0;
						String star=data.getStringExtra("star");
						String location=data.getStringExtra("location");
						String spinnerText=data.getStringExtra("spinnerText");
						List<HotelMultiAvailRQ> list=new ArrayList<HotelMultiAvailRQ>();
						
						//根据星级选择
						if (!star.toString().trim().equals("不限")) 
						{
							state++;
							for (int i = 0; i < allList.size(); i++) 
							{
								HotelMultiAvailRQ availRQ=allList.get(i);
								// Whenever a star filter is set, hotels with a null or blank rank
								// are dropped.
								if(availRQ.getRank()!=null&&!availRQ.getRank().toString().trim().equals(""))
								{
									if (availRQ.getRank().substring(0, 1).equals(star.substring(0, 1))) 
									{
										list.add(availRQ);
									}
								}
							}
						}
						else 
						{
							list.addAll(allList);
						}
						//根据名称选择
						List<HotelMultiAvailRQ> listbyLocation=new ArrayList<HotelMultiAvailRQ>();
						if(location!=null&&!location.toString().trim().equals("")&&!location.toString().trim().equals("不限"))
						{
							state++;
							for (int i = 0; i < list.size(); i++) 
							{
								HotelMultiAvailRQ availRQ=list.get(i);
								// Location is matched as a case-sensitive substring of the hotel
								// name.
								if(availRQ.getHotelName().contains(location))
								{
									listbyLocation.add(availRQ);
								}
							}
						}
						else 
						{
							listbyLocation.addAll(list);
						}
						//根据区域选择
						List<HotelMultiAvailRQ> listbyArea=new ArrayList<HotelMultiAvailRQ>();
						if(!spinnerText.equals("不限"))
						{
							state++;
							for (int i = 0; i < listbyLocation.size(); i++) 
							{
								HotelMultiAvailRQ availRQ=listbyLocation.get(i);
								// The area text must appear inside the address; a null spinner
								// value or a null address throws and ends in message 10.
								if(availRQ.getAddress().contains(spinnerText))
								{
									listbyArea.add(availRQ);
								}
							}
						}
						else
						{
							listbyArea.addAll(listbyLocation);
						}
						
						// Messages from one thread to one handler arrive in order, so the footer
						// state is settled before message 5 replaces the list.
						if (state==0) 
						{
							handler.sendEmptyMessage(6);
						}
						else
						{
							handler.sendEmptyMessage(7);
						}
						// Every filter starts again from allList, so a new filter replaces the
						// previous one rather than narrowing it.
						handler.sendMessage(handler.obtainMessage(5,getHotelList(listbyArea)));
						
					} 
					catch (Exception e) 
					{
						handler.sendEmptyMessage(10);
						e.printStackTrace();
					}
					
				}
				
			}).start();
			
		}
	}
	
	/**
	 * Handles taps on the title buttons, the filter bar and the price bar; the right button is
	 * registered but falls to the default case.
	 */
	class QueryClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
				case R.id.wineshop_result__tittle_left:
					WineshopSurround.this.onBackPressed();
					break;
				case R.id.wineshop_result__select:
					Intent intent=new Intent(v.getContext(),WineshopOrderSelection.class);
					intent.putExtra("fromCode", fromCode);
					startActivityForResult(intent, 11);
					
					break;
				case R.id.wineshop_result__price:
					// The icon switches at once to the order about to be applied, before the sort
					// thread runs.
					if (sortState==1) 
					{
						image_sort.setBackgroundDrawable(getResources().getDrawable(R.drawable.compose_filter_icon_sort1));
					}
					else
					{
						image_sort.setBackgroundDrawable(getResources().getDrawable(R.drawable.compose_filter_icon_sort));
					}
					MyWindow.dialogShow(dialog);
					new Thread(new Runnable() 
					{
						public void run() 
						{
							try 
							{
								Thread.sleep(1000);
								List<HotelMultiAvailRQ> list=new ArrayList<HotelMultiAvailRQ>();

								if (sortState==1) 
								{
									// With sortState 1, hotels are sorted in descending order of
									// minimum rate, so rates 200, 450, 300 become 450, 300, 200; a
									// non-numeric rate throws and leads to message 10.
									Collections.sort(allList, new Comparator<Object>() 
									{
										public int compare(Object object1,
												Object object2) 
										{
											return Double.valueOf(((HotelMultiAvailRQ)object2).getMinRate()).compareTo(Double.valueOf(((HotelMultiAvailRQ)object1).getMinRate()));
										};
									});
								}
								else 
								{
									Collections.sort(allList, new Comparator<Object>() 
									{
										public int compare(Object object1,
												Object object2) 
										{
											return Double.valueOf(((HotelMultiAvailRQ)object1).getMinRate()).compareTo(Double.valueOf(((HotelMultiAvailRQ)object2).getMinRate()));
										};
									});
								}
								// The sort works on allList itself, so later filters and appended
								// pages see the new order.
								handler.sendMessage(handler.obtainMessage(4, getHotelList(allList)));
							} 
							catch (Exception e) 
							{
								handler.sendEmptyMessage(10);
								e.printStackTrace();
							}
						}
					}).start();
					break;
				default:
					break;
				}
			}	
		}
	
	/**
	 * Runs on the thread that built the activity. Codes 1 and 11 are not sent here; the adapter is
	 * handed this handler. Code 10 also tells of a failed page load, filter or sort.
	 */
	private Handler handler=new Handler()
	{
		@Override
		public void dispatchMessage(Message msg) 
		{
			super.dispatchMessage(msg);
			
			switch (msg.what) 
			{
				case 1:
					
					MyWindow.dialogClose(dialog);
					Intent intent=new Intent(WineshopSurround.this,WineshopDetailMain.class);//去详情界面
					intent.putExtra("wineshop",(HotelSingleAvailRQ) msg.obj);
					intent.putExtra("name",msg.getData().getString("name"));
					intent.putExtra("star",msg.getData().getString("star"));
					intent.putExtra("location",msg.getData().getString("location"));
					intent.putExtra("tel",msg.getData().getString("tel"));
					intent.putExtra("desc",msg.getData().getString("desc"));
					startActivity(intent);
					break;
				case 2:
					
					// Appends the new page and reopens paging for the next time the footer comes
					// into view.
					lastState=true;
					List<HotelMultiAvailRQ> availRQs=(List<HotelMultiAvailRQ>) msg.obj;
					adapter.addList(availRQs);
					adapter.notifyDataSetChanged();
					break;
				case 3:
					
					// End of results: the footer is removed and the flag stays false, so no
					// further requests start.
					lastState=false;
					listView.removeFooterView(viewFooter);
					Toast.makeText(WineshopSurround.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
					break;
					
				case 4:
					// The direction flips only on a successful sort, so after a failure the next
					// tap retries the same direction.
					sortState=sortState==1?2:1;
					List<HotelMultiAvailRQ> hotelMultiAvailRQs=(List<HotelMultiAvailRQ>) msg.obj;
					adapter.clear();
					adapter.addList(hotelMultiAvailRQs);
					adapter.notifyDataSetChanged();
					listView.setSelection(0);
					MyWindow.dialogClose(dialog);
					if (status) 
					{
						lastState=true;
						if (listView.getFooterViewsCount()<=0) 
						{
							listView.addFooterView(viewFooter);
						}
					}
					break;
					
				case 5:
					List<HotelMultiAvailRQ> resultRQ=(List<HotelMultiAvailRQ>)msg.obj;
					if (resultRQ.size()<1) 
					{
						Toast.makeText(WineshopSurround.this, "相应条件的地方没有您要找的酒店！", Toast.LENGTH_SHORT).show();
					}
					adapter.clear();
					adapter.addList(resultRQ);
					adapter.notifyDataSetChanged();
					listView.setSelection(0);
					MyWindow.dialogClose(dialog);
					break;
					
				case 6:
					// The footer comes back only if paging was enabled by the first batch.
					if (status) 
					{
						lastState=true;
						if (listView.getFooterViewsCount()<=0) 
						{
							listView.addFooterView(viewFooter);
						}
					}
					break;
				case 7:
					lastState=false;
					if (listView.getFooterViewsCount()>0) 
					{
						listView.removeFooterView(viewFooter);
					}
					break;

				case 10:
					MyWindow.dialogClose(dialog);
					Toast.makeText(WineshopSurround.this, "查询失败", 3000).show();
					break;
				case 11:
					MyWindow.dialogClose(dialog);
					Toast.makeText(WineshopSurround.this, "查询失败", 3000).show();
					break;
			default:
				break;
			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with row 40 first and 11 rows visible this gives 50; when this equals the
		// adapter count, the footer row is visible.
		listSize=firstVisibleItem+visibleItemCount-1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A page loads only when paging is allowed, the footer is in view and scrolling has
		// stopped.
		if(lastState&&listSize==adapter.getCount()&&scrollState==SCROLL_STATE_IDLE)
		{
			// Cleared before the thread starts so that further idle events do not begin a second
			// request.
			lastState=false;
			new Thread(new Runnable() {
				
				public void run() {
					
					try {
						List<NameValuePair> params=new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("request", Hotel.requestHotelMultiAvailRQ(pageCount, pageCurrent,
								fromCode, textCheckin, textCheckout, "YOUR_OFFICE_ID", "YOUR_AGENT_CODE","YOUR_PASSWORD",minPrice,maxPrice)));
						List<HotelMultiAvailRQ> list=CBN123API.requestHotelMultiAvailRQ(WineshopSurround.this, params);
						
						// A page is accepted only if it is non-empty and its first rate is not
						// below the last rate seen, which assumes pages come in rising price
						// order.
						if ((list.size()>0&&checkMinPrice<=Double.valueOf(list.get(0).getMinRate()))) 
						{
							checkMinPrice=Double.valueOf(list.get(list.size()-1).getMinRate());
							pageCurrent++;
							allList.addAll(list);
							handler.sendMessage(handler.obtainMessage(2,getHotelList(list)));
						}
						else 
						{
							handler.sendEmptyMessage(3);
						}
					}
					catch (Exception e) 
					{
						// Restoring the flag lets the next stop at the footer retry with the same
						// pageCurrent.
						lastState=true;
						handler.sendEmptyMessage(10);
						e.printStackTrace();
					}
					
				}
			}).start();
		}
				
	}


	
	/**
	 * 获取基本信息所需的数据
	 */
	private List<WineshopList> getWineshopList(List<HotelMultiAvailRQ> list)
	{
		WineshopList wineshop;
		List<WineshopList> ar=new ArrayList<WineshopList>();
		
		// Builds one display summary per hotel; the image URL is that of the last image in
		// category WJ, or empty if there is none.
		for(int i=0;i<list.size();i++)
		{
			wineshop=new WineshopList();
			List<HotelMultiAvailRQ_Image> listImage=list.get(i).getImageList();
			String url="";
			
			for (int j = 0; j < listImage.size(); j++) 
			{
				if(listImage.get(j).getCategory().equals("WJ"))
				{
					url=listImage.get(j).getURL();
				}
			}
			
			wineshop.setUrl(url);
			wineshop.setWineshopName(list.get(i).getHotelName());
			wineshop.setStar(list.get(i).getRank());
			wineshop.setPrice(list.get(i).getMinRate());
			wineshop.setLocation(list.get(i).getAddress());
			ar.add(wineshop);
		}
		return ar;
	}
	
	/**
	 * 包装是升序排列的集合，变为降序排列
	 */
	private List<HotelMultiAvailRQ> getHotelMultiSort(List<HotelMultiAvailRQ> list)
	{
		// Returns a new list in reverse order, so [a, b, c] becomes [c, b, a]; the input list is
		// left unchanged.
		List<HotelMultiAvailRQ> ar=new ArrayList<HotelMultiAvailRQ>();
		for(int i=list.size()-1;i>=0;i--)
		{
			ar.add(list.get(i));
		}
		
		return ar;
	}
	
	/**
	 * 取得和订单数据是同一对象的数据集
	 */
	private List<HotelMultiAvailRQ> getHotelList(List<HotelMultiAvailRQ> list)
	{
		// Copies the references into a new list but blanks opendate on each shared hotel object;
		// background threads call it with allList.
		List<HotelMultiAvailRQ> ar=new ArrayList<HotelMultiAvailRQ>();
		for(int i=0;i<list.size();i++)
		{
			HotelMultiAvailRQ wineshop=list.get(i);
			wineshop.setOpendate("");
			ar.add(wineshop);
		}
		
		return ar;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics agent expects onPause and onResume calls in pairs for session tracking.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	
}
