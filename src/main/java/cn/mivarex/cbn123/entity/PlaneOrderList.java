/*
 * Plain bean that pairs two string fields, pageIndex and totelPage, with a list of
 * PlaneOrderList_Child items; the setters store what they are given, and no field is checked
 * against another.
 */
package cn.mivarex.cbn123.entity;

import java.util.List;

public class PlaneOrderList {
	/**
	 * Both page values are strings, so callers must parse them to use them as numbers.
	 */
	private String pageIndex;
	private String totelPage;
	
	public String getTotelPage() {
		return totelPage;
	}

	public void setTotelPage(String totelPage) {
		this.totelPage = totelPage;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	private List<PlaneOrderList_Child> child;

	public List<PlaneOrderList_Child> getChild() {
		return child;
	}

	public void setChild(List<PlaneOrderList_Child> child) {
		this.child = child;
	}
	
}
