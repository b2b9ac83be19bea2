package com.mirono.epg.corelib.model.account;

import java.util.List;

/** A list of products: status "0" is OK. */
public class ProductListInfo {
	private String status;
	private String resultdesc;
	private List<Product> productList;

	public String getStatus() {
		return status;
	}

	public String getResultdesc() {
		return resultdesc;
	}

	public List<Product> getProductList() {
		return productList;
	}
}
