/*
 * Shares one volatile control-result string between threads; cannot be instantiated.
 */
package com.mirono.epg.webpageserver;

/**
 * 
 * 中间实体类
 * 
 *
 */
public class TransitModel {

	private TransitModel() {
	}

	/**
	 * 控制返回的值。
	 * */
	public static volatile String controlReturnMsg = "";

}
