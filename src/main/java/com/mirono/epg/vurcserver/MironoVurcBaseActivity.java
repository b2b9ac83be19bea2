/*
 * Base screen for the remote-control server side: on create it builds a CommandHelper bound to
 * this activity, while most hooks (play, open detail, go home, fetch lists, remove entries) are
 * empty defaults and goIntoChannel and canDealClientRequest must be supplied by subclasses. The
 * response helpers turn a message into response JSON through the shared MironoData singleton and
 * log it, and only sendBroadcastForPlayerInfo forwards to CommandHelper. stopServer shuts down the
 * service helper, the UDP server and the key-event queue together.
 */
package com.mirono.epg.vurcserver;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.net.UDPServer;

import java.util.HashMap;

public abstract class MironoVurcBaseActivity extends Activity{

	private String TAG=MironoVurcBaseActivity.class.getSimpleName();
	//用于生产响应的json数据
	private MironoData mironoData=MironoData.GetInstance();
	/**
	 * Created in onCreate via registCommandReceiver; sendBroadcastForPlayerInfo dereferences it,
	 * so calling that before onCreate fails on a null helper.
	 */
	private CommandHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any player-info broadcast, since it creates the helper those calls
		// delegate to.
		registCommandReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Stops three parts in order: the service tracked by ServiceHelper, then the static UDP
	 * server, then the queue that SendKeyEventThread drains.
	 */
	public void stopServer(){
		ServiceHelper.getInstance().stopService();
		UDPServer.stopServer();
		SendKeyEventThread.stopQueue();
	}
	public void registCommandReceiver(){
		helper=new CommandHelper(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}	
	
	public void showToast(String info){ 
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 判断当前是否正在播放视频
	 * @return
	 */
	public boolean isVideoPlaying(){
		// Default reports no playback; subclasses can override it.
		return false;
	}
	
	/**
	 * 发送播放信息
	 * @param ip
	 * @param type
	 * @param message
	 */
	public void sendBroadcastForPlayerInfo(String ip, String type,String message){
		helper.sendBroadcastForPlayerInfo(ip, type, message);
	}
	
	/**
	 * 进入播放界面
	 * @param mid   视频ID
	 */
	public void playVideo(String mid){
		
	}
	
	/**
	 * 进入视频详情页面
	 * @param mid  视频ID
	 */
	public void goIntoVideoDetailPage(String mid){
		
	}
	
	/**
	 * 进入首页
	 */
	public void goHome(){
		
	}
	
	/**
	 * 进入某频道
	 * @param type
	 * @param channelId
	 */
	public abstract void goIntoChannel(String type,String channelId);
	/**
	 * 是否可以响应服务端请求,有些界面在播放的时候不能响应服务端某些请求
	 * @return
	 */
	public abstract boolean canDealClientRequest();
	
	public void sendFavoriteBroadcast(String ip,String message){
		// Wraps the message as a TV-favourite response through the shared MironoData; the result
		// is only logged here, as in the two methods below.
		String returnString=mironoData.generateResponseMsgInfoTvFavoriteInfo(message);
		Logger.debug(TAG, "sendFavoriteBroadcast:"+returnString);
		
	}
	
	public void sendCategoryVideoListBroadcast(String ip,String message){
		String returnString=mironoData.generateResponseMsgInfoCategoryVideo(message);
		Logger.debug(TAG, "sendCategoryVideoListBroadcast:"+returnString);
		
	}
	
	public void sendPlayRecordListBroadcast(String ip,String message){
		String returnString=mironoData.generateResponseMsgInfoPlayRecord(message);
		Logger.debug(TAG, "sendPlayRecordListBroadcast:"+returnString);
	}
	
	public void sendBroadcast(String ip,String message,boolean isFavorite,boolean isCategoryVideoList,boolean isRecordList){
		// Flags are checked in priority order favourite, category list, play record; only the
		// first true one produces a response, and with all three false nothing is generated.
		if(isFavorite){
           mironoData.generateResponseMsgInfoTvFavoriteInfo(message);
		}else if (isCategoryVideoList) {
			mironoData.generateResponseMsgInfoCategoryVideo(message);
		}else if (isRecordList) {
			mironoData.generateResponseMsgInfoPlayRecord(message);
		}
	}
	/**
	 * 获取收藏列表
	 * @param uid
	 * @param ip
	 * @param pageIndex
	 * @param pageSize
	 */
	public void getFavoriteList(String uid,String ip,String pageIndex,String pageSize){
	}
	/**
	 * 获取视频分类列表
	 * @param uid
	 * @param ip
	 * @param pageIndex
	 * @param pageSize
	 * @param url
	 */
	public void getCategoryVideoList(String uid,String ip,String pageIndex,String pageSize,String url){
	}
	/**
	 * 获取播放记录列表
	 * @param uid
	 * @param ip
	 * @param pageIndex
	 * @param pageSize
	 */
	public void getPlayRecordList(String uid,String ip,String pageIndex,String pageSize){
	}
	

	/**
	 * 删除收藏视频
	 * @param mid
	 */
	public void removeFavorite(String mid){
		
	}
	/**
	 * 删除所有收藏视频
	 */
	public void removeAllFavorite(){
	}
	/**
	 * 删除播放记录
	 * @param mid
	 */
	public void removePlayRecord(String mid){
		
	}
	/**
	 * 删除所有播放记录
	 */
	public void removeAllPlayRecord(){
	}
	/**
	 * 发送登录结果
	 * @param ip
	 * @param resultCode
	 * @param infoMap
	 */
	public void sendLoginResultBroadcast(String ip,String resultCode,HashMap infoMap){
		// Any result code other than the string "0", null included, maps to status "-1"; for
		// example "3" gives generateLoginResultInfo("-1", "3", map), and that text is then wrapped
		// again as a login response message.
		String strInfo ="";
		if("0".equals(resultCode)){
			strInfo = mironoData.generateLoginResultInfo("0", resultCode, infoMap); 
		}else {
			strInfo = mironoData.generateLoginResultInfo("-1", resultCode, infoMap); 
		}
		strInfo=mironoData.generateResponseMsgInfoLoginInfo(strInfo);
		Logger.debug(TAG, "sendLoginResultBroadcast:"+strInfo);
		
	}
	
	/**
	 * 登录
	 * @param ip
	 * @param userName
	 * @param password
	 */
	public void login(String ip,String userName,String password){
		// Builds a fixed info map without reading userName or password and always reports result
		// code "0" to the given ip.
		HashMap<String, String> infoMap=new HashMap<String, String>();
		infoMap.put("userName", "\ufffd\ufffd\ufffd\ufffd");
		infoMap.put("email", "user@mail.example");
		infoMap.put("address", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0368\ufffd\u00f9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		sendLoginResultBroadcast(ip, "0",infoMap);
	}
	
}
