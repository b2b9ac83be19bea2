package com.mirono.epg.corelib.model.account;

/** A product (a single title or a package) with its price in fen and the user's order state. */
public class Product {
	private String pid;
	private String ptype;
	private String name;
	private String fee;
	private String costFee;
	private String usefulLife;
	private String startTime;
	private String stopTime;
	private String isOrder;
	private String cancelOrder;
	private String userOrder;

	public String getPid() {
		return pid;
	}

	public String getPtype() {
		return ptype;
	}

	public String getName() {
		return name;
	}

	public String getFee() {
		return fee;
	}

	public String getCostFee() {
		return costFee;
	}

	public String getUsefulLife() {
		return usefulLife;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public String getIsOrder() {
		return isOrder;
	}

	public String getCancelOrder() {
		return cancelOrder;
	}

	public String getUserOrder() {
		return userOrder;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setCostFee(String costFee) {
		this.costFee = costFee;
	}

	public void setUsefulLife(String usefulLife) {
		this.usefulLife = usefulLife;
	}

	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}
}
