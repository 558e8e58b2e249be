/*
 * Top of a three-level result tree: one search's departure and arrival codes and date, then
 * FlightQuery_Child entries, each carrying its own FlightQuery_Child_Child list.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;
import java.util.List;

public class FlightQuery implements Serializable{

	//出发城市CODE
	private String dptCode;
	//结束城市CODE
	private String arrCode;
	//时间
	private String date;
	
	/**
	 * The element types are Serializable too, so the whole tree can be serialized. The list stays
	 * null until setList is called.
	 */
	private List<FlightQuery_Child> list;
	
	public String getDptCode() {
		return dptCode;
	}
	public void setDptCode(String dptCode) {
		this.dptCode = dptCode;
	}
	public String getArrCode() {
		return arrCode;
	}
	public void setArrCode(String arrCode) {
		this.arrCode = arrCode;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public List<FlightQuery_Child> getList() {
		return list;
	}
	public void setList(List<FlightQuery_Child> list) {
		this.list = list;
	}
}
