/*
 * Plain holder of public string fields naming the order, hospital and doctor.
 */
package mhos.ui.model;

/**
 * 挂号（取号）成功后的订单
 */
public class RegisterTakeData {
    public String orderId;
    public String hosId;
    public String docId;
    public String psw;//取号密码
}
