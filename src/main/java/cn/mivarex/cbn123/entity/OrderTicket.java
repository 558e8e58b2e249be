package cn.mivarex.cbn123.entity;

/**
 * 机票订单（调用方只声明了一个此类型的字段）
 */
public class OrderTicket {


}
