/*
 * Builds and parses the XML messages that pass between a handset and a TV for remote control,
 * playback reports and content push. Outgoing messages are built in layers. A builder makes a
 * Message or Device element through CommonXml, and a response variant may nest that element as the
 * Body of a TV_Response Message. A _MultiTerminal variant then wraps the result as the Body of an
 * outer Message addressed by targetName (generateRcMsgInfo) or by targetClietIP
 * (generateRsMsgInfo). Many builders append the ip and hid held in two static fields through
 * setCommonAttr. The Parser methods undo the layers by parsing an envelope and then parsing its
 * body text again, and the Parse methods hand URLs, files and streams to a new parser on each
 * call.
 */
package com.mirono.android.client.data.parser;

import android.content.Context;

import com.mirono.android.client.data.generate.CommonXml;
import com.mirono.android.client.data.generate.controller.LoginResultXml;
import com.mirono.android.client.data.model.AboutMirono;
import com.mirono.android.client.data.model.AppInfo;
import com.mirono.android.client.data.model.Category;
import com.mirono.android.client.data.model.FeedBackType;
import com.mirono.android.client.data.model.HelpMirono;
import com.mirono.android.client.data.model.HotWords;
import com.mirono.android.client.data.model.LefeiDetail;
import com.mirono.android.client.data.model.LefeiSearchResult;
import com.mirono.android.client.data.model.LoginInfo;
import com.mirono.android.client.data.model.LoginResult;
import com.mirono.android.client.data.model.PlayRecords;
import com.mirono.android.client.data.model.PlayResume;
import com.mirono.android.client.data.model.RegisterInfo;
import com.mirono.android.client.data.model.RelatedVideos;
import com.mirono.android.client.data.model.Retrieve;
import com.mirono.android.client.data.model.SearchResult;
import com.mirono.android.client.data.model.UrlInfo;
import com.mirono.android.client.data.model.VideoDetail;
import com.mirono.android.client.data.model.common.DataResult;
import com.mirono.android.client.data.model.controller.ControllerMsg;
import com.mirono.android.client.data.model.controller.DeviceInfoMsg;
import com.mirono.android.client.data.model.controller.DeviceUserInfoMsg;
import com.mirono.android.client.data.model.controller.LoginMsg;
import com.mirono.android.client.data.model.controller.LoginResultMsg;
import com.mirono.android.client.data.model.controller.OnlineStateInfo;
import com.mirono.android.client.data.model.controller.PlayVideoInfoMsg;
import com.mirono.android.client.data.model.controller.ResponseMsg;
import com.mirono.android.client.data.model.controller.TvAppListInfoMsg;
import com.mirono.android.client.data.model.fee.ProductSet;
import com.mirono.android.client.data.model.fullsearch.MovieResource;
import com.mirono.android.client.data.model.push.PushedMessage;
import com.mirono.android.client.data.model.transscreen.ContentMsg;
import com.mirono.android.client.data.parser.controller.ControllerMsgParser;
import com.mirono.android.client.data.parser.controller.DeviceInfoParser;
import com.mirono.android.client.data.parser.controller.DeviceUserInfoParser;
import com.mirono.android.client.data.parser.controller.LoginMsgParser;
import com.mirono.android.client.data.parser.controller.LoginResultMsgParser;
import com.mirono.android.client.data.parser.controller.ResponseMsgParser;
import com.mirono.android.client.data.parser.controller.TvAppListInfoParser;
import com.mirono.android.client.data.parser.controller.TvPlayingVideoInfoParser;
import com.mirono.android.client.data.parser.fee.ProductFeeParser;
import com.mirono.android.client.data.parser.push.PushedMessageParser;
import com.mirono.android.client.data.parser.transscreen.ContentListParser;
import com.mirono.android.client.data.parser.transscreen.ContentMsgParser;
import com.mirono.android.client.util.log.Logger;
import com.mirono.android.client.util.string.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MironoData {
	/**
	 * Tag passed to every Logger.debug call in this class, so all of its XML traces can be
	 * filtered together under one name.
	 */
	private static final String TAG = "MironoData";
	public HotWords hotWords = null;
	public Retrieve retrieve = null;
	public Category startVideoCategories = null;
	public Category category = null;
	public VideoDetail videoDetail = null;
	public LefeiDetail lefeiDetail = null;
	public SearchResult searchResult = null;
	public LefeiSearchResult lefeiSearchResult = null;
	public RelatedVideos relatedVideos = null;
	public PlayRecords playRecords = null;
	public PlayResume playResume = null;
	public AppInfo appInfo = null;
	public AboutMirono aboutMirono = null;
	public FeedBackType feedBackType;

	/**
	 * These are static, so every MironoData shares one ip and one hid. Each call to the
	 * two-argument constructor overwrites them for all existing instances. The no-argument
	 * constructor leaves them as they were.
	 */
	private static String mIp = null;
	private static String mHid = null;

	/**
	 * Singleton slot, filled lazily by whichever GetInstance overload runs first. The public
	 * constructors do not touch it, so other instances can exist beside it while still sharing the
	 * static ip and hid.
	 */
	private static MironoData instance = null;

	/**
	 * Public, mutable and static, so an assignment through any code is seen by every caller in the
	 * process; both start at 30000.
	 */
	public static int connTimeOutTime = 30000;
	public static int readTimeOutTime = 30000;

	/**
	 * Creates the shared instance only on the first call. Later calls return it and ignore ip and
	 * hid. For example, GetInstance("a","h1") followed by GetInstance("b","h2") returns the same
	 * object and leaves the shared ip as "a" and hid as "h1".
	 */
	public static MironoData GetInstance(String ip, String hid) {
		if (instance == null) {
			instance = new MironoData(ip, hid);
		}
		return instance;
	}

	/**
	 * Returns the shared instance, creating it through the no-argument constructor if none exists
	 * yet. In that case ip and hid stay null unless some two-argument constructor has run before.
	 */
	public static MironoData GetInstance() {
		if (instance == null) {
			instance = new MironoData();
		}
		return instance;
	}

	public MironoData() {

	}

	public MironoData(String ip, String hid) {
		mIp = ip;
		mHid = hid;
	}

	/**
	 * Appends the shared ip and then hid to the caller's list, each only when it is non-null and
	 * non-empty. A message built before any ip is set therefore lacks that attribute rather than
	 * carrying an empty one. The entries go after whatever the caller has already added, so the
	 * call position decides where they sit in the list handed to CommonXml.
	 */
	private void setCommonAttr(List<NameValuePair> rootAttrs) {
		if (mIp != null && mIp.length() > 0) {
			rootAttrs.add(new BasicNameValuePair("ip", mIp));
		}

		if (mHid != null && mHid.length() > 0) {
			rootAttrs.add(new BasicNameValuePair("hid", mHid));
		}
	}

	/**
	 * Builds a Message typed Rc_Move whose value is the direction string as given. Nothing limits
	 * value to the four words used by the wrappers below. CommonXml.common receives a null node
	 * list, so this message has attributes only.
	 */
	public String generateDirectonKeyInfo(String value) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_Move"));
		rootAttrs.add(new BasicNameValuePair("value", value));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

	}

	/**
	 * The four single-terminal direction wrappers differ only in the value they pass: MoveUp,
	 * MoveDown, MoveLeft or MoveRight.
	 */
	public String generateDirectonKeyInfoUp() {
		return generateDirectonKeyInfo("MoveUp");
	}
	
	/**
	 * Places the MoveUp message as the Body of an outer Message addressed to the fixed target
	 * com.vurc.system. The other direction variants and the enter/back _MultiTerminal variants use
	 * the same fixed target instead of taking a targetName argument.
	 */
	public String generateDirectonKeyInfoUp_MultiTerminal() {
		return generateRcMsgInfo(generateDirectonKeyInfo("MoveUp"),
				"com.vurc.system");
	}

	public String generateDirectonKeyInfoDown() {
		return generateDirectonKeyInfo("MoveDown");
	}
	public String generateDirectonKeyInfoDown_MultiTerminal() {
		return generateRcMsgInfo(generateDirectonKeyInfo("MoveDown"),
				"com.vurc.system");
	}

	public String generateDirectonKeyInfoLeft() {
		return generateDirectonKeyInfo("MoveLeft");
	}
	public String generateDirectonKeyInfoLeft_MultiTerminal() {
		return generateRcMsgInfo(generateDirectonKeyInfo("MoveLeft"),
				"com.vurc.system");
	}
	public String generateDirectonKeyInfoRight() {
		return generateDirectonKeyInfo("MoveRight");
	}
	public String generateDirectonKeyInfoRight_MultiTerminal() {
		return generateRcMsgInfo(generateDirectonKeyInfo("MoveRight"),
				"com.vurc.system");
	}

	/**
	 * Same shape as the direction message but typed Rc_Navigation, with ip and hid after value.
	 * The wrappers below pass Enter or Back.
	 */
	public String generateEnterOrBackInfo(String value) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_Navigation"));
		rootAttrs.add(new BasicNameValuePair("value", value));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

	}

	public String generateEnterOrBackInfoEnter() {
		return generateEnterOrBackInfo("Enter");
	}
	public String generateEnterOrBackInfoEnter_MultiTerminal() {
		return generateRcMsgInfo(generateEnterOrBackInfo("Enter"),
				"com.vurc.system");
	}
	public String generateEnterOrBackInfoBack() {
		return generateEnterOrBackInfo("Back");
	}
	public String generateEnterOrBackInfoBack_MultiTerminal() {
		return generateRcMsgInfo(generateEnterOrBackInfo("Back"),
				"com.vurc.system");
	}

	/**
	 * The int is written in decimal by Integer.toString, so -5 becomes the attribute text "-5". No
	 * range is enforced here, so any int, including negatives, is sent unchanged.
	 */
	public String generateVolumnControlInfo(int value) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_VolumeControl"));
		rootAttrs.add(new BasicNameValuePair("value", Integer.toString(value)));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}
	
	/**
	 * Unlike the direction variants, this _MultiTerminal form takes its target from the caller and
	 * passes it to generateRcMsgInfo unchanged.
	 */
	public String generateVolumnControlInfo_MultiTerminal(int value,String targerName) {
		return generateRcMsgInfo(generateVolumnControlInfo(value), targerName);
	}

	/**
	 * Typed Rc_PlayControl. The Play, Pause and Stop wrappers pass exactly those words, and each
	 * of their _MultiTerminal forms forwards the caller's targetName.
	 */
	public String generatePlayControlInfo(String value) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_PlayControl"));
		rootAttrs.add(new BasicNameValuePair("value", value));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}

	public String generatePlayControlInfoPlay() {
		return generatePlayControlInfo("Play");
	}
	public String generatePlayControlInfoPlay_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generatePlayControlInfo("Play"), targetName);
	}

	public String generatePlayControlInfoPause() {
		return generatePlayControlInfo("Pause");
	}
	public String generatePlayControlInfoPause_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generatePlayControlInfo("Pause"), targetName);
	}

	public String generatePlayControlInfoStop() {
		return generatePlayControlInfo("Stop");
	}
	public String generatePlayControlInfoStop_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generatePlayControlInfo("Stop"), targetName);
	}

	/**
	 * Typed Rc_PlayProgressControl with the int written in decimal, so 90 becomes "90". No bounds
	 * check is made on the value.
	 */
	public String generatePlayProgressControlInfo(int value) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_PlayProgressControl"));
		rootAttrs.add(new BasicNameValuePair("value", Integer.toString(value)));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

	}

	public String generatePlayProgressControlInfo_MultiTerminal(int value,String targetName) {
		return generateRcMsgInfo(generatePlayProgressControlInfo(value),
				targetName);
	}

	/**
	 * The search text goes into a Body child node rather than a value attribute, so it travels as
	 * element content. The root carries only the type and the shared ip and hid.
	 */
	public String generateSearchWordInfo(String searchKey) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_SearchWord"));
		setCommonAttr(rootAttrs);
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", searchKey));
		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

	}
	
	public String generateSearchWordInfo_MultiTerminal(String searchKey,String targetName) {
		return generateRcMsgInfo(generateSearchWordInfo(searchKey),targetName);
	}

	/**
	 * Typed Rc_PageIndexChanged. The wrappers below pass FirstPage, LastPage, PageUp or PageDown,
	 * but any string given here goes out unchanged.
	 */
	public String generatePageIndexChangedInfo(String value) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_PageIndexChanged"));
		rootAttrs.add(new BasicNameValuePair("value", value));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

	}
	
	

	public String generatePageIndexChangedInfo_MultiTerminal(String value,String targetName) {
		return generateRcMsgInfo(generatePageIndexChangedInfo(value), targetName);
	}

	public String generatePageIndexChangedInfoFirstPage() {
		return generatePageIndexChangedInfo("FirstPage");
	}
	
	public String generatePageIndexChangedInfoFirstPage_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generatePageIndexChangedInfo("FirstPage"),targetName);
	}

	public String generatePageIndexChangedInfoLastPage() {
		return generatePageIndexChangedInfo("LastPage");
	}
	
	public String generatePageIndexChangedInfoLastPage_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generatePageIndexChangedInfo("LastPage"),targetName);
	}

	public String generatePageIndexChangedInfoPageUp() {
		return generatePageIndexChangedInfo("PageUp");
	}
	
	public String generatePageIndexChangedInfoPageUp_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generatePageIndexChangedInfo("PageUp"),targetName);
	}

	public String generatePageIndexChangedInfoPageDown() {
		return generatePageIndexChangedInfo("PageDown");
	}
	
	public String generatePageIndexChangedInfoPageDown_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generatePageIndexChangedInfo("PageDown"),targetName);
	}

	/**
	 * Carries only the type plus the shared ip and hid, with no paging or id attributes and no
	 * child nodes.
	 */
	public String generateRequestCategoryArrayInfo() {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestCategoryArray"));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

	}
	
	
	public String generateRequestCategoryArrayInfo_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generateRequestCategoryArrayInfo(), targetName);
	}

	/**
	 * Here ip and hid are appended right after the type, so they come before the request fields in
	 * the attribute list. Booleans are written by Boolean.toString, so ("12", 2, 20, true) yields
	 * categoryId 12, pageIndex 2, pageSize 20 and requestSubCategory true.
	 */
	public String generateRequestCategoryInfo(String categoryId, int pageIndex,
			int pageSize, boolean requestSubCategory) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestCategory"));
		setCommonAttr(rootAttrs);
		rootAttrs.add(new BasicNameValuePair("categoryId", categoryId));
		rootAttrs.add(new BasicNameValuePair("pageIndex", Integer
				.toString(pageIndex)));
		rootAttrs.add(new BasicNameValuePair("pageSize", Integer
				.toString(pageSize)));
		rootAttrs.add(new BasicNameValuePair("requestSubCategory", Boolean
				.toString(requestSubCategory)));
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

	}

	public String generateRequestCategoryInfo_MultiTerminal(String categoryId,
			int pageIndex, int pageSize, boolean requestSubCategory,String targetName) {
		return generateRcMsgInfo(generateRequestCategoryInfo(categoryId,pageIndex,pageSize,requestSubCategory),targetName);
	}

	/**
	 * Paging values are sent as decimal text, and a Body node with an empty value is added even
	 * though no content is sent.
	 */
	public String generateRequestFavoriteInfo(int pageIndex, int pageSize) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestFavorite"));
		setCommonAttr(rootAttrs);
		rootAttrs.add(new BasicNameValuePair("pageIndex", Integer
				.toString(pageIndex)));
		rootAttrs.add(new BasicNameValuePair("pageSize", Integer
				.toString(pageSize)));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

	}
	
	

	public String generateRequestFavoriteInfo_MultiTerminal(int pageIndex,
			int pageSize,String targetName) {
		return generateRcMsgInfo(generateRequestFavoriteInfo(pageIndex, pageSize),targetName);
	}

	/**
	 * Puts pageIndex, pageSize and categoryUrl on the root after the shared ip and hid, and adds a
	 * Body node with an empty value.
	 */
	public String generateRequestCategoryVideoInfo(String categoryUrl,
			int categoryId, int parentCategoryId, int pageIndex, int pageSize) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestCategoryVideo"));
		setCommonAttr(rootAttrs);
		rootAttrs.add(new BasicNameValuePair("pageIndex", Integer
				.toString(pageIndex)));
		rootAttrs.add(new BasicNameValuePair("pageSize", Integer
				.toString(pageSize)));
		rootAttrs.add(new BasicNameValuePair("categoryUrl", categoryUrl));

		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

	}
	
	

	public String generateRequestCategoryVideoInfo_MultiTerminal(
			String categoryUrl, int categoryId, int parentCategoryId,
			int pageIndex, int pageSize,String targetName) {
		return generateRcMsgInfo(generateRequestCategoryVideoInfo(categoryUrl,
				categoryId, parentCategoryId, pageIndex, pageSize),targetName);
	}

	/**
	 * Same layout as the favorite request (paging attributes after ip and hid, empty Body) but
	 * typed Rc_RequestPlayRecord.
	 */
	public String generateRequestPlayRecordInfo(int pageIndex, int pageSize) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestPlayRecord"));
		setCommonAttr(rootAttrs);
		rootAttrs.add(new BasicNameValuePair("pageIndex", Integer
				.toString(pageIndex)));
		rootAttrs.add(new BasicNameValuePair("pageSize", Integer
				.toString(pageSize)));
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}
	
	

	public String generateRequestPlayRecordInfo_MultiTerminal(int pageIndex,
			int pageSize,String targetName) {
		return generateRcMsgInfo(generateRequestPlayRecordInfo(pageIndex,pageSize),targetName);
	}

	/**
	 * The video id travels in the value attribute, placed after the shared ip and hid, and the
	 * Body node is empty.
	 */
	public String generateJumpToVideoDetailInfo(String videoId) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_JumpToVideoDetail"));
		setCommonAttr(rootAttrs);
		rootAttrs.add(new BasicNameValuePair("value", videoId));
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}
	
	public String generateJumpToVideoDetailInfo_MultiTerminal(String videoId,String targetName) {
		return generateRcMsgInfo(generateJumpToVideoDetailInfo(videoId) , targetName);
	}

	/**
	 * Removes one favorite by the id in value. The remove-all variant below sends an empty value
	 * with the same empty Body.
	 */
	public String generateRemoveFavoriteInfo(String videoId) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RemoveFavorite"));
		setCommonAttr(rootAttrs);
		rootAttrs.add(new BasicNameValuePair("value", videoId));
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));
		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}
	
	public String generateRemoveFavoriteInfo_MultiTerminal(String videoId,String targetName) {
		return generateRcMsgInfo(generateRemoveFavoriteInfo(videoId),targetName);
	}

	public String generateRemoveAllFavoriteInfo() {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RemoveAllFavorite"));
		setCommonAttr(rootAttrs);
		rootAttrs.add(new BasicNameValuePair("value", ""));
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));
		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}

	public String generateRemoveAllFavoriteInfo_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generateRemoveAllFavoriteInfo(),targetName);
	}
	/**
	 * Mirrors the favorite-removal pair for play records: one id in value here, an empty value in
	 * the remove-all variant.
	 */
	public String generateRemovePlayRecordInfo(String videoId) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RemovePlayRecord"));
		setCommonAttr(rootAttrs);
		rootAttrs.add(new BasicNameValuePair("value", videoId));
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));
		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

	}

	public String generateRemovePlayRecordInfo_MultiTerminal(String videoId,String targetName) {
		return generateRcMsgInfo(generateRemovePlayRecordInfo(videoId), targetName);
	}

	public String generateRemoveAllPlayRecordInfo() {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RemoveAllPlayRecord"));
		setCommonAttr(rootAttrs);
		rootAttrs.add(new BasicNameValuePair("value", ""));
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));
		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}

	public String generateRemoveAllPlayRecordInfo_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generateRemoveAllPlayRecordInfo(),targetName);
	}

	/**
	 * Typed Rc_PlayVideo with the id in value and ip and hid after it. No node list is passed, so
	 * there is no Body node.
	 */
	public String generatePlayVideoInfo(String videoid) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_PlayVideo"));
		rootAttrs.add(new BasicNameValuePair("value", videoid));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}
	
	public String generatePlayVideoInfo_MultiTerminal(String videoid,String targetName) {
		return generateRcMsgInfo(generatePlayVideoInfo(videoid), targetName);
	}

	/**
	 * Carries only the type and the shared ip and hid.
	 */
	public String generateShareInfo() {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_Share"));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}

	public String generateShareInfo_MultiTerminal(String targetName) {
		return generateRcMsgInfo(generateShareInfo(),targetName);
	}

	/**
	 * Both ints are written in decimal, so 30 and 120 give currentPostion "30" and totalProgress
	 * "120". The code does not compare the two values.
	 */
	public String generateProgressInfo(int currentPostion, int totalProgress) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_Progress"));
		rootAttrs.add(new BasicNameValuePair("currentPostion", Integer
				.toString(currentPostion)));
		rootAttrs.add(new BasicNameValuePair("totalProgress", Integer
				.toString(totalProgress)));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}


	 public String generateProgressInfo_MultiTerminal(int currentPostion,int totalProgress,String targetName) {
		 return generateRcMsgInfo(generateProgressInfo(currentPostion, totalProgress),
					targetName);
	 }
	 
	 /**
	  * Every TV_Response message is built here. The value names the kind of reply, and Body holds
	  * the payload, which callers often pass as a complete XML document from another builder.
	  * setCommonAttr is not called, so a response carries only type, value and Body.
	  */
	 public String generateResponseMsgInfo(String msg,String value){
		 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		 rootAttrs.add(new BasicNameValuePair("type", "TV_Response"));
		 rootAttrs.add(new BasicNameValuePair("value", value));
		 List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		 nodes.add(new BasicNameValuePair("Body", msg));
		 String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		 Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		 return xml;
	 }
	 
	 
	 
	 /**
	  * The plain response variants pass the caller's msg with a fixed value. The matching
	  * _MultiTerminal variants wrap the same message in an Rs envelope whose target is the shared
	  * static ip, which generateRsMsgInfo turns into an empty string when it is null.
	  */
	 public String generateResponseMsgInfoCategory(String msg){
		 return generateResponseMsgInfo(msg, "categoryInfo");
	 }
	 
	 public String generateResponseMsgInfoCategory_MultiTerminal(String msg){
		 return generateRsMsgInfo(generateResponseMsgInfo(msg, "categoryInfo"),  mIp);
	 }
	 
	 /**
	  * Sends an empty Body and uses the argument itself as value. The _MultiTerminal variant below
	  * instead keeps msg as Body and fixes value to systemExits.
	  */
	 public String generateResponseMsgInfoSystemExitsOrEnter(String exitsOrEnter){
		 return generateResponseMsgInfo("", exitsOrEnter);
	 }
	 
	 public String generateResponseMsgInfoSystemExits_MultiTerminal(String msg){
		 return generateRsMsgInfo(generateResponseMsgInfo(msg, "systemExits"), mIp);
	 }
	 
	 public String generateResponseMsgInfoWeiBo(String msg){
		 return generateResponseMsgInfo(msg, "weiboInfo");
	 }
	 
     public String generateResponseMsgInfoWeiBo_MultiTerminal(String msg){
		 return generateRsMsgInfo(generateResponseMsgInfo(msg, "weiboInfo"), mIp);
	 }
	 
	 public String generateResponseMsgInfoVideoInfo(String msg){
		 return generateResponseMsgInfo(msg, "videoInfo");
	 }
	 
	 public String generateResponseMsgInfoVideoInfo_MultiTerminal(String msg){
		 return generateRsMsgInfo(generateResponseMsgInfo(msg, "videoInfo"), mIp);
	 }
	 
	 public String generateResponseMsgInfoProgressInfo(String msg){
		 return generateResponseMsgInfo(msg, "progressInfo");
	 }
	 
	 public String generateResponseMsgInfoProgressInfo_MultiTerminal(String msg){
		 return generateRsMsgInfo(generateResponseMsgInfo(msg, "progressInfo"), mIp);
	 }
	 
	 /**
	 * 响应TV的...请求,返回设备信息
	 * @param ip
	 * @param id
	 * @param name
	 * @param clientType
	 * @return
	 */
	public String generateResponseMsgInfoDeviceInfo(String ip, String id,
				String name, String clientType) {
			// The Device element from the four-argument generateDeviceInfo becomes the Body text
			// of a deviceInfo response. A receiver must parse the response first and then parse
			// its body.
			String msg = generateDeviceInfo( ip,  id,  name,  clientType);
			return generateResponseMsgInfo(msg, "deviceInfo");
		}
	
	/**
	 * 响应TV的...请求,返回设备信息
	 * @param ip
	 * @param id
	 * @param name
	 * @param clientType
	 * @return
	 */
	public String generateResponseMsgInfoDeviceInfo(String ip, String id,
			String name, String clientType,String uid) {
		// Same two layers as the four-argument form, but the inner Device element also carries
		// uid.
		String msg = generateDeviceInfo( ip,  id,  name,  clientType,uid);
		return generateResponseMsgInfo(msg, "deviceInfo");
	}
	
	/**
	 * 响应TV的...请求,返回设备信息
	 * @param ip
	 * @param id
	 * @param name
	 * @param clientType
	 * @return
	 */
	public String generateResponseMsgInfoDeviceInfo(String ip, String id,
			String name, String clientType,String uid,String hid,String oemid) {
		// Adds uid, hid and oemid to the inner Device element before nesting it in the deviceInfo
		// response.
		String msg = generateDeviceInfo( ip,  id,  name,  clientType,uid,hid,oemid);
		return generateResponseMsgInfo(msg, "deviceInfo");
	}
	
	/**
	 * Three layers: a Device element, a deviceInfo response around it, then an Rs envelope
	 * addressed to the shared static ip.
	 */
	public String generateResponseMsgInfoDeviceInfo_MultiTerminal(String ip, String id,
			String name, String clientType) {
		return generateRsMsgInfo(generateResponseMsgInfoDeviceInfo( ip,  id,  name,  clientType), mIp);
	}
	
	 public String generateResponseMsgInfoTvFavoriteInfo(String msg){
		 return generateResponseMsgInfo(msg, "TV_Favorite");
	 }
	 
	 public String generateResponseMsgInfoTvFavoriteInfo_MultiTerminal(String msg){
		 return generateRsMsgInfo(generateResponseMsgInfo(msg, "TV_Favorite"), mIp);
	 }
	 
	 public String generateResponseMsgInfoCategoryVideo(String msg){
		 return generateResponseMsgInfo(msg, "CategoryVideo");
	 }
	 
	 public String generateResponseMsgInfoCategoryVideo_MultiTerminal(String msg){
		 return generateRsMsgInfo(generateResponseMsgInfo(msg, "CategoryVideo"), mIp);
	 }
	 
	 public String generateResponseMsgInfoPlayRecord(String msg){
		 return generateResponseMsgInfo(msg, "PlayRecord");
	 }
	 
	 public String generateResponseMsgInfoPlayRecord_MultiTerminal(String msg){
		 return generateRsMsgInfo(generateResponseMsgInfo(msg, "PlayRecord"), mIp);
	 }
	 
	 /**
	  * The response value is LoginResult; msg is placed as Body unchanged.
	  */
	 public String generateResponseMsgInfoLoginInfo(String msg){
		 return generateResponseMsgInfo(msg, "LoginResult");
	 }
	 
	 public String generateResponseMsgInfoLoginInfo_MultiTerminal(String msg){
		 return generateRsMsgInfo(generateResponseMsgInfo(msg, "LoginResult"), mIp);
	 }
	 
	 
	 
	/**
	 * 生成请求TV发送设备信息的请求
	 * 
	 * @return xml
	 */
	public String generateRequestDeviceInfo() {
		// Asks for device information using only the type and the shared ip and hid, with no child
		// nodes.
		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestDeviceInfo"));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}
	
	/**
	 * 生成请求TV的设备信息的请求
	 * @return
	 */
	public String generateRequestDeviceInfo_MultiTerminal(){
		// Wraps the request in an Rc envelope addressed to com.vurc.system. The envelope is logged
		// once inside generateRcMsgInfo and again here.
		String xml = generateRcMsgInfo(generateRequestDeviceInfo(), "com.vurc.system");
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}

	/**
	 * 生成响应 TV发来的 ：request 某设备信息
	 * 
	 * @param ip
	 * @param id
	 * @param name
	 * @param clientType
	 * @return xml
	 */
	public String generateDeviceInfo(String ip, String id, String name,
			String clientType) {
		// The root element is Device, not Message. id, ip and clientType are root attributes given
		// by the caller, the shared values follow, and the device name is carried as a name child
		// node.
		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "TV"));
		rootAttrs.add(new BasicNameValuePair("id", id));
		rootAttrs.add(new BasicNameValuePair("ip", ip));
		rootAttrs.add(new BasicNameValuePair("clientType", clientType));
		setCommonAttr(rootAttrs);
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("name", name));

		String xml = CommonXml.common("Device", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}
	
	/**
	 * Identical to the four-argument overload except that uid follows clientType.
	 */
	public String generateDeviceInfo(String ip, String id,
			String name, String clientType,String uid) {
		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "TV"));
		rootAttrs.add(new BasicNameValuePair("id", id));
		rootAttrs.add(new BasicNameValuePair("ip", ip));
		rootAttrs.add(new BasicNameValuePair("clientType", clientType));
		rootAttrs.add(new BasicNameValuePair("uid", uid));
		setCommonAttr(rootAttrs);
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("name", name));

		String xml = CommonXml.common("Device", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}
	
	/**
	 * Attribute order is type, id, ip, clientType, uid, oemid, hid from the arguments, then the
	 * shared values from setCommonAttr; name remains the only child node.
	 */
	public String generateDeviceInfo(String ip, String id,
			String name, String clientType,String uid,String hid,String oemid) {
		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "TV"));
		rootAttrs.add(new BasicNameValuePair("id", id));
		rootAttrs.add(new BasicNameValuePair("ip", ip));
		rootAttrs.add(new BasicNameValuePair("clientType", clientType));
		rootAttrs.add(new BasicNameValuePair("uid", uid));
		rootAttrs.add(new BasicNameValuePair("oemid", oemid));
		rootAttrs.add(new BasicNameValuePair("hid", hid));
		setCommonAttr(rootAttrs);
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("name", name));

		String xml = CommonXml.common("Device", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}

	/**
	 * Reports player state in value with an empty Body. The playStatus _MultiTerminal path below
	 * uses it as the innermost payload.
	 */
	public String generatePlayerStatus(String value) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "TV_Player"));
		rootAttrs.add(new BasicNameValuePair("value", value));
		setCommonAttr(rootAttrs);
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));
		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}

	public String generateResponsePlayerStatus(String msg){
		return generateResponseMsgInfo(msg, "playStatus");
	}
	
	/**
	 * Three levels of nesting: a TV_Player message carrying value, placed as Body of a playStatus
	 * response, placed as Body of an Rs envelope addressed to the shared ip.
	 */
	public String generateResponsePlayerStatus_MultiTerminal(String value){
		return generateRsMsgInfo(generateResponsePlayerStatus(generatePlayerStatus(value)), mIp);
	}
	
	/**
	 * Reports progress as a value string with an empty Body. Its _MultiTerminal form wraps it
	 * directly in an Rs envelope, with no TV_Response layer in between.
	 */
	public String generatePlayerProgress(String ip, String value) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "TV_PlayerProgress"));
		rootAttrs.add(new BasicNameValuePair("value", value));
		rootAttrs.add(new BasicNameValuePair("ip", ip));
		setCommonAttr(rootAttrs);
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));
		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}

	 public String generatePlayerProgress_MultiTerminal(String ip,String value){
		  return generateRsMsgInfo(generatePlayerProgress(ip, value), mIp);
	 }

	/**
	 * Same layout as the progress report but typed TV_PlayerVolume; its _MultiTerminal form also
	 * skips the TV_Response layer.
	 */
	public String generatePlayerVolume(String ip, String value) {

		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "TV_PlayerVolume"));
		rootAttrs.add(new BasicNameValuePair("value", value));
		rootAttrs.add(new BasicNameValuePair("ip", ip));
		setCommonAttr(rootAttrs);
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("Body", ""));

		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}

	public String generatePlayerVolume_MultiTerminal(String ip, String value) {
		return generateRsMsgInfo(generatePlayerVolume(ip, value), mIp);
	}
	
	/**
	 * categoryId is sent twice, once as value and once as categoryId, beside parentCategoryId.
	 */
	public String generateJumpToCategoryInfo(String parentCategoryId,String categoryId){
		 
			List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
			rootAttrs.add(new BasicNameValuePair("type", "Rc_JumpToCategory"));
			rootAttrs.add(new BasicNameValuePair("value", categoryId));
			rootAttrs.add(new BasicNameValuePair("parentCategoryId", parentCategoryId));
			rootAttrs.add(new BasicNameValuePair("categoryId", categoryId));
			String xml = CommonXml.common("Message", rootAttrs, null, true);
			Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
			return xml;
	
		 
	 }
	 
    public String generateJumpToCategoryInfo_MultiTerminal(String parentCategoryId,String categoryId,String targetName){
	return generateRcMsgInfo(generateJumpToCategoryInfo(parentCategoryId, categoryId), targetName);
	 }

	/**
	 * Carries an empty value plus the shared ip and hid, so no video id is sent with this request.
	 */
	public String generateRequestVideoDetailInfo() {
		List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestVideoDetail"));
		rootAttrs.add(new BasicNameValuePair("value", ""));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
	}
	
	public String generateRequestVideoDetailInfo_MultiTerminal(String targetName){
		return generateRcMsgInfo(generateRequestVideoDetailInfo(), targetName);
	}
	
	 
	 /**
	  * Typed Rc_SystemExits with an empty Body. Its _MultiTerminal variant goes through an Rs
	  * envelope to the shared ip rather than an Rc envelope with a target name.
	  */
	 public String generateSystemExitsInfo(){
		 
			List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
			rootAttrs.add(new BasicNameValuePair("type", "Rc_SystemExits"));
			setCommonAttr(rootAttrs);
			List<NameValuePair> nodes = new ArrayList<NameValuePair>();
			nodes.add(new BasicNameValuePair("Body", ""));
			String xml = CommonXml.common("Message", rootAttrs, nodes, true);
			Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
			return xml;
	
		 
	 }
	 
	 
	 public String generateSystemExitsInfo_MultiTerminal(){
		 return generateRsMsgInfo(generateSystemExitsInfo(), mIp);
	 }
	 
	 /**
	  * Delegates entirely to LoginResultXml. infoMap is passed through as given, with the same
	  * trailing true that this class passes to CommonXml.
	  */
	 public String generateLoginResultInfo(String resultCode,String resultText,Map<String,String> infoMap){
		 return LoginResultXml.generateLoginResultStr( resultCode, resultText,infoMap, true);
	 }
	 
	 /**
	  * loginInfo is placed unchanged as Body text; generateLoginMsgInfo builds a document of that
	  * kind. The root carries the type and the shared ip and hid.
	  */
	 public String generateRequestLoginMsgInfo(String loginInfo){
		 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
			rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestLogin"));
			setCommonAttr(rootAttrs);
			List<NameValuePair> nodes = new ArrayList<NameValuePair>();
			nodes.add(new BasicNameValuePair("Body", loginInfo));
			String xml = CommonXml.common("Message", rootAttrs, nodes, true);
			Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
			return xml;
	 }
	 
	  public String generateRequestLoginMsgInfo_MultiTerminal(String loginInfo,String targetName){
		  return generateRcMsgInfo(generateRequestLoginMsgInfo(loginInfo), targetName);
	  }
	 
	  /**
	   * User name and password become the UserName and Password child nodes of a LoginInfo root
	   * typed userNamePassword, which also gets the shared ip and hid.
	   */
	  public String generateLoginMsgInfo(String userName,String password){
		  
		    List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
			rootAttrs.add(new BasicNameValuePair("type", "userNamePassword"));
			setCommonAttr(rootAttrs);
			List<NameValuePair> nodes = new ArrayList<NameValuePair>();
			nodes.add(new BasicNameValuePair("UserName", userName));
			nodes.add(new BasicNameValuePair("Password", password));
			// the generated xml holds the password, so it is not logged
			String xml = CommonXml.common("LoginInfo", rootAttrs, nodes, true);
			return xml;
		  
	  }
	  
	  
	  
	  /**
	   * Builds the same outer shape as generateRcMsgInfo: a Message with targetName as its only
	   * attribute and the LoginInfo document as Body.
	   */
	  public String generateLoginMsgInfo_MultiTerminal(String userName,String password,String targetName){
		  List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		  rootAttrs.add(new BasicNameValuePair("targetName", targetName));
		  List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		  nodes.add(new BasicNameValuePair("Body", generateLoginMsgInfo(userName, password)));
		  // the envelope holds the password, so it is not logged
		  return CommonXml.common("Message", rootAttrs, nodes, true);
		  
	  }
	  
	  /**
	   * Sends the key identifier in value with an empty Body. The string is not checked against
	   * any set of keys.
	   */
	  public String generateSendKeyCodeInfo(String key){
		  
		    List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
			rootAttrs.add(new BasicNameValuePair("type", "Rc_SendKeyCode"));
			rootAttrs.add(new BasicNameValuePair("value", key));
			setCommonAttr(rootAttrs);
			List<NameValuePair> nodes = new ArrayList<NameValuePair>();
			nodes.add(new BasicNameValuePair("Body", ""));

			String xml = CommonXml.common("Message", rootAttrs, nodes, true);
			Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
			return xml;
		  
		  
		  
	  }
	  
	  
	  public String generateSendKeyCodeInfo_MultiTerminal(String key){
		  return generateRcMsgInfo(generateSendKeyCodeInfo(key),
					"com.vurc.system");
		  
	  }
	 
     /**
      * body is used as given, since no inner message is built here. The target is
      * keyboard.vurc.action rather than com.vurc.system.
      */
     public String generateSendInputInfo_MultiTerminal(String body){
		  return generateRcMsgInfo(body, "keyboard.vurc.action");
		  
	  }
     
     /**
      * Typed Rc_Mute with no value attribute, so the message itself carries no on or off state.
      */
     public String generateMuteInfo(){
    	  List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
			rootAttrs.add(new BasicNameValuePair("type", "Rc_Mute"));
			setCommonAttr(rootAttrs);
			List<NameValuePair> nodes = new ArrayList<NameValuePair>();
			nodes.add(new BasicNameValuePair("Body", ""));

			String xml = CommonXml.common("Message", rootAttrs, nodes, true);
			Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
			return xml;
		  
    	 
     }
     
     public String generateMuteInfo_MultiTerminal(){
    	 return this.generateRcMsgInfo(generateMuteInfo(), "com.vurc.system");
     }
     
     //////////////////////////////////////////////Touch 系列////////////////////////////////////////////
     
     public String generateSendPointerCoordInfo(float coordX,float coordY,int screenX, int screenY){
  	    
		 // Float.toString writes the coordinates, so 12.5f becomes "12.5" and 100f becomes
		 // "100.0". screenX and screenY are decimal ints, for example 1920 and 1080.
		 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		 rootAttrs.add(new BasicNameValuePair("type", "Rc_SendPointerCoordInfo"));
		 rootAttrs.add(new BasicNameValuePair("coordX", Float.toString(coordX)));
		 rootAttrs.add(new BasicNameValuePair("coordY", Float.toString(coordY)));
		 rootAttrs.add(new BasicNameValuePair("screenX", Integer.toString(screenX)));
		 rootAttrs.add(new BasicNameValuePair("screenY", Integer.toString(screenY)));
		 setCommonAttr(rootAttrs);
		 List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		 nodes.add(new BasicNameValuePair("Body", ""));
		 String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		 Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		 return xml;
  	
      }
     
     public String generateSendPointerCoordInfo_MultiTerminal(float coordX,float coordY,int screenX, int screenY){
    	 return generateRcMsgInfo(generateSendPointerCoordInfo(coordX, coordY, screenX, screenY),
 				"com.vurc.system");
     }
     
     /**
      * Same attributes and empty Body as the coordinate message, but typed Rc_SendPointerDownInfo.
      */
     public String generateSendPointerDownInfo(float coordX,float coordY,int screenX, int screenY){
  	    
		 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		 rootAttrs.add(new BasicNameValuePair("type", "Rc_SendPointerDownInfo"));
		 rootAttrs.add(new BasicNameValuePair("coordX", Float.toString(coordX)));
		 rootAttrs.add(new BasicNameValuePair("coordY", Float.toString(coordY)));
		 rootAttrs.add(new BasicNameValuePair("screenX", Integer.toString(screenX)));
		 rootAttrs.add(new BasicNameValuePair("screenY", Integer.toString(screenY)));
		 setCommonAttr(rootAttrs);
		 List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		 nodes.add(new BasicNameValuePair("Body", ""));
		 String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		 Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		 return xml;
  	    
      }
     
     public String generateSendPointerDownInfo_MultiTerminal(float coordX,float coordY,int screenX, int screenY){
      	 return generateRcMsgInfo(generateSendPointerDownInfo(coordX, coordY, screenX, screenY),
  				"com.vurc.system");
     }
     
     /**
      * Same attributes as the down message, typed Rc_SendPointerUpInfo.
      */
     public String generateSendPointerUpInfo(float coordX,float coordY,int screenX, int screenY){
   	    
		 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		 rootAttrs.add(new BasicNameValuePair("type", "Rc_SendPointerUpInfo"));
		 rootAttrs.add(new BasicNameValuePair("coordX", Float.toString(coordX)));
		 rootAttrs.add(new BasicNameValuePair("coordY", Float.toString(coordY)));
		 rootAttrs.add(new BasicNameValuePair("screenX", Integer.toString(screenX)));
		 rootAttrs.add(new BasicNameValuePair("screenY", Integer.toString(screenY)));
		 setCommonAttr(rootAttrs);
		 List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		 nodes.add(new BasicNameValuePair("Body", ""));
		 String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		 Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		 return xml;
   	    
      }
     
     public String generateSendPointerUpInfo_MultiTerminal(float coordX,float coordY,int screenX, int screenY){
       	 return generateRcMsgInfo(generateSendPointerUpInfo(coordX, coordY, screenX, screenY),
   				"com.vurc.system");
      }
     
     /**
      * Sends a relative movement: offsetX and offsetY replace the coordinates and are written by
      * Float.toString, so -3.25f becomes "-3.25".
      */
     public String generateSendPointerOffsetInfo(float offsetX,float offsetY,int screenX, int screenY){
    	    
		 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		 rootAttrs.add(new BasicNameValuePair("type", "Rc_SendPointerOffsetInfo"));
		 rootAttrs.add(new BasicNameValuePair("offsetX", Float.toString(offsetX)));
		 rootAttrs.add(new BasicNameValuePair("offsetY", Float.toString(offsetY)));
		 rootAttrs.add(new BasicNameValuePair("screenX", Integer.toString(screenX)));
		 rootAttrs.add(new BasicNameValuePair("screenY", Integer.toString(screenY)));
		 setCommonAttr(rootAttrs);
		 List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		 nodes.add(new BasicNameValuePair("Body", ""));
		 String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		 Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		 return xml;
    	   
      }
     
     public String generateSendPointerOffsetInfo_MultiTerminal(float offsetX,float offsetY,int screenX, int screenY){
       	 return generateRcMsgInfo(generateSendPointerOffsetInfo(offsetX, offsetY, screenX, screenY),
	   				"com.vurc.system");
      }
     
     /**
      * Two offset pairs, suffixed 0 and 1, one per touch point, followed by the screen size. Each
      * float is written by Float.toString.
      */
     public String generateSendMultiTouchOffsetInfo(float offsetX0, float offsetY0, float offsetX1, float offsetY1, int screenX, int screenY){
    	 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		 rootAttrs.add(new BasicNameValuePair("type", "Rc_SendMultiTouchOffsetInfo"));
		 rootAttrs.add(new BasicNameValuePair("offsetX0", Float.toString(offsetX0)));
		 rootAttrs.add(new BasicNameValuePair("offsetY0", Float.toString(offsetY0)));
		 rootAttrs.add(new BasicNameValuePair("offsetX1", Float.toString(offsetX1)));
		 rootAttrs.add(new BasicNameValuePair("offsetY1", Float.toString(offsetY1)));
		 rootAttrs.add(new BasicNameValuePair("screenX", Integer.toString(screenX)));
		 rootAttrs.add(new BasicNameValuePair("screenY", Integer.toString(screenY)));
		 setCommonAttr(rootAttrs);
		 List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		 nodes.add(new BasicNameValuePair("Body", ""));
		 String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		 Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		 return xml;
    	   
      }
     
     public String generateSendMultiTouchOffsetInfo_MultiTerminal(float offsetX0, float offsetY0, float offsetX1, float offsetY1, int screenX, int screenY){
    	 return generateRcMsgInfo(generateSendMultiTouchOffsetInfo(offsetX0, offsetY0, offsetX1, offsetY1, screenX, screenY),
    			 "com.vurc.system");
     }
     
     /**
      * Uses the same coordinate layout as the multi-touch up message, with indexed pairs 0 and 1.
      * The type attribute is "Rc_SendMultiTouchDownInfo".
      */
     public String generateSendMultiTouchDownInfo(float coordX0, float coordY0, float coordX1, float coordY1, int screenX, int screenY){
    	 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		 rootAttrs.add(new BasicNameValuePair("type", "Rc_SendMultiTouchDownInfo"));
		 rootAttrs.add(new BasicNameValuePair("coordX0", Float.toString(coordX0)));
		 rootAttrs.add(new BasicNameValuePair("coordY0", Float.toString(coordY0)));
		 rootAttrs.add(new BasicNameValuePair("coordX1", Float.toString(coordX1)));
		 rootAttrs.add(new BasicNameValuePair("coordY1", Float.toString(coordY1)));
		 rootAttrs.add(new BasicNameValuePair("screenX", Integer.toString(screenX)));
		 rootAttrs.add(new BasicNameValuePair("screenY", Integer.toString(screenY)));
		 setCommonAttr(rootAttrs);
		 List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		 nodes.add(new BasicNameValuePair("Body", ""));
		 String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		 Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		 return xml;
    	   
     }
     
     public String generateSendMultiTouchDownInfo_MultiTerminal(float coordX0, float coordY0, float coordX1, float coordY1, int screenX, int screenY){
    	 return generateRcMsgInfo(generateSendMultiTouchDownInfo(coordX0, coordY0, coordX1, coordY1, screenX, screenY),
    			 "com.vurc.system");
     }
     
     /**
      * Two coordinate pairs suffixed 0 and 1, then the screen size, typed Rc_SendMultiTouchUpInfo.
      */
     public String generateSendMultiTouchUpInfo(float coordX0, float coordY0, float coordX1, float coordY1, int screenX, int screenY){
    	 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		 rootAttrs.add(new BasicNameValuePair("type", "Rc_SendMultiTouchUpInfo"));
		 rootAttrs.add(new BasicNameValuePair("coordX0", Float.toString(coordX0)));
		 rootAttrs.add(new BasicNameValuePair("coordY0", Float.toString(coordY0)));
		 rootAttrs.add(new BasicNameValuePair("coordX1", Float.toString(coordX1)));
		 rootAttrs.add(new BasicNameValuePair("coordY1", Float.toString(coordY1)));
		 rootAttrs.add(new BasicNameValuePair("screenX", Integer.toString(screenX)));
		 rootAttrs.add(new BasicNameValuePair("screenY", Integer.toString(screenY)));
		 setCommonAttr(rootAttrs);
		 List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		 nodes.add(new BasicNameValuePair("Body", ""));
		 String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		 Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		 return xml;
    	   
     }
     
     public String generateSendMultiTouchUpInfo_MultiTerminal(float coordX0, float coordY0, float coordX1, float coordY1, int screenX, int screenY){
    	 return generateRcMsgInfo(generateSendMultiTouchUpInfo(coordX0, coordY0, coordX1, coordY1, screenX, screenY),
    			 "com.vurc.system");
     }
     
     /**
      * Uses the literal target all instead of the shared ip, an empty Body, and the open-or-close
      * argument as the response value.
      */
     public String generateResponseMsgInfoMironoIMInfo_MultiTerminal(String openOrClose){
    	 return generateRsMsgInfo(generateResponseMsgInfo("", openOrClose), "all");
     }
	/**
	 * 解析控制消息
	 * 
	 * @param str
	 *            xml文档
	 * @return ControllerMsg 封装对象
	 */
	public ControllerMsg ParserControllerMsg(String str) {
		// The text is turned into a stream for ControllerMsgParser. A null type on the result is
		// the only check made. When it fails, both the raw text and the parsed object are logged,
		// and the object is still returned.
		InputStream is = StringUtil.convertStrToInputStream(str);
		ControllerMsg msg = new ControllerMsgParser().parserMsgByStream(is);
		if (msg.type == null) {
			Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML\ufffd\u05b7\ufffd\ufffd\ufffd" + str);
			Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());

		}
		// The stream is closed only when it is non-null. An IOException on close is printed and
		// the parsed message is returned regardless.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return msg;

	}
	
	/**
	 * Two-pass parse of an Rc envelope. The outer pass yields targerName and body, and body is
	 * then parsed again as the control message itself. The returned object is the inner one, with
	 * the outer targerName copied onto it so callers can see which target the envelope named.
	 */
	public ControllerMsg ParserControllerMsg_MultiTerminal(String str){
		InputStream is = StringUtil.convertStrToInputStream(str);
		ControllerMsg msg = new ControllerMsgParser().parserMsgByStream(is);
		//继续解析
		is = StringUtil.convertStrToInputStream(msg.body);
		ControllerMsg msg2 = new ControllerMsgParser().parserMsgByStream(is);
		msg2.targerName = msg.targerName;
		if (msg2.type == null) {
			Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML\ufffd\u05b7\ufffd\ufffd\ufffd" + str);
			Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());

	     }
		return msg2;
	}
	
    /**
     * Parses a response from text in one pass. Its body stays a string that callers such as
     * ParserDeviceUserInfo parse again.
     */
    public ResponseMsg ParserResponseMsg(String str){
    	InputStream is = StringUtil.convertStrToInputStream(str);
    	ResponseMsg msg = new ResponseMsgParser().parserMsgByStream(is);
    	Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
    	return msg;
    }
    
    /**
     * Parses a single Content element with ContentMsgParser and logs the result.
     */
    public ContentMsg ParserContentMsg(String str){
    	InputStream is = StringUtil.convertStrToInputStream(str);
    	ContentMsg msg = new ContentMsgParser().parseByStream(is);
    	Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
    	return msg;
    }
    
    
    /**
     * Stream overload; the stream is passed straight to ResponseMsgParser and is not closed here.
     */
    public ResponseMsg ParserResponseMsg(InputStream is){
    	ResponseMsg msg = new ResponseMsgParser().parserMsgByStream(is);
    	Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
    	return msg;
    }

	public DeviceInfoMsg ParserDeviceInfo(String str) {
		InputStream is = StringUtil.convertStrToInputStream(str);
		DeviceInfoMsg msg = new DeviceInfoParser().parseByStream(is);
		Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
		return msg;
	}
	
	/**
	 * Same steps as ParserDeviceInfo.
	 */
	public DeviceInfoMsg ParserDeviceInfo_(String str) {
		InputStream is = StringUtil.convertStrToInputStream(str);
		DeviceInfoMsg msg = new DeviceInfoParser().parseByStream(is);
		Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
		return msg;
	}

	/**
	 * Parses a login message from text with LoginMsgParser.
	 */
	public LoginMsg ParserLoginMsg(String str) {
		InputStream is = StringUtil.convertStrToInputStream(str);
		LoginMsg msg = new LoginMsgParser().parserMsgByStream(is);
		Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
		return msg;
	}

	/**
	 * Each Parse method creates a new parser for the call, so no parser state carries over between
	 * requests. The url and Context overloads pass both arguments straight to the parser.
	 */
	public Category ParseStartVideoCategories(String url, Context context) {
		CategoryParser parser = new CategoryParser();
		return parser.ParseUrl(url, context);

	}

	/**
	 * File overload; the parser's ParseFile reads the file.
	 */
	public Category ParseStartVideoCategories(File file) {
		CategoryParser parser = new CategoryParser();
		return parser.ParseFile(file);

	}

	/**
	 * Behaves exactly like ParseStartVideoCategories(File).
	 */
	@Deprecated
	public Category ParseStartVideoCategoriesFile(File file) {
		CategoryParser parser = new CategoryParser();
		return parser.ParseFile(file);

	}

	/**
	 * Uses the same CategoryParser as ParseStartVideoCategories, so both return the same Category
	 * model for the same input.
	 */
	public Category ParseCategory(String url, Context context) {
		CategoryParser parser = new CategoryParser();
		return parser.ParseUrl(url, context);

	}

	public Category ParseCategory(File file) {
		CategoryParser parser = new CategoryParser();
		return parser.ParseFile(file);

	}

	/**
	 * Stream overload goes to ParseByStream; whether the stream is closed depends on
	 * CategoryParser.
	 */
	public Category ParseCategory(InputStream in) {
		CategoryParser parser = new CategoryParser();
		return parser.ParseByStream(in);

	}
	
	/**
	 * Behaves exactly like ParseCategory(File).
	 */
	@Deprecated
	public Category ParseCategoryFile(File file) {
		CategoryParser parser = new CategoryParser();
		return parser.ParseFile(file);

	}

	public VideoDetail ParseVideoDetail(File file) {
		VideoDetailParser parser = new VideoDetailParser();
		return parser.ParseFile(file);

	}
	
	/**
	 * Converts the text to a stream and uses the pull-parsing entry point of VideoDetailParser.
	 */
	public VideoDetail ParseVideoDetailByStr(String str) {
		InputStream is = StringUtil.convertStrToInputStream(str);
		VideoDetailParser parser = new VideoDetailParser();
		return parser.ParseInputStreamByPull(is);

	}

	public VideoDetail ParseVideoDetail(String url, Context context) {
		VideoDetailParser parser = new VideoDetailParser();
		return parser.ParseUrl(url, context);
	}
	
	@Deprecated
	public VideoDetail ParseVideoDetailFile(File file) {
		VideoDetailParser parser = new VideoDetailParser();
		return parser.ParseFile(file);
	}

	/**
	 * Delegates to LoginInfoParser with the url and context.
	 */
	public LoginInfo Parse3ScreenLoginInfo(String url, Context context) {
		LoginInfoParser parser = new LoginInfoParser();
		return parser.ParseUrl(url, context);
	}

	public RegisterInfo Parse3ScreenRegisgerInfo(String url, Context context) {
		RegisgerInfoParser parser = new RegisgerInfoParser();
		return parser.ParseUrl(url,context);
	}

	/**
	 * The stream goes straight to the parser's ParseUrl overload that takes an InputStream.
	 */
	public VideoDetail ParseVideoDetail(InputStream in) {
		VideoDetailParser parser = new VideoDetailParser();
		return parser.ParseUrl(in);
	}

	public PlayRecords ParsePlayRecords(String url, Context context) {
		PlayRecordsParser parser = new PlayRecordsParser();
		return parser.ParseUrl(url, context);
	}

	public PlayRecords ParsePlayRecords(File file) {
		PlayRecordsParser parser = new PlayRecordsParser();
		return parser.ParseFile(file);
	}

	/**
	 * Stream overload goes to the parser's ParseByStream.
	 */
	public PlayRecords ParsePlayRecords(InputStream in) {
		PlayRecordsParser parser = new PlayRecordsParser();
		return parser.ParseByStream(in);
	}

	/**
	 * Behaves exactly like ParsePlayRecords(File).
	 */
	@Deprecated
	public PlayRecords ParsePlayRecordsFile(File file) {
		PlayRecordsParser parser = new PlayRecordsParser();
		return parser.ParseFile(file);
	}

	public LefeiDetail ParseLefeiDetail(String url, Context context) {
		LefeiDetailParser parser = new LefeiDetailParser();
		return parser.ParseUrl(url, context);
	}

	public LefeiDetail ParseLefeiDetail(File file) {
		LefeiDetailParser parser = new LefeiDetailParser();
		return parser.ParseFile(file);
	}

	/**
	 * Both SearchResult overloads use SearchResultParser, as does the file variant marked
	 * deprecated below.
	 */
	public SearchResult ParseSearchResult(String url, Context context) {
		SearchResultParser parser = new SearchResultParser();
		return parser.ParseUrl(url, context);
	}

	public SearchResult ParseSearchResult(File file) {
		SearchResultParser parser = new SearchResultParser();
		return parser.ParseFile(file);
	}
	
	@Deprecated
	public SearchResult ParseSearchResultFile(File file) {
		SearchResultParser parser = new SearchResultParser();
		return parser.ParseFile(file);
	}

	public LefeiSearchResult ParseLefeiSearchResult(String url, Context context) {
		LefeiSearchResultParser parser = new LefeiSearchResultParser();
		return parser.ParseUrl(url, context);
	}

	public LefeiSearchResult ParseLefeiSearchResult(File file) {
		LefeiSearchResultParser parser = new LefeiSearchResultParser();
		return parser.ParseFile(file);
	}

	public RelatedVideos ParseRelatedVideos(String url, Context context) {
		RelatedVideosParser parser = new RelatedVideosParser();
		return parser.ParseUrl(url, context);
	}

	public RelatedVideos ParseRelatedVideos(File file) {
		RelatedVideosParser parser = new RelatedVideosParser();
		return parser.ParseFile(file);
	}

	@Deprecated
	public RelatedVideos ParseRelatedVideosFile(File file) {
		RelatedVideosParser parser = new RelatedVideosParser();
		return parser.ParseFile(file);
	}

	public HotWords ParseHotWords(String url, Context context) {
		HotWordsParser parser = new HotWordsParser();
		return parser.ParseUrl(url, context);
	}

	public HotWords ParseHotWords(File file) {
		HotWordsParser parser = new HotWordsParser();
		return parser.ParseFile(file);
	}

	@Deprecated
	public HotWords ParseHotWordsFile(File file) {
		HotWordsParser parser = new HotWordsParser();
		return parser.ParseFile(file);
	}

	public PlayResume ParsePlayResume(String url, Context context) {
		PlayResumeParser parser = new PlayResumeParser();
		return parser.ParseUrl(url, context);
	}

	public PlayResume ParsePlayResume(File file) {
		PlayResumeParser parser = new PlayResumeParser();
		return parser.ParseFile(file);
	}
	
	@Deprecated
	public PlayResume ParsePlayResumeFile(File file) {
		PlayResumeParser parser = new PlayResumeParser();
		return parser.ParseFile(file);
	}

	public Retrieve ParseRetrieve(String url, Context context) {
		RetrieveParser parser = new RetrieveParser();
		return parser.ParseUrl(url, context);
	}

	public Retrieve ParseRetrieve(File file) {
		RetrieveParser parser = new RetrieveParser();
		return parser.ParseFile(file);
	}

	/**
	 * This is the only url overload here that takes no Context; the url alone goes to
	 * AppInfoParser.
	 */
	public AppInfo ParseAppInfo(String url) {
		AppInfoParser parser = new AppInfoParser();
		return parser.ParseUrl(url);
	}

	public AppInfo ParseAppInfo(File file) {
		AppInfoParser parser = new AppInfoParser();
		return parser.ParseFile(file);
	}

	public AboutMirono ParseAboutMirono(String url, Context context) {
		AboutMironoParser parser = new AboutMironoParser();
		return parser.ParseUrl(url, context);
	}

	public AboutMirono ParseAboutMirono(File file) {
		AboutMironoParser parser = new AboutMironoParser();
		return parser.ParseFile(file);
	}

	/**
	 * Stream overload uses the parser's pull-based entry point.
	 */
	public AboutMirono ParseAboutMirono(InputStream in) {
		AboutMironoParser parser = new AboutMironoParser();
		return parser.ParseInByPull(in);
	}

	public HelpMirono ParseHelpMirono(String url, Context context) {
		HelpMironoParser parser = new HelpMironoParser();
		return parser.ParseUrl(url, context);
	}

	public HelpMirono ParseHelpMirono(File file) {
		HelpMironoParser parser = new HelpMironoParser();
		return parser.ParseFile(file);
	}

	/**
	 * Same pull-based stream entry point as the about page parser, here for help content.
	 */
	public HelpMirono ParseHelpMirono(InputStream in) {
		HelpMironoParser parser = new HelpMironoParser();
		return parser.ParseInByPull(in);
	}

	public DataResult ParseDataResult(File file) {
		DataResultParser parser = new DataResultParser();
		return parser.ParseFile(file);
	}

	public DataResult ParseDataResult(String url, Context context) {
		DataResultParser parser = new DataResultParser();
		return parser.ParseUrl(url, context);
	}

	/**
	 * Stream overload goes to the parser's ParseInputStreamByPull.
	 */
	public DataResult ParseDataResult(InputStream in) {
		DataResultParser parser = new DataResultParser();
		return parser.ParseInputStreamByPull(in);
	}

	/**
	 * Uses the parser's pull-based entry points for both the url and the stream overloads, each
	 * with a Context.
	 */
	public FeedBackType ParseFeedBackType(String url, Context context) {
		FeedBackTypeParser parser = new FeedBackTypeParser();
		return parser.ParseUrlByPull(url, context);
	}

	public FeedBackType ParseFeedBackType(InputStream in, Context context) {
		FeedBackTypeParser parser = new FeedBackTypeParser();
		return parser.ParseInByPull(in, context);
	}

	public UrlInfo ParseUrlInfo(File file) {
		UrlInfoParser parser = new UrlInfoParser();
		return parser.ParseFile(file);
	}
	
	public UrlInfo ParseUrlInfo(String url, Context context) {
		UrlInfoParser parser = new UrlInfoParser();
		return parser.ParseUrl(url, context);

	}
	
	public LoginResult ParserLoginResult(String url, Context context){
		
		LoginResultParser parser = new LoginResultParser();
		return parser.ParseUrl(url, context);
	}
	
    /**
     * Parses a login result message from text with LoginResultMsgParser and logs it.
     */
    public LoginResultMsg ParserLoginResultMsg(String str) {
		
		InputStream is = StringUtil.convertStrToInputStream(str);
		LoginResultMsg msg = new LoginResultMsgParser().parseByStream(is);
		Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
		return msg;
	}
    
    /**
     * Wraps the three-argument sendContent2TV message, which carries an empty videoType, in an Rc
     * envelope for targetName.
     */
    public String generateSendContent2TV_MultiTerminal(String filmmid,String sid,String playTime,String targetName){
    	return generateRcMsgInfo(generateSendContent2TV(filmmid, sid, playTime), targetName);
    }
    
    public String generateGetContentFromTV_MultiTerminal(String targetName){
    	return generateRcMsgInfo(generateGetContentFromTV(), targetName);
    }
    
    /**
     * Typed getContentFromTV, with attributes only and no node list.
     */
    public String generateGetContentFromTV(){
    	List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
    	rootAttrs.add(new BasicNameValuePair("type", "getContentFromTV"));
    	String xml = CommonXml.common("Message", rootAttrs, null, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
    	
    }

    /**
     * The Body is a complete Content document built with the header flag set, holding filmmid,
     * sid, playTime and an empty videoType.
     */
    public String generateSendContent2TV(String filmmid,String sid,String playTime){
    	
    	List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
    	rootAttrs.add(new BasicNameValuePair("type", "sendContent2TV"));
    	 setCommonAttr(rootAttrs);

    	List<NameValuePair> nodes = new ArrayList<NameValuePair>();

		nodes.add(new BasicNameValuePair("Body", generateSendContent(filmmid,sid,playTime,"",true)));
		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
    	
    }
    
    
    /**
     * Same as the three-argument form but passes the caller's videoType into the Content document.
     */
    public String generateSendContent2TV(String filmmid,String sid,String playTime,String videoType){
    	
    	List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
    	rootAttrs.add(new BasicNameValuePair("type", "sendContent2TV"));
    	 setCommonAttr(rootAttrs);

    	List<NameValuePair> nodes = new ArrayList<NameValuePair>();

		nodes.add(new BasicNameValuePair("Body", generateSendContent(filmmid,sid,playTime,videoType,true)));
		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
    	
    }
    
    /**
     * Both branches use the same Content attributes. header only chooses between CommonXml.common
     * and commonNoHead, and both callers in this class pass true.
     */
    private String generateSendContent(String filmmid,String sid,String playTime,String videoType,boolean header){
    	
    	
    	List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("sid", sid));
		rootAttrs.add(new BasicNameValuePair("filmmid", filmmid));
		rootAttrs.add(new BasicNameValuePair("playTime", playTime));
		rootAttrs.add(new BasicNameValuePair("videoType", videoType));
		
		String xml = null;
		if(header){
			xml = CommonXml.common("Content", rootAttrs,null, true);
		}else{
			xml = CommonXml.commonNoHead("Content", rootAttrs,null, true);
		}
		
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
    	
    }
    
    /**
     * Envelope for messages sent to a named target. The inner XML text becomes the Body of an
     * outer Message whose only attribute is targetName. No ip or hid is added at this level; they
     * appear only inside the inner message when its builder added them. A null targetName is
     * passed on as is, unlike in generateRsMsgInfo.
     */
    public String generateRcMsgInfo(String msg,String targetName){
    	
    	   List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		   rootAttrs.add(new BasicNameValuePair("targetName", targetName));
           List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		   nodes.add(new BasicNameValuePair("Body",msg));
		   String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		   Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		   return xml;
     	
    }
    
    /**
     * Envelope for replies addressed by IP. A null target becomes an empty string, so the
     * targetClietIP entry always has a string value. Callers in this class pass the shared ip, or
     * all for the IM switch.
     */
    public String generateRsMsgInfo(String msg,String targetClietIP){
    	   
    	if(targetClietIP == null){
    		targetClietIP = "";
    	}
    	   List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		   rootAttrs.add(new BasicNameValuePair("targetClietIP", targetClietIP));
           List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		   nodes.add(new BasicNameValuePair("Body",msg));
		   String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		   Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		   return xml;
    	
    } 
    
    
    /**
     * Delegates to MovieResourceParser with the url and context.
     */
    public MovieResource ParseMovieResource(String url, Context context){

		MovieResourceParser parser = new MovieResourceParser();
		return parser.ParseUrl(url, context);
    	
    }
    
    public  ProductSet ParseProductSet(String url, Context context){
    	ProductFeeParser parser = new  ProductFeeParser();
    	return parser.ParseUrl(url, context);
    }
    
    public PushedMessage ParsePushedMessage(String url, Context context){
    	PushedMessageParser parser = new PushedMessageParser();
    	return parser.ParseUrl(url, context);
    }
    
  /**
   * Pull-parses online state from a stream with OnlineStateInfoParser.
   */
  public OnlineStateInfo ParseOnlineStateInfo(InputStream in) {
		
		OnlineStateInfoParser parser = new OnlineStateInfoParser();
		return parser.ParseInputStreamByPull(in);
	}
  
  
  public String generateDeviceUserInfoFromTV_MultiTerminal(String targetName){
	  return generateRcMsgInfo(generateDeviceUserInfoFromTV(), targetName);
  }
  
  /**
   * Asks for device user info with only the type and the shared ip and hid. Its _MultiTerminal
   * form takes the target from the caller.
   */
  public String generateDeviceUserInfoFromTV(){
	  
	  List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
	  rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestDeviceUserInfo"));
	  setCommonAttr(rootAttrs);
	  String xml = CommonXml.common("Message", rootAttrs, null, true);
	  Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
	  return xml;
	  
  }
  
  /**
   * Addressed to the fixed target com.vurc.system.
   */
  public String generateTvDeviceListInfoFromTV_MultiTerminal(){
	  return generateRcMsgInfo(generateTvDeviceListInfoFromTV(), "com.vurc.system");
  }
  
  public String generateTvDeviceListInfoFromTV(){
	  List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
	  rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestTvDeviceList"));
	  setCommonAttr(rootAttrs);
	  String xml = CommonXml.common("Message", rootAttrs, null, true);
	  Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
	  return xml;
	  
  }
  
  /**
   * The Device element from generateTvDeviceListInfo becomes the Body of a response whose value is
   * tvAppListInfo.
   */
  public String generateResponseMsgInfoTvDeviceListInfo(String db,String live,String desktop,String clientType,String info){
	  String msg = generateTvDeviceListInfo(db, live, desktop, clientType, info);
      return generateResponseMsgInfo(msg, "tvAppListInfo");	  
  }
  
  /**
   * Each null argument becomes an empty string, so every attribute and the info node always have a
   * string value. db, live, desktop and clientType are attributes, and info is a child node.
   */
  public String generateTvDeviceListInfo(String db,String live,String desktop,String clientType,String info){
	  List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "TV"));
		rootAttrs.add(new BasicNameValuePair("db", db == null ? "" : db));
		rootAttrs.add(new BasicNameValuePair("live", live == null ? "" : live));
		rootAttrs.add(new BasicNameValuePair("desktop", desktop == null ? "" : desktop));
		rootAttrs.add(new BasicNameValuePair("clientType", clientType == null ? ""
				: clientType));
		setCommonAttr(rootAttrs);
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("info", info == null ? ""
				: info));
		String xml = CommonXml.common("Device", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
  }
  
  public String generateTVPlayingVideoInfoFromTV_MultiTerminal(String targetName){
	  return generateRcMsgInfo(generateTVPlayingVideoInfoFromTV(), targetName);
  }
  
  /**
   * Asks what the TV is playing, using only the type and the shared ip and hid.
   */
  public String generateTVPlayingVideoInfoFromTV(){
	  List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
	  rootAttrs.add(new BasicNameValuePair("type", "Rc_RequestTvPlayingInfo"));
	  setCommonAttr(rootAttrs);
	  String xml = CommonXml.common("Message", rootAttrs, null, true);
	  Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
	  return xml;
  }
  
  /**
   * The Device element from generateDeviceUserInfo becomes the Body of a deviceUserInfo response;
   * ParserDeviceUserInfo reads these two layers in reverse.
   */
  public String generateResponseMsgInfoDeviceUserInfo(String uid,String oemid,String spid,String epgid,String hid,String clientType,String info){
	  String msg = generateDeviceUserInfo(uid, oemid, spid, epgid, hid, clientType,info);
	  return generateResponseMsgInfo(msg, "deviceUserInfo");
  }
  
  
  /**
   * Same payload as the user-info response; only the value deviceUnbindInfo differs.
   */
  public String generateResponseMsgInfoUnBindInfo(String uid,String oemid,String spid,String epgid,String hid,String clientType,String info){
	  String msg = generateDeviceUserInfo(uid, oemid, spid, epgid, hid, clientType,info);
	  return generateResponseMsgInfo(msg, "deviceUnbindInfo");
  }
  
  
  /**
   * clientType and info are turned into empty strings when null, while uid, oemid, spid, epgid and
   * hid go in as given.
   */
  public String generateDeviceUserInfo(String uid,String oemid,String spid,String epgid,String hid,String clientType,String info){
	  List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
			rootAttrs.add(new BasicNameValuePair("type", "TV"));
			rootAttrs.add(new BasicNameValuePair("uid", uid));
			rootAttrs.add(new BasicNameValuePair("oemid", oemid));
			rootAttrs.add(new BasicNameValuePair("spid", spid));
			rootAttrs.add(new BasicNameValuePair("epgid", epgid));
			rootAttrs.add(new BasicNameValuePair("hid", hid));
			rootAttrs.add(new BasicNameValuePair("clientType", clientType == null ? ""
					: clientType));
			setCommonAttr(rootAttrs);
			List<NameValuePair> nodes = new ArrayList<NameValuePair>();
			nodes.add(new BasicNameValuePair("info", info == null ? ""
					: info));
			String xml = CommonXml.common("Device", rootAttrs, nodes, true);
			Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
			return xml;
  }
  
  
  /**
   * Serialises the content list first, then sets cyclePlay from its size, where any non-empty list
   * counts. A list of one ContentMsg gives cyclePlay 1 here, while null or an empty list gives 0.
   * The ContentList XML is passed as info, so it becomes the text of the info node inside the
   * Device element, which in turn is the Body of a tvPlayingVideoInfo response.
   */
  public String generateResponseMsgInfoTVPlayingVideoInfo(String mid,String sid,String filmName,String playingType,String currentIndex,String info,String fromWhere,String clientType,String columnCode,String dataUrl,List<ContentMsg> contentMsgList,String tvId){
	  String contentListXml = generateSendContentList(contentMsgList);
	  boolean isCyclePlayVideo = false;
	  if(contentMsgList != null && contentMsgList.size() > 0){
		  isCyclePlayVideo = true;
	  }
	  String msg = generateTVPlayingVideoInfo(mid, sid, filmName, playingType, currentIndex,contentListXml, fromWhere, clientType, columnCode, dataUrl,tvId,isCyclePlayVideo);
	  return generateResponseMsgInfo(msg, "tvPlayingVideoInfo");
	  
  }
  
  /**
   * Passes null info, columnCode and dataUrl, which generateTVPlayingVideoInfo turns into empty
   * strings, and fixes cyclePlay to 0. Only the response value distinguishes the stop, close,
   * start and received variants.
   */
  public String generateResponseMsgInfoTVStopPlayVideoInfo(String mid,String sid,String filmName,String playingType,String currentIndex,String fromWhere,String clientType,String tvId){
	  
	  String msg = generateTVPlayingVideoInfo(mid, sid, filmName, playingType, currentIndex,null, fromWhere, clientType,null, null,tvId,false);
	  return generateResponseMsgInfo(msg, "tvStopPlayVideoInfo");
	  
  }
  
  
  /**
   * Builds the same Device element as the stop and start variants, with no content list and
   * cyclePlay "0". The value attribute of the response is "tvClosePlayerInfo".
   */
  public String generateResponseMsgInfoTVClosePlayerInfo(String mid,String sid,String filmName,String playingType,String currentIndex,String fromWhere,String clientType,String tvId){
	  
	  String msg = generateTVPlayingVideoInfo(mid, sid, filmName, playingType, currentIndex,null, fromWhere, clientType,null, null,tvId,false);
	  return generateResponseMsgInfo(msg, "tvClosePlayerInfo");
	  
  }
  
  /**
   * Same Device element as the stop variant; the value is tvStartPlayVideoInfo.
   */
  public String generateResponseMsgInfoTVStartPlayVideoInfo(String mid,String sid,String filmName,String playingType,String currentIndex,String fromWhere,String clientType,String tvId){
	  
	  String msg = generateTVPlayingVideoInfo(mid, sid, filmName, playingType, currentIndex,null, fromWhere, clientType,null, null,tvId,false);
	  return generateResponseMsgInfo(msg, "tvStartPlayVideoInfo");
	  
  }
  
  /**
   * Same Device element as the stop variant; the value is tvReceivedMobieInfo.
   */
  public String generateResponseMsgReceivedMobieInfo(String mid,String sid,String filmName,String playingType,String currentIndex,String fromWhere,String clientType,String tvId){
	  
	  String msg = generateTVPlayingVideoInfo(mid, sid, filmName, playingType, currentIndex,null, fromWhere, clientType,null, null,tvId,false);
	  return generateResponseMsgInfo(msg, "tvReceivedMobieInfo");
	  
  }
  
  
  /**
   * Every null string argument becomes empty, so the Device element always has the same attribute
   * and node set. Attribute order is type, mid, sid, tvId, playingType, currentIndex, fromWhere,
   * clientType, cyclePlay, then the shared ip and hid. filmName, columnCode, dataUrl and info are
   * child nodes in that order.
   */
  public String generateTVPlayingVideoInfo(String mid,String sid,String filmName,String playingType,String currentIndex,String info,String fromWhere,String clientType,String columnCode,String dataUrl,String tvId,boolean isCyclePlayVideo){
	  List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "TV"));
		rootAttrs.add(new BasicNameValuePair("mid", mid == null ? "" : mid));
		rootAttrs.add(new BasicNameValuePair("sid", sid == null ? "" : sid));
		rootAttrs.add(new BasicNameValuePair("tvId", tvId == null ? "" : tvId));
		rootAttrs.add(new BasicNameValuePair("playingType", playingType == null ? "" : playingType));
		rootAttrs.add(new BasicNameValuePair("currentIndex", currentIndex == null ? "" : currentIndex));
		rootAttrs.add(new BasicNameValuePair("fromWhere", fromWhere == null ? ""
				: fromWhere));
		rootAttrs.add(new BasicNameValuePair("clientType", clientType == null ? ""
				: clientType));
		// cyclePlay is written as the text 1 or 0, never as true or false.
		if(isCyclePlayVideo){
			rootAttrs.add(new BasicNameValuePair("cyclePlay", "1"));
		}else{
			rootAttrs.add(new BasicNameValuePair("cyclePlay", "0"));
		}
		
		setCommonAttr(rootAttrs);
		List<NameValuePair> nodes = new ArrayList<NameValuePair>();
		nodes.add(new BasicNameValuePair("filmName", filmName == null ? "" : filmName));
		nodes.add(new BasicNameValuePair("columnCode", columnCode == null ? ""
				: columnCode));
		nodes.add(new BasicNameValuePair("dataUrl", dataUrl == null ? ""
				: dataUrl));
		nodes.add(new BasicNameValuePair("info", info == null ? ""
				: info));
		
		String xml = CommonXml.common("Device", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;

  }
  
  
  
  
  /**
   * Two-layer parse: the response envelope first, then its body text as a Device user-info
   * element.
   */
  public DeviceUserInfoMsg ParserDeviceUserInfo(String str) {
	  ResponseMsg responseMsg = ParserResponseMsg(str);
	  InputStream is = StringUtil.convertStrToInputStream(responseMsg.body); 
	  DeviceUserInfoMsg msg = new DeviceUserInfoParser().parseByStream(is);
	  Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
	  return msg;
  }
  
  
  /**
   * A request for user info arrives as an Rc envelope, so it is unwrapped by the two-pass
   * controller parse and returned as the inner message.
   */
  public ControllerMsg ParserRequestDeviceUserInfo(String str) {
	  ControllerMsg controllerMsg = ParserControllerMsg_MultiTerminal(str);
	  return controllerMsg;
  }
  
  
  /**
   * Unwraps the TV_Response first, then parses its body as the Device element that
   * generateTVPlayingVideoInfo builds.
   */
  public PlayVideoInfoMsg ParserTvPlayingVideoInfo(String str) {
	  ResponseMsg responseMsg = ParserResponseMsg(str);
	  InputStream is = StringUtil.convertStrToInputStream(responseMsg.body);
	  PlayVideoInfoMsg msg = new TvPlayingVideoInfoParser().parseByStream(is);
	  Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
	  return msg;
  }
  
  /**
   * The stop, close, start and received replies share the playing-info layout, so each delegates
   * to ParserTvPlayingVideoInfo and logs the result a second time.
   */
  public PlayVideoInfoMsg ParserTvStopPlayVideoInfo(String str) {
	  PlayVideoInfoMsg msg = ParserTvPlayingVideoInfo(str);
	  Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
	  return msg;
  }
  
  public PlayVideoInfoMsg ParserTvClosePlayerInfo(String str){
	  PlayVideoInfoMsg msg = ParserTvPlayingVideoInfo(str);
	  Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
	  return msg;
  }
  
  public PlayVideoInfoMsg ParserTvStartPlayVideoInfo(String str){
	  PlayVideoInfoMsg msg = ParserTvPlayingVideoInfo(str);
	  Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
	  return msg;
  }
  
  public PlayVideoInfoMsg ParserTvReceivedInfo(String str){
	  PlayVideoInfoMsg msg = ParserTvPlayingVideoInfo(str);
	  Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
	  return msg;
  }
  
  /**
   * Reverses generateReuestPlayVideoByTv_MultiTerminal. The two-pass controller parse strips the
   * Rc envelope and reads the sendContent2TV message, whose body is then parsed as the Device
   * element.
   */
  public PlayVideoInfoMsg ParserPlayVideoByTvInfo(String str){
	  
		ControllerMsg controllerMsg = ParserControllerMsg_MultiTerminal(str);
        InputStream is = StringUtil.convertStrToInputStream(controllerMsg.body);
		PlayVideoInfoMsg msg = new TvPlayingVideoInfoParser().parseByStream(is);
		Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
		return msg;
	  
  }
  
  
  /**
   * Parses the text directly with TvAppListInfoParser, without unwrapping any envelope.
   */
  public TvAppListInfoMsg ParserTvAppListInfoMsg(String str) {
		InputStream is = StringUtil.convertStrToInputStream(str);
		TvAppListInfoMsg msg = new TvAppListInfoParser().parseByStream(is);
		Logger.debug(TAG, "\ufffd\ufffd\ufffd\ufffdXML" + msg.toString());
		return msg;
	}
  
  
 /**
  * With isOnlyParseContent true, str must already be the ContentList document. With false, str is
  * an Rc envelope whose inner message body holds the list. The false branch goes through
  * GetInstance(), which creates the singleton with the no-argument constructor if none exists.
  * Input that StringUtil.isNotNull rejects returns null in either branch.
  */
 public List<ContentMsg> ParserContentList(String str,boolean isOnlyParseContent){
	    if(isOnlyParseContent){
	    	if(StringUtil.isNotNull(str)){
	    		InputStream is = StringUtil.convertStrToInputStream(str);
	    		return new ContentListParser().parseByStream(is);
	    	}
	    	
	    }else{
	    	if(StringUtil.isNotNull(str)){
		    	ControllerMsg controllerMsg = MironoData.GetInstance().ParserControllerMsg_MultiTerminal(str);
				InputStream is = StringUtil.convertStrToInputStream(controllerMsg.body);
				return new ContentListParser().parseByStream(is);
	    	}
	    	
	    }
	    
	    return null;
	    
  }
 
 public String generateSendContent2TV_MultiTerminal(String filmmid,String sid,String playTime,String videoType,String targetName){
 	return generateRcMsgInfo(generateSendContent2TV(filmmid, sid, playTime,videoType), targetName);
 }
 
 /**
  * 
  * @param mid 文件id
  * @param sid 单点id
  * @param filmName 影片名称
  * @param playingType 播放类型
  * @param currentIndex 当前索引
  * @param columnCode 栏目id
  * @param dataUrl 数据接口地址
  * @param contentMsgList 内容列表 
  * @param tvId TV设备id
  * @param targetName 接收方
  * @return 生成新的播放消息
  */
 public String generateReuestPlayVideoByTv_MultiTerminal(String mid,String sid,String filmName,String playingType,String currentIndex,String columnCode,String dataUrl,List<ContentMsg> contentMsgList,String tvId,String targetName){
	 // Here a list must hold more than one item to set cyclePlay, so one ContentMsg gives 0 and
	 // two give 1.
	 String contentListXml = generateSendContentList(contentMsgList);
	  boolean isCyclePlayVideo = false;
	  if(contentMsgList != null && contentMsgList.size() > 1){
		  isCyclePlayVideo = true;
	  }
	  // fromWhere and clientType are fixed to mobile and VideoGuide. The Device element becomes
	  // the Body of a sendContent2TV message, which is then wrapped in an Rc envelope for
	  // targetName.
	  String msg = generateTVPlayingVideoInfo(mid, sid, filmName, playingType, currentIndex,contentListXml, "mobile", "VideoGuide", columnCode, dataUrl,tvId,isCyclePlayVideo);
	 return generateRcMsgInfo(generateSendContent2TV(msg), targetName);
 }
 
 
 /**
  * Uses the same attribute order as generateSendContent (sid, filmmid, playTime, videoType), so
  * each listed item carries the same attributes as a single Content document. Values are not
  * null-guarded.
  */
 private List<NameValuePair> generateContentAttrs(String filmmid, String sid, String playTime,String videoType){
	 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("sid", sid));
		rootAttrs.add(new BasicNameValuePair("filmmid", filmmid));
		rootAttrs.add(new BasicNameValuePair("playTime", playTime));
		rootAttrs.add(new BasicNameValuePair("videoType", videoType));

		return rootAttrs;
 }
 
 
 /**
  * A null filmName becomes empty; it is the single child node of each Content in the list.
  */
 private List<NameValuePair> generateContentElements(String filmName) {
	 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
     rootAttrs.add(new BasicNameValuePair("filmName", filmName == null ? "" : filmName));
	 return rootAttrs;
 }
 
 /**
  * Each ContentMsg becomes one Content node, in list order. A null or empty list still yields a
  * ContentList element with no Content children rather than null, so callers always get XML to
  * embed.
  */
 private String generateSendContentList(List<ContentMsg> contentMsgList){
	 List<NodeInfo> nodeInfoList = new ArrayList<NodeInfo>();
     if(contentMsgList != null && contentMsgList.size() > 0){
    	 for(ContentMsg cmg : contentMsgList){
    		 NodeInfo nodeInfo = new NodeInfo();
    		 nodeInfo.nodeName = "Content";
    		 nodeInfo.attrsList = generateContentAttrs(cmg.filmmid,cmg.sid,cmg.playTime,cmg.videoType);
    		 nodeInfo.elementList = generateContentElements(cmg.filmName);
    		 nodeInfoList.add(nodeInfo);
    	 }
     }
     List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
     List<NameValuePair> nodes = new ArrayList<NameValuePair>();
     String xml = CommonXml.commonMultiNode("ContentList", rootAttrs, nodeInfoList, true);
	 Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
	 return xml;
 }
 
 /**
  * Private overload that places already-built XML as Body; only the play-by-TV request uses it. It
  * shares the sendContent2TV type with the public overloads, which build a Content document
  * themselves.
  */
 private String generateSendContent2TV(String content){
 	
 	List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
 	rootAttrs.add(new BasicNameValuePair("type", "sendContent2TV"));
 	 setCommonAttr(rootAttrs);

 	List<NameValuePair> nodes = new ArrayList<NameValuePair>();

		nodes.add(new BasicNameValuePair("Body", content));
		String xml = CommonXml.common("Message", rootAttrs, nodes, true);
		Logger.debug(TAG, "\ufffd\ufffd\u0275\ufffdxml" + xml);
		return xml;
 	
 }
 
 
  /**
   * The Device element from generateScreenShotsInfo becomes the Body of a tvScreenShotsInfo
   * response.
   */
  public String generateResponseMsgInfoScreenShotsInfo(String info){
	  String msg = generateScreenShotsInfo(info);
	  return generateResponseMsgInfo(msg,"tvScreenShotsInfo");
  }
  
  /**响应TV端发来的截屏请求
   * 
   * @param info 本地图片路径
   * 
   * @return CommonXml
   */
  public String generateScreenShotsInfo(String info){
	  
	  
	 // The local path goes into a Content attribute of a Device element with no child nodes,
	 // beside value Rc_RequstScreenShotsInfo and the shared ip and hid.
	 List<NameValuePair> rootAttrs = new ArrayList<NameValuePair>();
		rootAttrs.add(new BasicNameValuePair("type", "TV"));
		rootAttrs.add(new BasicNameValuePair("value", "Rc_RequstScreenShotsInfo"));
		rootAttrs.add(new BasicNameValuePair("Content", info));
		setCommonAttr(rootAttrs);
		String xml = CommonXml.common("Device", rootAttrs, null, true);
		Logger.debug(TAG, "CommonXml_ScreenShots" + xml);
		
     	return xml;
   	  
    }
    
 /**请求TV端截屏
  * 
  * @param mid 文件id
  * @param sid 单点id
  * @param filmName 影片名称
  * @param playingType 播放类型
  * @param currentIndex 当前索引
  * @param columnCode 栏目id
  * @param dataUrl 数据接口地址
  * @param contentMsgList 内容列表 
  * @param tvId TV设备id
  * @return 
  */
public String generateResponseMsgTVPlayingScreenShotsInfo(String mid,String sid,String filmName,String playingType,String currentIndex,String info,String fromWhere,String clientType,String columnCode,String dataUrl,List<ContentMsg> contentMsgList,String tvId){
	// Same construction as generateResponseMsgInfoTVPlayingVideoInfo, including cyclePlay 1 for
	// any non-empty list. Only the response value tvPlayingVideoScreenShotsInfo differs.
	String contentListXml = generateSendContentList(contentMsgList);
	  boolean isCyclePlayVideo = false;
	  if(contentMsgList != null && contentMsgList.size() > 0){
		  isCyclePlayVideo = true;
	  }
	  String msg = generateTVPlayingVideoInfo(mid, sid, filmName, playingType, currentIndex,contentListXml, fromWhere, clientType, columnCode, dataUrl,tvId,isCyclePlayVideo);
	  return generateResponseMsgInfo(msg, "tvPlayingVideoScreenShotsInfo");
	  
    }
}
