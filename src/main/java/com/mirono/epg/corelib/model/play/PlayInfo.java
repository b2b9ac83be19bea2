package com.mirono.epg.corelib.model.play;

import com.mirono.epg.corelib.model.account.Product;

import java.util.List;

/** Reply to a play query: status "0" is OK; currentProduct is the one to play under. */
public class PlayInfo {
	private String status;
	private String orderDescription;
	private PlayManager.OrderInfo orderInfo;
	private Product currentProduct;
	private List<Product> productList;

	public String getStatus() {
		return status;
	}

	public String getOrderDescription() {
		return orderDescription;
	}

	public PlayManager.OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public Product getCurrentProduct() {
		return currentProduct;
	}

	public List<Product> getProductList() {
		return productList;
	}
}
