/*
 * Holds an order query result: order status, contact, remarks, delivery details and whole-number
 * amounts, plus a list of flight legs and a list of passengers as nested static classes. The outer
 * class and both nested classes implement Serializable. A whole result with its legs and
 * passengers can therefore be serialized together, as long as the supplied lists are serializable.
 * Setters store the lists by reference, so later changes made by their owner show through the
 * getters.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单查询结果：订单、航段与乘机人
 */
public class OrderQuery implements Serializable {

	//1 单程，2 往返
	private int flag;
	/**
	 * Status kept as an int code. This class attaches no meaning to its values.
	 */
	private int orderStatus;
	private String linkName;
	private String linkMobile;
	private String submitTime;
	private String remark;
	/**
	 * Delivery contact and address are set independently and default to null when never set.
	 */
	private String deliverCont;
	private String deliverAddress;
	/**
	 * price, tax and totel are separate ints. Nothing here checks that totel equals price plus
	 * tax, so 900 and 50 are accepted with any totel.
	 */
	private int price;
	private int tax;
	private int totel;
	//航段
	private List<OrderQuery_> list;
	//乘机人
	private List<OrderQuery_passenger> passenger_list;

	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public String getLinkMobile() {
		return linkMobile;
	}
	public void setLinkMobile(String linkMobile) {
		this.linkMobile = linkMobile;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getDeliverCont() {
		return deliverCont;
	}
	public void setDeliverCont(String deliverCont) {
		this.deliverCont = deliverCont;
	}
	public String getDeliverAddress() {
		return deliverAddress;
	}
	public void setDeliverAddress(String deliverAddress) {
		this.deliverAddress = deliverAddress;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setTax(int tax) {
		this.tax = tax;
	}
	public int getTotel() {
		return totel;
	}
	public void setTotel(int totel) {
		this.totel = totel;
	}
	/**
	 * Returns the stored list itself, not a copy, so callers that modify it change this order.
	 */
	public List<OrderQuery_> getList() {
		return list;
	}
	public void setList(List<OrderQuery_> list) {
		this.list = list;
	}
	public List<OrderQuery_passenger> getPassenger_list() {
		return passenger_list;
	}
	public void setPassenger_list(List<OrderQuery_passenger> passenger_list) {
		this.passenger_list = passenger_list;
	}

	/**
	 * 航段
	 */
	public static class OrderQuery_ implements Serializable {

		/**
		 * Each leg's route is given twice, as fromCity/toCity and as fromCityCn/toCityCn. The
		 * pairs are set separately and are not kept in step.
		 */
		private String fromCity;
		private String toCity;
		private String fromCityCn;
		private String toCityCn;
		private String airways;
		private String flightNo;
		private String bunk;
		/**
		 * The date and both times are strings with no format enforced.
		 */
		private String startDate;
		private String deptTime;
		private String arrTime;
		/**
		 * The discount is a double while the fares below are ints. fullPrice and price are stored
		 * independently, with no discount applied between them here.
		 */
		private double discount;
		private String policyCont;
		private String planeStyle;
		/**
		 * Per-leg amounts default to 0 when unset, so an unset fuel or tax reads as zero.
		 */
		private int fullPrice;
		private int price;
		private int fuel;
		private int tax;
		private int premium;

		public String getFromCity() {
			return fromCity;
		}
		public void setFromCity(String fromCity) {
			this.fromCity = fromCity;
		}
		public String getToCity() {
			return toCity;
		}
		public void setToCity(String toCity) {
			this.toCity = toCity;
		}
		public String getFromCityCn() {
			return fromCityCn;
		}
		public void setFromCityCn(String fromCityCn) {
			this.fromCityCn = fromCityCn;
		}
		public String getToCityCn() {
			return toCityCn;
		}
		public void setToCityCn(String toCityCn) {
			this.toCityCn = toCityCn;
		}
		public String getAirways() {
			return airways;
		}
		public void setAirways(String airways) {
			this.airways = airways;
		}
		public String getFlightNo() {
			return flightNo;
		}
		public void setFlightNo(String flightNo) {
			this.flightNo = flightNo;
		}
		public void setBunk(String bunk) {
			this.bunk = bunk;
		}
		public String getStartDate() {
			return startDate;
		}
		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
		public String getDeptTime() {
			return deptTime;
		}
		public void setDeptTime(String deptTime) {
			this.deptTime = deptTime;
		}
		public String getArrTime() {
			return arrTime;
		}
		public void setArrTime(String arrTime) {
			this.arrTime = arrTime;
		}
		public void setDiscount(double discount) {
			this.discount = discount;
		}
		public String getPolicyCont() {
			return policyCont;
		}
		public void setPolicyCont(String policyCont) {
			this.policyCont = policyCont;
		}
		public String getPlaneStyle() {
			return planeStyle;
		}
		public void setPlaneStyle(String planeStyle) {
			this.planeStyle = planeStyle;
		}
		public void setFullPrice(int fullPrice) {
			this.fullPrice = fullPrice;
		}
		public int getPrice() {
			return price;
		}
		public void setPrice(int price) {
			this.price = price;
		}
		public int getFuel() {
			return fuel;
		}
		public void setFuel(int fuel) {
			this.fuel = fuel;
		}
		public int getTax() {
			return tax;
		}
		public void setTax(int tax) {
			this.tax = tax;
		}
		public int getPremium() {
			return premium;
		}
		public void setPremium(int premium) {
			this.premium = premium;
		}
	}

	/**
	 * 乘机人
	 */
	public static class OrderQuery_passenger implements Serializable {

		/**
		 * Passenger fields are all strings except insAmount. certType and certNO belong together
		 * but are set separately.
		 */
		private String name;
		private String certNO;
		private String type;
		private String ticketSn;
		private String insSn;
		//保险份数
		private int insAmount;
		private String certType;

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getCertNO() {
			return certNO;
		}
		public void setCertNO(String certNO) {
			this.certNO = certNO;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setTicketSn(String ticketSn) {
			this.ticketSn = ticketSn;
		}
		public void setInsSn(String insSn) {
			this.insSn = insSn;
		}
		public int getInsAmount() {
			return insAmount;
		}
		public void setInsAmount(int insAmount) {
			this.insAmount = insAmount;
		}
		public String getCertType() {
			return certType;
		}
		public void setCertType(String certType) {
			this.certType = certType;
		}
	}
}
