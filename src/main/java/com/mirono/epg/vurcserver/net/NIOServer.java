/*
 * Runs a non-blocking TCP command server on its own thread. startServer() sets isStarted and
 * starts the thread, whose loop opens a Selector, binds the port and hands accept and read events
 * to a ServerHandler. That handler parses newline-terminated commands and posts them to the
 * Android Handler. ChannelState objects, keyed by each channel's hashCode, are shared with
 * ServerHandler so it can keep partial input and remove state on close. stopServer() broadcasts an
 * exit message, clears isStarted and closes the socket and selector; outbound messages are
 * delegated to the ServerHandler.
 */
package com.mirono.epg.vurcserver.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.R;
import com.mirono.epg.vurcserver.MironoAppHelper;
import com.mirono.epg.vurcserver.constants.VurcConstants;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.HashMap;
import java.util.Iterator;

public class NIOServer extends Thread {

	private String TAG = NIOServer.class.getSimpleName();

	/**
	 * 服务器端口
	 */
	private int port = VurcConstants.SERVER_PORT;

	// 收到命令后发给handler的消息类型
	private int doWhat = 1;

	/**
	 * 监测、处理客户端消息的间隔时间
	 */
	private int sleepTime = 10;

	// 消息处理器
	private SocketChannelHandler serverHandler;

	// 保存socket的状态
	private HashMap<Integer, ChannelState> idToChannelState;

	// 是否正在监听
	public volatile boolean isStarted = false;

	Selector selector;
	ServerSocketChannel serverSocketChannel;

	private Handler handler;

	/**
	 * Uses port 9819, doWhat 1 and a 10 ms pause between passes.
	 */
	public NIOServer(Handler handler) {
		serverHandler = new ServerHandler();
		idToChannelState = new HashMap<Integer, ChannelState>();
		this.handler = handler;
		serverHandler.startMessageDealThread();
	}

	/**
	 * 
	 * @param port
	 *            服务器端口号
	 * @param sleepTime
	 *            实时监测服务器消息的间隔时间，单位ms
	 */
	public NIOServer(Handler handler, int port, int doWhat, int sleepTime) {
		serverHandler = new ServerHandler();
		idToChannelState = new HashMap<Integer, ChannelState>();
		this.handler = handler;
		this.port = port;
		this.doWhat = doWhat;
		// Passing -1 keeps the default 10 ms pause.
		if (sleepTime != -1) {
			this.sleepTime = sleepTime;
		}
		serverHandler.startMessageDealThread();
	}

	/**
	 * 启动server
	 * 
	 * @throws Exception
	 */
	private void startServer(int port) throws Exception {

		Logger.debug(TAG, "startServer in NIOServier...........................");

		// 生成一个选择器
		selector = Selector.open();

		// 开启serverSocketChannel通道
		serverSocketChannel = ServerSocketChannel.open();

		// Lets the port be bound again right away after an earlier server on it was closed.
		serverSocketChannel.socket().setReuseAddress(true);
		serverSocketChannel.socket().bind(new InetSocketAddress(port));
		// The channel must be non-blocking before register, or register throws
		// IllegalBlockingModeException.
		serverSocketChannel.configureBlocking(false);
		// 注册选择器和事件
		serverSocketChannel.register(selector, SelectionKey.OP_ACCEPT);

		// Tells the UI that the server is listening, using what = 0 and the text under the
		// "content" key.
		sendMessage(handler, MironoAppHelper.mContext
				.getString(R.string.server_start_success), 0);

		// 监听服务器端接受的消息
		int count = 0;
		StringBuffer sBuffer = null;

		while (isStarted) {

			try {

				// Runs on every pass, before the sleep, so a cursor-hide notice can go out within
				// one pass, which is sleepTime plus at most one second of select.
				computeNoMouseEventTime(count);
				count++;

				Thread.sleep(sleepTime);

				// The one-second timeout makes the loop recheck isStarted at least once a second
				// even when there is no traffic.
				int n = selector.select(1000);// 每隔1秒检查一次是否有事件
				if (n <= 0) {
					continue;
				}

				Logger.debug(TAG, "client arrived...");
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();

				while (it.hasNext()) {

					SelectionKey key = it.next();

					// 获取或创建通道状态
					if ((idToChannelState.get(key.channel().hashCode())) != null) {
						ChannelState state = idToChannelState
								.get(key.channel().hashCode());
						if (state != null) {
							if (!state.isStart()) {
								state.setStart(true);
								state.setStartTime(System.currentTimeMillis());
							}
							sBuffer = state.getBuffer();
						}
					} else {
						ChannelState state = new ChannelState();
						sBuffer = state.getBuffer();
						idToChannelState.put(key.channel()
								.hashCode(), state);
					}

					Logger.debug(TAG, "sBuffer is : " + sBuffer.toString());

					// 处理连接事件
					if (key.isAcceptable()) {
						serverHandler.handleAccept(selector, key, handler);
					}

					// 处理读事件
					if (key.isReadable()) {
						serverHandler.handleRead(selector, key,
								idToChannelState, sBuffer, handler, doWhat);
					}

					// The selector never clears its selected set, so a key that is not removed
					// would be handled again after the next select.
					it.remove();
				}

			} catch (Exception e) {

				// An error in one pass is logged and the loop continues while isStarted holds.
				// After stopServer closes the selector, the resulting exception ends up here and
				// the loop then exits.
				Logger.debug(TAG, "NIOServer exception >>>>>>>>>>>>>>>>>>>>>>>>");
				e.printStackTrace();

			}
		}

	}

	@Override
	public void run() {

		try {

			startServer(port);
		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	public void sendMessage(Handler handler, String content, int what) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle b = new Bundle();
		b.putString("content", content);
		msg.setData(b);
		handler.sendMessage(msg);

	}

	/**
	 * 开启server
	 */
	public void startServer() {
		// The flag prevents a second start() while the thread is running. Thread.start() can only
		// be called once per object, so a stopped NIOServer needs a new instance to run again.
		if (!isStarted) {
			Logger.debug(TAG, "start server............");

			isStarted = true;// 开始监听
			// Start thread
			start();
		}
	}

	/**
	 * 关闭server
	 */
	public void stopServer() {

		// Sent first, while the client channels are still open.
		serverHandler.sendExitSystemMessage();

		isStarted = false;// 停止监听

		serverHandler.stopMessageDealThread();

		try {

			if (serverSocketChannel != null) {
				serverSocketChannel.close();
			}

			// Closing the selector also wakes a select call that is blocked in the server thread.
			if (selector != null) {
				selector.close();
			}

		} catch (IOException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.debug(TAG, "stopServer");
	}

	/**
	 * 发送消息到客户端
	 * 
	 * @param ip
	 *            消息发送目的客户端地址
	 */
	public void sendMessageToClient(String ip, String message, boolean isUdp,
			boolean isFindDeviceUdp) throws Exception {

		Logger.debug(TAG, "NIOServer sendMessageToClient>>>>> ip:" + ip
				+ "--message:" + message);

		serverHandler.sendMessageToClient(ip, message, isUdp, isFindDeviceUdp);
	}

	// 光标可见且超过5秒无事件时通知handler
	private void computeNoMouseEventTime(int count) {
		
		// The first pass (count 0) stamps MironoAppHelper.startTime. Later passes send
		// hideMourseCousor when more than 5000 ms have passed and the cursor is visible; for
		// example, startTime 10000 and now 15001 sends it. The message repeats on each pass until
		// startTime or cursorVisibale changes.
		long mCurrentTime = System.currentTimeMillis();

		if (count == 0) {
			MironoAppHelper.startTime = mCurrentTime;
		} else {
			if ((mCurrentTime - MironoAppHelper.startTime) > 5 * 1000
					&& MironoAppHelper.cursorVisibale) {
				handler.sendEmptyMessage(VurcServerConstants.hideMourseCousor);
			}
		}
	}

	public boolean isExistConnectDevices() {
		// True while ServerHandler has at least one client IP recorded.
		return serverHandler.isExistConnectDevices();
	}

}
