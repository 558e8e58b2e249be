/*
 * Application subclass that stores itself in the static mDemoApp on creation, so the nested
 * listener, which has no context of its own, can show toasts. It also stops and clears the map
 * engine on terminate.
 */
package cn.mivarex.cbn123.activity.map;

import android.app.Application;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKEvent;
import com.baidu.mapapi.MKGeneralListener;

/**
 * 应用程序类: 持有地图引擎(由第一个地图页面创建)和地图页面读取的当前位置
 */
public class BMapApiDemoApp extends Application {

	static BMapApiDemoApp mDemoApp;

	/** 地图引擎, 由第一个打开的地图页面创建并初始化 */
	public BMapManager mBMapMan = null;

	/** 地图授权Key, 与其他接口帐号一样在发布时填写 */
	public String mStrKey = "YOUR_MAP_KEY";

	/** 当前位置(微度, 即度数乘以1E6); 尚未定位时为0 */
	public static double latitude = 0;
	public static double longitude = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		mDemoApp = this;
	}

	@Override
	public void onTerminate() {
		if (mBMapMan != null) {
			mBMapMan.stop();
			mBMapMan = null;
		}
		super.onTerminate();
	}

	/** 地图引擎的网络和授权回调 */
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// Shown for every network state callback, whatever iError is.
			Toast.makeText(mDemoApp, "您的网络出错啦！", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Other permission codes are ignored silently.
			if (iError == MKEvent.ERROR_PERMISSION_DENIED) {
				// 授权Key错误
				Toast.makeText(mDemoApp, "地图授权Key不正确", Toast.LENGTH_LONG).show();
			}
		}
	}
}
