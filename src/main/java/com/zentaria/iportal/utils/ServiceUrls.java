/*
 * Builds request URLs for two service operations. Each URL combines a base address read from
 * JniManager with fixed app parameters and AES-encrypted user fields. The static block must run
 * before SERVICE_BASE_URL is set, because it supplies commonUrl.
 */
package com.zentaria.iportal.utils;

import com.zentaria.iportal.jni.JniManager;

import java.net.URLEncoder;

/**
 * 服务地址.
 */
@SuppressWarnings("unused")
public class ServiceUrls {

	@SuppressWarnings("all")
	static JniManager jniManager;

	public static final String PROTOCOL_VERSION = "2"; // ★协议版本(v)
	public static final String APP_CODE = "YOUR_APP_CODE"; // ★应用编码(c)
	public static final String APP_TOKEN = "YOUR_APP_TOKEN"; // ★户令牌或应用令牌.(t)
	public static final String PLATFORM = "Android"; // ★平台(p)（Android|iOS|WP）

	private static String commonUrl;
	static {
		// Static initialisers run in textual order, so this block has to stay above
		// SERVICE_BASE_URL; if it moved below, the base would start with "null".
		jniManager = JniManager.getInstance();
		commonUrl = jniManager.getCommonUrl();
	}

	private static final String SERVICE_BASE_URL = commonUrl + "AppFrame/AppFrame.svc/";

	/**
	 * 组装两个参数的URL
	 *
	 * @param userName the user name
	 * @param mobilePhone the mobile phone
	 * @return the string
	 */
	public static String buildTwoArgUrl(String userName, String mobilePhone){
		StringBuilder sb = new StringBuilder(SERVICE_BASE_URL);

		try {
			sb.append("USD");
			sb.append("?s1=").append(PROTOCOL_VERSION);
			sb.append("&s2=").append(APP_CODE);
			sb.append("&s3=").append(APP_TOKEN);
			sb.append("&s4=").append(PLATFORM);
			// Encrypted values are URL-encoded because they can contain characters that are not
			// allowed in a query string; the one-argument encode uses the platform default
			// charset.
			sb.append("&s5=").append(URLEncoder.encode(AesUtils.encrypt(userName)));
			sb.append("&s6=").append(URLEncoder.encode(AesUtils.encrypt(mobilePhone)));
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.debugTagged(ServiceUrls.class, e.getMessage());
		}

		return sb.toString();
	}

	/**
	 * 组装三个参数的URL
	 *
	 * @param userName the user name
	 * @param mobilePhone the mobile phone
	 * @param emailAddress the email address
	 * @return the string
	 */
	public static String buildThreeArgUrl(String userName, String mobilePhone, String emailAddress) {
		StringBuilder sb = new StringBuilder(SERVICE_BASE_URL);

		try {
			sb.append("IAE");
			sb.append("?s1=").append(PROTOCOL_VERSION);
			sb.append("&s2=").append(APP_CODE);
			sb.append("&s3=").append(APP_TOKEN);
			// Here the positions differ from buildTwoArgUrl: s4–s6 carry the encrypted fields, s7
			// the platform, and s8 repeats the protocol version.
			sb.append("&s4=").append(URLEncoder.encode(AesUtils.encrypt(userName)));
			sb.append("&s5=").append(URLEncoder.encode(AesUtils.encrypt(mobilePhone)));
			sb.append("&s6=").append(URLEncoder.encode(AesUtils.encrypt(emailAddress)));
			sb.append("&s7=").append(PLATFORM);
			sb.append("&s8=").append(PROTOCOL_VERSION);
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.debugTagged(ServiceUrls.class, e.getMessage());
		}

		return sb.toString();
	}
}
