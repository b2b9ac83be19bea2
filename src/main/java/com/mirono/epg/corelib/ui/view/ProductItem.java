package com.mirono.epg.corelib.ui.view;

/**
 * A product (package or single title) to buy: prices in fen, "1" in isOrder when already ordered.
 */
public class ProductItem {
	public String pid;
	public String pType;
	public String name;
	public String barginPrice;
	public String originalPrice;
	public String startTime;
	public String stopTime;
	public String usefulLife;
	public String isOrder;
	public String cancelOrder;
	public String userOrder;
}
