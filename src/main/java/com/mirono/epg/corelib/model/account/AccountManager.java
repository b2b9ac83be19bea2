package com.mirono.epg.corelib.model.account;

import com.gntv.tv.common.ap.UrlList;
import com.gntv.tv.common.base.BaseParser;
import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.common.ConvertUtil;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.xml.ModelParser;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The user's account on the billing server: orders and products, balance, recharges, messages,
 * gift cards, the phone payment pages shown as QR codes, and the WeChat binding. Each query
 * returns null when the server's reply can't be had (or before sign-in).
 */
public class AccountManager {
	private static AccountManager instance = new AccountManager();
	private ICooprationAccountListener cooprationAccountListener = null;

	/** A partner's account on the box: whether its user is signed in, and its own products. */
	public interface ICooprationAccountListener {
		boolean isLoging();

		List<String> getProductIdList();
	}

	public static AccountManager GetInstance() {
		return instance;
	}

	private AccountManager() {
	}

	public void setCooprationAccountListener(ICooprationAccountListener listener) {
		cooprationAccountListener = listener;
	}

	/** The partner's product ids, or null when there is no partner. */
	public List<String> getCooprationProductIdList() {
		return cooprationAccountListener == null ? null : cooprationAccountListener.getProductIdList();
	}

	public boolean isCooprationLogin() {
		return cooprationAccountListener != null && cooprationAccountListener.isLoging();
	}

	/** The account (status "000" OK, balance in fen) and the products it ordered. */
	public OrderListInfo getOrderInfo() {
		OrderListInfoParser parser = new OrderListInfoParser();
		return fetch(parser, url("orderinfo")) ? parser.getOrderListInfo() : null;
	}

	/** Each film's order state (status "0" OK), in the films' order. */
	public ProductsOrderList getFilmOrderInfoUrl(List<Film> films) {
		ProductsOrderStateParser parser = new ProductsOrderStateParser();
		return fetch(parser, url("filmorder", "mid", ConvertUtil.getMids(films))) ? parser.getmProductsOrderList() : null;
	}

	/** Whether a gift card is offered (status "0" and resultstatus "1"). */
	public CheckGiftCardInfo checkGiftCard() {
		CheckGiftCardInfoParser parser = new CheckGiftCardInfoParser();
		return fetch(parser, url("giftcheck")) ? parser.getCheckGiftCardInfo() : null;
	}

	/** Takes the gift card offered. */
	public GiftCardInfo giftCard() {
		GiftCardInfoParser parser = new GiftCardInfoParser();
		return fetch(parser, url("gift")) ? parser.getGiftCardInfo() : null;
	}

	/** The packages the user may order (status "0" OK). */
	public ProductListInfo getUserProduct() {
		return ModelParser.load(url("products"), ProductListInfo.class);
	}

	/** The products that would let the user play a content. */
	public ProductListInfo getFilmProduct(String mid, String sid, String fid, String mtype) {
		return ModelParser.load(url("filmproduct", "mid", mid, "sid", sid, "fid", fid, "mtype", mtype), ProductListInfo.class);
	}

	/** Orders a single title from the balance. */
	public OrderResult order(String mid, String sid, String fid, String pid) {
		return ModelParser.load(url("order", "mid", mid, "sid", sid, "fid", fid, "pid", pid), OrderResult.class);
	}

	/** Orders a package from the balance, starting at startTime. */
	public OrderResult order(String pid, String ptype, String startTime) {
		return ModelParser.load(url("order", "pid", pid, "ptype", ptype, "starttime", startTime), OrderResult.class);
	}

	public OrderResult order(String pid, String ptype) {
		return order(pid, ptype, null);
	}

	public OrderResult order(Product product) {
		return order(product.getPid(), product.getPtype(), product.getStartTime());
	}

	public OrderResult cancelOrder(String pid, String ptype) {
		return ModelParser.load(url("cancel", "pid", pid, "ptype", ptype), OrderResult.class);
	}

	public RechargeListInfo getRechargeInfo() {
		return ModelParser.load(url("recharge"), RechargeListInfo.class);
	}

	public MessageInfoResult getMessageInfo() {
		return ModelParser.load(url("message"), MessageInfoResult.class);
	}

	public ConsumeListInfo getConsumeInfo() {
		return ModelParser.load(url("consume"), ConsumeListInfo.class);
	}

	/** The QR link that binds the user's WeChat to the box. */
	public WeiXinQRItem getWerXinQR() {
		return ModelParser.load(url("weixinqr"), WeiXinQRItem.class);
	}

	/** Tells the WeChat service the box's address, so that the phone can reach it. */
	public void sendIpToWeiXin() {
		ModelParser.load(url("weixinip", "ip", localIp()), WeiXinQRItem.class);
	}

	/** A short form of url, or null. */
	public String getShortLink(String url) {
		WeiXinQRItem link = ModelParser.load(url("shortlink", "url", url), WeiXinQRItem.class);
		return link == null ? null : link.getUrl();
	}

	/** The phone page that buys a single title (price in yuan). */
	public String getMobilePayUrl(String mid, String sid, String fid, String priceYuan, String filmName, String pid,
			String ptype, String mtype) {
		return mobile("pay", "mid", mid, "sid", sid, "fid", fid, "price", priceYuan, "filmname", filmName, "pid", pid,
				"ptype", ptype, "mtype", mtype);
	}

	/** The phone page that orders a package (price in yuan). */
	public String getMobileOrderUrl(String priceYuan, String pname, String pid, String ptype) {
		return mobile("order", "price", priceYuan, "pname", pname, "pid", pid, "ptype", ptype);
	}

	/** The phone page that tops up the balance (amount in fen). */
	public String getMobilRechargeUrl(String priceFen) {
		return mobile("recharge", "price", priceFen);
	}

	private static String mobile(String action, String... params) {
		return ModelParser.query(ModelParser.query(ModelParser.url(UrlList::getMobilePay), "uid", ModelParser.uid(), "action",
				action), params);
	}

	/** The billing server's URL for action with params, or null before sign-in. */
	static String url(String action, String... params) {
		if (ModelParser.uid() == null) {
			return null;
		}
		return ModelParser.query(ModelParser.query(ModelParser.url(UrlList::getAccount), "uid", ModelParser.uid(), "action",
				action), params);
	}

	private static boolean fetch(BaseParser parser, String url) {
		if (url == null) {
			return false;
		}
		try {
			parser.setUrl(url);
			return true;
		} catch (Exception e) {
			LogUtil.e("AccountManager-->" + url + "-->" + e);
			return false;
		}
	}

	private static String localIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e("AccountManager-->localIp-->" + e);
		}
		return null;
	}
}
