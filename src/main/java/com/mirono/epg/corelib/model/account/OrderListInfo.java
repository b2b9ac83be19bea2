package com.mirono.epg.corelib.model.account;

import java.util.List;

/**
 * The account's order list reply: its response fields, the orders, and the orderlist count.
 */
public class OrderListInfo {
    private String respsequenceno;
    private String status;
    private String resultdesc;
    private String uid;
    private String hid;
    private String spid;
    private String balance;
    private String password;
    private String mobile;
    private String count;
    private List<OrderInfo> orderList;

    public void setRespsequenceno(String respsequenceno) {
        this.respsequenceno = respsequenceno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }
}
