package com.pridevio;

/**
 * 用于封装http 返回的结果
 */
public class HttpResponse {
	/**
	 * 响应码
	 */
	public int statusCode;

	/**
	 * 响应体
	 */
	public String body;
	public Object data;
}
