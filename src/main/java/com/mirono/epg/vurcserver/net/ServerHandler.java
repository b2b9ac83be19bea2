/*
 * Does the per-connection work for NIOServer. It accepts TCP clients and records each channel
 * under its remote IP, reads bytes into one shared buffer, splits them into newline-terminated
 * commands, and posts each command with the sender's IP to an Android Handler, answering heartbeat
 * packets itself. Outbound text goes over TCP to one IP or to every recorded client, as a UDP
 * broadcast, or triggers the UDP device finder. The userList table links accepts, sends and
 * closes; closeChannel removes entries when a peer disconnects or a read fails.
 */
package com.mirono.epg.vurcserver.net;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mirono.android.client.data.parser.MironoData;
import com.mirono.android.client.util.log.Logger;
import com.mirono.epg.vurcserver.constants.VurcConstants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

class ServerHandler implements SocketChannelHandler {

	/**
	 * Assigned by each handleAccept; the device-finder branch of sendMessageToClient passes it on,
	 * so it is null until a client has connected.
	 */
	private Handler handler;

	private String tag = ServerHandler.class.getSimpleName();

	/**
	 * One 10240-byte buffer shared by every handleRead call and cleared before each read.
	 */
	private ByteBuffer m_buffer = ByteBuffer.allocateDirect(10240);

	/**
	 * Keyed by client IP text, so a second connection from the same address replaces the first
	 * entry. Hashtable is synchronized, and this table is written on the server thread and read by
	 * the send threads.
	 */
	private Hashtable<String, SocketChannel> userList = new Hashtable<String, SocketChannel>();

	private boolean isStarted = false;

	private MironoData mironoData = MironoData.GetInstance();

	@Override
	public void handleAccept(Selector selector, SelectionKey key, Handler mHandler)
			throws Exception {

		SocketChannel channel = ((ServerSocketChannel) key.channel()).accept();

		// 存入hashtable，用户列表
		String ip = getClientIp(channel);
		// A client whose address cannot be parsed is still registered for reads below, but it is
		// not recorded, so it cannot be addressed by IP.
		if (ip != null) {
			userList.put(ip, channel);
		}

		Logger.debug(tag, "Accepted connection from "
				+ channel.socket().getRemoteSocketAddress().toString());

		handler = mHandler;

		if (channel != null) {
			channel.configureBlocking(false);
			channel.register(selector, SelectionKey.OP_READ);
		}

	}

	public String getClientIp(SocketChannel channel) {

		String ip = channel.socket().getRemoteSocketAddress().toString();
		try {
			ip = ip.substring(ip.indexOf("/") + 1, ip.indexOf(":"));
		} catch (Exception e) {
			ip = null;
			e.printStackTrace();
		}

		return ip;
	}

	@Override
	public void handleRead(Selector selector, SelectionKey key,
			HashMap<Integer, ChannelState> idToChannelState, StringBuffer sBuffer,
			Handler handler, int doWhat) throws IOException {

		// 获取通道
		SocketChannel channel = (SocketChannel)key.channel();
		
		// 清空
		m_buffer.clear();
		
		try {
			// 读取
			int count;
			
			// Reads until the channel has nothing more for now (0) or the peer has closed (-1);
			// each chunk is fully handled before the buffer is cleared for the next read.
			while ((count = channel.read(m_buffer)) > 0) {
				
				m_buffer.flip();
				
				// All remaining bytes are taken at once, so this inner loop runs a single time per
				// chunk.
				while (m_buffer.hasRemaining()) {
					
					// 根据每次读取的字节数来识别数据接收长度
					int size = m_buffer.remaining();
					byte[] privateBuffer = new byte[size];
					m_buffer.get(privateBuffer);

					// Decodes with the platform default charset.
					String tempStr = new String(privateBuffer);
					Logger.debug(tag, "server received task:" + tempStr);
					sBuffer.append(tempStr);

					String tmpCommandStr = sBuffer.toString();
					// Any tail left over from the previous chunk is now part of tmpCommandStr.
					// Because delete clamps its end to the current length, passing capacity
					// empties the buffer.
					sBuffer.delete(0, sBuffer.capacity());

					String[] commandStrArr;
					String[] commandGoodStrArr;
					// 如果以换行符结尾，那么就说明读取的一串字符串是真正的命令
					if (tmpCommandStr.endsWith("\n")) {
						Logger.debug(tag, "Is good :");
						commandStrArr = tmpCommandStr.split("\n");
						commandGoodStrArr = commandStrArr;
					}
					// 如果一串字符不是以一个回车结尾。那么就说明这个命令有截断（无效命令），我们主要找到截断的地方，等待后面的命令来补充
					else {
						// For "A\nB", only A is processed and B is put back into sBuffer to be
						// completed by the next chunk. Text with no newline at all, such as "AB",
						// gives an empty command list and is kept whole.
						Logger.debug(tag, "Is bad :");
						commandStrArr = tmpCommandStr.split("\n");
						String incompleteCommandStr = commandStrArr[commandStrArr.length - 1];
						sBuffer.append(incompleteCommandStr);
						commandGoodStrArr = new String[commandStrArr.length - 1];
						for (int i = 0; i < commandStrArr.length - 1; i++) {
							commandGoodStrArr[i] = commandStrArr[i];
						}
					}
					
					for (String commandStr : commandGoodStrArr) {
						// 每次请求处理都会刷新一次连接超时的时间
						ChannelState state = idToChannelState.get(channel.hashCode());
						if (state != null) {
							// Clearing the flag makes NIOServer stamp a new start time the next
							// time this channel is selected, which is how each request refreshes
							// the connection timeout.
							state.setStart(false);
						}
						// 包含ip和请求。二元组
						String ip = getClientIp(channel);
						String[] commands = new String[] { commandStr.trim(), ip };
						// 返回是否是心跳检测包
						boolean isClientAlivingCheck = isClientAlivingCheck(commandStr.trim(), ip);
						// Heartbeat packets are answered and never posted to the handler.
						if (!isClientAlivingCheck) {
							// 将消息(数据包)实体通过handler发送出去
							sendMessage(handler, commands, doWhat);
						}
					}
				}
				m_buffer.clear();
				
			}
		
			// 返回-1，客户端自动断开连接
			if (count < 0) {
				closeChannel(channel, idToChannelState);
			}
		
		} catch (Exception e) {

			Logger.debug(tag, "NIOServer exception >>>>>>>>>>>>>>>>>>>>>>>>");
			e.printStackTrace();
			// Any read or handling error also closes the channel and drops its user and state
			// entries.
			closeChannel(channel, idToChannelState);

		}
	}

	/**
	 * 心跳检测包处理相关
	 * 
	 * @param commandStr
	 */
	private boolean isClientAlivingCheck(String commandStr, String ip) {

		// Only the exact trimmed text CONNECTION_IS_ALIVEING counts. The reply CONNECTION_ALIVEING
		// goes through the public TCP route, so it is written on a new thread and this method
		// returns at once.
		boolean isClientAlivingCheck = false;

		if ("CONNECTION_IS_ALIVEING".equals(commandStr)) {

			isClientAlivingCheck = true;

			try {

				sendMessageToClient(ip,
						"CONNECTION_ALIVEING", false, false);

				Logger.debug(tag, "heart check delay 5s");

			} catch (IOException e) {

				e.printStackTrace();
			}

		}

		return isClientAlivingCheck;

	}

	public void sendMessage(Handler handler, String[] commands, int what) {
		// Posts a Message with what = doWhat and a Bundle whose "command" key holds [command,
		// client IP]; commands needs at least two entries because both are logged.
		Logger.debug(tag, "sendMessage >>>>>>>commands:" + commands[0] + ">>"
				+ commands[1]);
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle b = new Bundle();
		b.putStringArray("command", commands);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public void sendMessage3(Handler handler, String[] commands, int what) {
		Logger.debug(tag, "sendMessage >>>>>>>commands:" + commands[0] + ">>"
				+ commands[1]);
	}

	@Override
	public void handleWrite(SelectionKey key) throws IOException {

		ByteBuffer byteBuffer = (ByteBuffer) key.attachment();

		byteBuffer.flip();

		SocketChannel socketChannel = (SocketChannel) key.channel();

		socketChannel.write(byteBuffer);

		if (byteBuffer.hasRemaining()) {

			key.interestOps(SelectionKey.OP_READ);
		}

		byteBuffer.compact();

	}

	/**
	 * 往特定当前连接的客户端发送信息
	 * 
	 * @param skChannel
	 * @param ip
	 * @throws IOException
	 */
	private void sendMessageToClient(SocketChannel skChannel, String message,
			String ip) throws IOException {

		Logger.debug(tag, "sendMessageToClient :" + message);

		// Drops messages that are null, empty, a single space or the text "null"; every other
		// message gets "\r\n" appended before it is encoded.
		if (message == null || "".equals(message) || " ".equals(message)
				|| "null".equals(message)) {
			Logger.debug(tag, "message is null" + message + "--ip:" + ip);
			return;
		}

		message += "\r\n";

		ByteBuffer writeBuffer = ByteBuffer.allocate(message.getBytes().length);
		writeBuffer.clear();
		writeBuffer.put(message.getBytes());

		Logger.debug(tag, "data len :" + message.getBytes().length);
		writeBuffer.flip();

		boolean isBroadcastip = "all".equals(ip);
		if (isBroadcastip) {
			// 全部用户列表
			List<String> keySet = new ArrayList<String>(userList.keySet());
			if (keySet != null && keySet.size() > 0) {

				for (String key : keySet) {

					// 数据量不是很大情况下，可以不那么苛刻
					writeBuffer = ByteBuffer
							.allocate(message.getBytes().length);
					writeBuffer.clear();
					writeBuffer.put(message.getBytes());
					writeBuffer.flip();

					SocketChannel userChannel = userList.get(key);
					if (userChannel != null) {
						try {
							// Makes a single write per client, which in non-blocking mode may take
							// only part of the bytes; an IOException for one client does not stop
							// the others.
							int byteLen = userChannel.write(writeBuffer);
							Logger.debug(tag, "broadcastip : byteLen>>>>>>>>>>>>>>>>>>>>>>>>>>>>>: " + byteLen);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			SocketChannel userChannel = userList.get(ip);
			if (userChannel != null) {

				// Loops until the whole message is written, since a non-blocking write can accept
				// fewer bytes than it is offered.
				while (writeBuffer.hasRemaining()) {

					int byteLen = userChannel.write(writeBuffer);
					Logger.debug(tag, "byteLen>>>>>>>>>>>>>>>>>>>>>>>>>>>>>: "
							+ byteLen);
				}
				writeBuffer.clear();

			} else {

				// Fallback for an IP that is not in userList. Both callers in this class pass
				// null, so an unknown IP results in nothing being sent.
				if (skChannel != null) {
					
					skChannel.write(writeBuffer);
				}
			}
		}

	}

	private void closeChannel(SocketChannel channel,
			HashMap<Integer, ChannelState> idToChannelState) throws IOException {

		// Removes the userList entry for this channel's IP, closes the channel, then drops its
		// ChannelState by hashCode; the removal by IP deletes whichever channel is currently
		// stored under that address.
		Logger.debug(tag, "close channel...........");

		// 删除用户名
		userList.remove(getClientIp(channel));

		// 关闭链接通道
		channel.close();

		// 清除用户链接状态
		idToChannelState.remove(Integer.valueOf(channel.hashCode()));

	}

	@Override
	public void stopMessageDealThread() {

		isStarted = false;
	}

	@Override
	public void startMessageDealThread() {

		isStarted = true;
	}

	@Override
	public void sendMessageToClient(final String ip, final String message,
			boolean isPlayUpd, boolean isFindDeviceUdp) throws IOException {

		Logger.debug(tag, "ServerHandler sendMessageToClient >>>>> ip:" + ip
				+ "--message:" + message);

		// Broadcasts the message over UDP on an AsyncTask background thread; the ip is not used.
		if (isPlayUpd) {// 播放TV端APP的通知

			new AsyncTask<Bundle, Integer, Bundle>() {
				protected Bundle doInBackground(Bundle... arg0) {
					try {
						sendData(message);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return null;
				};
			}.execute();

		} else if (isFindDeviceUdp) {


			// Starts the device finder with the handler saved by handleAccept and triggers a
			// search; ip and message are not used in this branch.
			Logger.debug(tag, "UDP>>>>>>>>>>>>>>>>>findDevices...");

			// 主动监听找外设的包
			UdpMobileEquipmentFoundServer.getInstance().startServer(handler);
			UdpMobileEquipmentFoundServer.getInstance().findDevices();

		} else {

			// Sends over TCP on a new thread so the caller returns without waiting on the socket;
			// no fallback channel is given.
			new Thread(){
				public void run() {

					try {

						sendMessageToClient(null, message, ip);

					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	@Override
	public void sendExitSystemMessage() {
		Logger.debug(tag, "sendExitSystemMessage.....................");
		// The exit notice is broadcast to all clients synchronously, on the caller's thread.
		String message = mironoData
				.generateResponseMsgInfoSystemExits_MultiTerminal(mironoData
						.generateSystemExitsInfo());
		try {
			sendMessageToClient(null, message, "all");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sendData(String ms) throws SocketException,
			UnknownHostException {
		DatagramSocket ds = new DatagramSocket();

		DatagramPacket dp;
		dp = new DatagramPacket(ms.getBytes(), ms.getBytes().length,
				InetAddress.getByName("255.255.255.255"),
				VurcConstants.UDP_SERVER_PORT);// 接收方的ip地址，和端口号
		try {
			ds.send(dp);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			ds.close();
		}
	}

	@Override
	public boolean isExistConnectDevices() {
		// True when at least one client IP is recorded.
		return userList != null && userList.size() > 0;
	}

	class MessageToClient {

		String ip;

		String message;

	}

}
