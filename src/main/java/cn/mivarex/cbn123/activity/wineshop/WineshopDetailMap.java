/*
 * Shows a place on a Baidu map and marks it from a nearby search. onCreate reads the place details
 * from the launching intent and starts the application-wide BMapManager, creating it on first use.
 * It adds a my-location overlay and centres the map on the position stored in BMapApiDemoApp. It
 * then searches near the coordinates in WineshopSurround.hotelData for that entry's name, and the
 * search listener marks the first match. The shared manager is stopped in onPause and restarted in
 * onResume, and the location overlay is switched off in onDestroy.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.map.BMapApiDemoApp;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ;
import cn.mivarex.cbn123.httputil.MyOverLay;
import cn.mivarex.cbn123.tool.ExitApp;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKMapViewListener;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.umeng.analytics.MobclickAgent;

public class WineshopDetailMap extends MapActivity {
	MapView mMapView = null; // 地图View
	private MapController mMapController = null;
	// MKMapViewListener 用于处理地图事件回调
	public MKMapViewListener mMapListener = null;
	/**
	 * 搜索相关
	 */
	MKSearch mSearch = null; // 搜索模块，也可去掉地图模块独立使用 若要使用搜索功能必须为此赋值
	/**
	 * Centre of the nearby search, in integer microdegrees built from the hotelData coordinates.
	 */
	private GeoPoint geoPoint;

	public int load_Index = 0;

	private HotelSingleAvailRQ wineshop;
	private String name;
	private String star;
	private String desc;
	private String location;
	private String tel;
	private Drawable marker;// 标注的样式
	/**
	 * Holds the last search result that was non-null and error-free; it is set before the POI
	 * count is checked.
	 */
	MKPoiResult mRes = null;
	/**
	 * Kept as a field so onDestroy can turn off location updates and the compass it enabled.
	 */
	private MyLocationOverlay myLocationOverlay = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wineshop_detail_map);
		ExitApp.add(this);
		wineshop=(HotelSingleAvailRQ) getIntent().getSerializableExtra(
				"wineshop");
		name = getIntent().getStringExtra("name");
		star = getIntent().getStringExtra("star");
		location = getIntent().getStringExtra("location");
		desc = getIntent().getStringExtra("desc");
		tel = getIntent().getStringExtra("tel");

		// 实例化标注图标
		marker = getResources().getDrawable(
				R.drawable.umeng_socialize_location_on1);

		// A drawable has zero bounds until set, so without this the marker would draw with no
		// size.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());

		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		// One manager is shared through the Application and is created and initialised only on
		// first use, so later activities reuse it.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapMan.init(app.mStrKey,
					new BMapApiDemoApp.MyGeneralListener());
		}
		// Both start and initMapActivity must run before the MapView is used; initMapActivity's
		// duration is logged in nanoseconds.
		app.mBMapMan.start();
		// app.mBMapMan.start()之后才可以添加图层
		long iTime = System.nanoTime();
		super.initMapActivity(app.mBMapMan);
		iTime = System.nanoTime() - iTime;
		Log.d("MapViewDemo", "the init time is  " + iTime);

		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true); // 打开地图缩放控件
		MapController mapController = mMapView.getController();
		mapController.setZoom(18);

		// 添加定位图层
		myLocationOverlay = new MyLocationOverlay(this, mMapView);
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass();
		mMapView.getOverlays().add(myLocationOverlay);

		// GeoPoint takes integer microdegrees, so degrees are scaled by 1E6: a latitude of 31.2304
		// becomes 31230400.0.
		double wineLatitude = (Double.valueOf(WineshopSurround.hotelData
				.getLatitude()) * 1E6);
		double wineLongitude = (Double.valueOf(WineshopSurround.hotelData
				.getLongitude()) * 1E6);

		// The int casts drop any fraction beyond the sixth decimal place of a degree.
		geoPoint = new GeoPoint((int)(wineLatitude), (int)(wineLongitude));

		// The stored app coordinates are cast to int without the 1E6 scaling, so this centres
		// correctly only if they already hold microdegrees.
		mapController.animateTo(new GeoPoint((int) (BMapApiDemoApp.latitude),
				(int) (BMapApiDemoApp.longitude))); // 将地图移动到定位的位置

		mSearch = new MKSearch();
		mSearch.init(app.mBMapMan, new MKSearchListener() {

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {

			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
				// Only failures are reported; on success nothing is drawn here, and the marker
				// comes from onGetPoiResult.
				if (iError != 0) {
					Toast.makeText(WineshopDetailMap.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// 错误号可参考MKEvent中的定义
				if (error != 0 || res == null) {

					// A failed or null result shows a long toast and leaves the map and mRes as
					// they were.
					Toast.makeText(WineshopDetailMap.this, "抱歉，未找到结果",
							Toast.LENGTH_LONG).show();
					return;
				}
				MyOverLay poiOverlay;
				mRes = res;
				// Only the first POI gets a marker, titled with the hotelData name rather than the
				// POI's own name. The overlay also carries the intent extras.
				if (res.getCurrentNumPois() > 0) {
					// 将地点以标注的形式显示地图上
					poiOverlay = new MyOverLay(marker, WineshopDetailMap.this,
							wineshop, name, star,location,tel,desc);
					OverlayItem item = new OverlayItem(res.getPoi(0).pt,
							WineshopSurround.hotelData.getHoterName(), WineshopSurround.hotelData.getHoterName());
					poiOverlay.addOverlay(item);
					mMapView.getOverlays().add(poiOverlay);
					mMapView.invalidate();
					// After the marker is added, the view moves from the user's position to the
					// match.
					mMapView.getController().animateTo(res.getPoi(0).pt);
				} else if (res.getCityListNum() > 0) { // 当在设置的城市中未找到结果，但在其他城市找到结果时，回调建议检索城市列表接口
					// Lists every suggested city with a comma after each one, so two cities A and
					// B give "在A,B,找到结果".
					String strInfo = "在";
					for (int i = 0; i < res.getCityListNum(); i++) {
						strInfo += res.getCityListInfo(i).city;
						strInfo += ",";
					}
					strInfo += "找到结果";
					Toast.makeText(WineshopDetailMap.this, strInfo,
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {

			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {

			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {

			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {

			}

			@Override
			public void onGetRGCShareUrlResult(String url, int error) {

			}

		});
		// Asynchronous: results come back through onGetPoiResult above. It searches within a
		// radius of 5000 around geoPoint.
		mSearch.poiSearchNearBy(WineshopSurround.hotelData.getHoterName(), geoPoint, 5000);// 附近的结果

	}

	@Override
	protected boolean isRouteDisplayed() {
		// This screen draws no route.
		return false;
	}

	@Override
	protected void onDestroy() {
		// 关闭定位和指南针
		myLocationOverlay.disableMyLocation();
		myLocationOverlay.disableCompass();
		super.onDestroy();
		ExitApp.remove(this);
	}

	@Override
	protected void onPause() {
		BMapApiDemoApp app = (BMapApiDemoApp)this.getApplication();
		if (app.mBMapMan != null) {
			// Stops the shared manager while hidden; the null check covers a manager that was
			// never created.
			app.mBMapMan.stop();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		BMapApiDemoApp app = (BMapApiDemoApp)this.getApplication();
		// No null check here: this relies on onCreate having already created the manager.
		app.mBMapMan.start();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public static String[] mStrSuggestions = new String[] {};
}
