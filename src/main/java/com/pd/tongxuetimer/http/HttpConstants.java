/*
 * Holds the single root address of the HTTP server.
 */
package com.pd.tongxuetimer.http;

public class HttpConstants {
	/**
	 * 服务器主域
	 */
	public static final String BASE_URL = "http://timer-api.example/";
}
