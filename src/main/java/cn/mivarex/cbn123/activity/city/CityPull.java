/*
 * Reads citys.xml from the app assets with a pull parser and turns each city element into a City
 * with its name, code, pinyin, pinyin initials and a one-letter title. A City is built at a city
 * start tag and added to the list only at its matching end tag.
 */
package cn.mivarex.cbn123.activity.city;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import cn.mivarex.cbn123.util.PinyinUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

// pull解析
public class CityPull {
	private Context context;

	public CityPull(Context context) {
		this.context = context;
	}

	public List<City> getCity() {
		// 获取资源管理器
		AssetManager assetmanager = context.getAssets();
		List<City> citys = null;
		City city = null;
		try {
			// 以InputStream读取源文件
			InputStream is = assetmanager.open("citys.xml");
			XmlPullParser xml = Xml.newPullParser();
			// 设置XmlPullParser解析器的输入源和字符编码
			xml.setInput(is, "utf-8");
			// 获取当前事件
			int event = xml.getEventType();

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created at the document start event, so it stays null if the
					// asset cannot be opened or set as input.
					citys = new ArrayList<City>();
					break;
				case XmlPullParser.START_TAG:
					
					if ("city".equals(xml.getName())) {
						// 手动解析属性
						city = new City();
						String cityName = xml.getAttributeValue(null, "cityName");
						String cityCode = xml.getAttributeValue(null, "cityCode");
						city.setCityName(cityName);
						city.setPinyin(PinyinUtil.getPinYin(cityName).toLowerCase());
						city.setPinyinhead(PinyinUtil.getPinYinHead(cityName).toLowerCase());
						// The title is the first letter of the full pinyin in upper case; a pinyin
						// of "beijing" gives "B".
						city.setTitle(PinyinUtil.getPinYin(cityName).toLowerCase()
								.substring(0, 1).toUpperCase());
						city.setCode(cityCode);
					}

					break;
				case XmlPullParser.END_TAG:
					if ("city".equals(xml.getName())) {
						citys.add(city);
						city = null;
						
					}
					break;

				default:
					break;
				}

				event = xml.next();
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the cities added before the failure are returned.
			return citys;
		}

		return citys;
	}
}
