/*
 * Log storage and upload constants: byte caps (55 MB total, 50 MB per file), a five-minute
 * millisecond timer, 20-second timeouts, a version string and upload endpoint.
 */
package com.mirono.logsdk.config;

public class LogConfig {

	// 问件总大小的最大值
	public static final long wenjiankongjian = 55 * 1024 * 1024;
	// 单文件大小的最大值,即日志文件的大小最大值
	public static final int wenjianOver = 50 * 1024 * 1024;
	// 定时器时间点：默认是5分钟。
	public static final int jishiqi = 5 * 60 * 1000;
	// 默认连接超时时间：20秒
	public static final Integer connectTimeou = 20000;
	// 默认读取超时时间：20秒
	public static final Integer readTimeout = 20000;

	// 版本号
	public static final String logVersionCode = "1.2";

	// 上传接口
	public static final String address = "http://apkinfo.example/apk-upload-log.do";
}
