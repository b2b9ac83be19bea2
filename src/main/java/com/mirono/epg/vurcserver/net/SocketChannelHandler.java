/*
 * Contract that NIOServer uses to delegate socket work. NIOServer's selector loop calls
 * handleAccept and handleRead for each ready key, and sendMessageToClient and
 * sendExitSystemMessage carry outbound text. NIOServer's constructors call startMessageDealThread
 * and stopServer calls stopMessageDealThread. ServerHandler is the implementation shown.
 */
package com.mirono.epg.vurcserver.net;

import android.os.Handler;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashMap;

public interface SocketChannelHandler {

	void handleAccept(Selector selector, SelectionKey key, Handler handler)
			throws Exception;

	void handleRead(Selector selector, SelectionKey key,
			HashMap<Integer, ChannelState> idToChannelState, StringBuffer sBuffer,
			Handler handler, int doWhat) throws Exception;

	void handleWrite(SelectionKey key) throws Exception;

	/**
	 * 字符串结尾拼装上“回车换行符”
	 * 
	 * @param message
	 */
	void sendMessageToClient(String ip, String message, boolean isPlayUpd,
			boolean isFindDeviceUdp) throws Exception;

	void startMessageDealThread();

	void stopMessageDealThread();

	/**
	 * 当退出服务器的时候，发送给手机端退出信息
	 */
	void sendExitSystemMessage();

	boolean isExistConnectDevices();

}
