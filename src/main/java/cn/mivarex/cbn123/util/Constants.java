/*
 * Request path templates for hotel, flight, user and payment calls. Each %s is filled with a
 * server base through String.format: a base of "B" with EXTPLANEBOOK_URL_POST gives
 * "B/extPlaneBook.shtml". The hotel multi-query, reservation and single-query constants all
 * resolve to the same send.do path. PAYRECHARGE_URL_POST and PLANEPAYRECHARGE_URL_POST also share
 * one path, so within each group the constants differ only in name.
 */
package cn.mivarex.cbn123.util;

public class Constants {

	// 多酒店查询
	public static final String HOTELMULTIAVAILRQ_URL_POST = "%s/send.do";
	/**
	 * Hotel reservation uses the same send.do path as both hotel queries.
	 */
	public static final String HOTELRESRQ_URL_POST = "%s/send.do";
	// 单酒店查询
	public static final String HOTELSINGLEAVAILRQ_URL_POST = "%s/send.do";

	// 订机票2.删除未支付的订单。
	public static final String PLANEORDERDEL_URL_POST = "%s/planeOrderDel.shtml";
	// 订机票1.查询订数订单支付状态。
	public static final String PLANEORDERQUERY_URL_POST = "%s/planeOrderQuery.shtml";
	// 订单支付查询
	public static final String ORDERPAYQUERY_URL_POST = "%s/planeOrderPayQuery.shtml";
	// 支付充值
	public static final String PAYRECHARGE_URL_POST = "%s/planePayReCharge.shtml";
	// 获取机建燃油税信息
	public static final String FUELTAXQUERY_URL_POST = "%s/extFuelTaxQuery.shtml";
	// “允许”状态的乘机人列表
	public static final String EXTPASSENGERLIST_URL_POST = "%s/extPassengerList.shtml";
	// 编辑乘机人
	public static final String EXTPASSENGEREDIT_URL_POST = "%s/extPassengerEdit.shtml";
	// 验证用户是否已注册
	public static final String EXTUSERCHECK_URL_POST = "%s/extUserCheck.shtml";
	// 注册
	public static final String EXTUSERREGISTER_URL_POST = "%s/extUserRegister.shtml";
	// 查询用户信息
	public static final String USERINFOQUERY_URL_POST = "%s/userInfoQuery.shtml";
	// 找回密码
	public static final String EXTFINDPASSWORD_URL_POST = "%s/extFindPassword.shtml";
	// 取消机票
	public static final String PLANEORDERCANCEL_URL_POST = "%s/planeOrderCancel.shtml";
	// 添加支付宝信息
	public static final String PLANEORDERPAY_URL_POST = "%s/planeOrderPay.shtml";
	// 得到status列表对应的list
	public static final String PLANEORDERLIST_URL_POST = "%s/planeOrderList.shtml";
	// 订单报错2.将状态值改为3
	public static final String EXTSTATUSEDIT_URL_POST = "%s/extStatusEdit.shtml";
	// 订单报错1.查询航班信息
	public static final String EXTFLIGHTQUERY_URL_POST = "%s/extFlightQuery.shtml";
	// 订单报错3.订单状态查看
	public static final String EXTORDERSTATUS_URL_POST = "%s/extOrderStatus.shtml";
	// 机场信息：num=1的时候返回全部，num=0的时候返回热门
	public static final String EXTAIRPORT_URL_POST = "%s/extAirport.shtml";
	// 航空公司信息：num=1的时候返回全部，num=0的时候返回热门
	public static final String EXTAIRWAYS_URL_POST = "%s/extAirways.shtml";

	// 机票我的行程,订单明细2.状态查询
	public static final String COUNTERQUERY_URL_POST = "%s/planeCounterQuery.shtml";
	// 机票我的行程,订单明细4.充值
	public static final String PLANEPAYRECHARGE_URL_POST = "%s/planePayReCharge.shtml";

	// 酒店订单列表
	public static final String EXTHOTELORDERLIST_URL_POST = "%s/extHotelOrderList.shtml";

	// 酒店订单详情
	public static final String EXTHOTELORDERDETAIL_URL_POST = "%s/extHotelOrderDetail.shtml";

	// 酒店预订
	public static final String EXTHOTELBOOK_URL_POST = "%s/extHotelBook.shtml";

	// 机票下单
	public static final String EXTPLANEBOOK_URL_POST = "%s/extPlaneBook.shtml";

	/**
	 * An absolute address with no placeholder, used as-is rather than formatted with a server
	 * base.
	 */
	public static final String ALIPAY_SERVER_URL = "https://msp.alipay.com/x.htm";

	/**
	 * Built from the server base like the other templates, giving the return address for Alipay
	 * WAP payments.
	 */
	public static final String NOTIFY_URL = "%s/extAlipayWapReturn.shtml";

}
