/*
 * Plain data holder for a city, filled through setters; only the name and the grouping title can
 * be read back.
 */
package cn.mivarex.cbn123.activity.city;

/**
 * 城市
 */
public class City {

	/**
	 * id, code, pinyin and pinyinhead have setters only, so nothing outside can read them back
	 * through this class.
	 */
	private int id;
	private String cityName;
	private String code;
	private String pinyin;
	private String pinyinhead;
	//分组字母
	private String title;

	public void setId(int id) {
		this.id = id;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public void setPinyinhead(String pinyinhead) {
		this.pinyinhead = pinyinhead;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
