/*
 * Builds GET URLs for two service operations under a base path read at class load from the
 * JniManager singleton. Each query carries fixed system, account and OS-type values as plain text.
 * Per-call arguments are encrypted with AES256Cipher and then URL-encoded.
 */
package com.zentaria.iportal.utils;

import com.zentaria.iportal.jni.JniManager;

import java.net.URLEncoder;

public class IportalHttpRequestURL {
	/**
	 * This must come before CommonURL, because static fields initialise in textual order and
	 * CommonURL reads from jniManager during class loading.
	 */
	static JniManager jniManager = JniManager.getInstance();
	//基础公共URL
	private static final String CommonURL = jniManager.getCommonUrl();

	// 基础公共URL
	private static final String commonBase_url = CommonURL + "AppFrame/AppFrame.svc/";

	// s1当前请求系统
	public static final String str_sys = "2";

	// s2 用户名
	public static final String str_userID = "CDTFRAME";

	// s3 密码
	public static final String str_pwd = "<password>";

	// 系统类型
	public static final String str_ostype = "Android";

	/**
	 * 检查离线数据库数据是否重新获取
	 * s1当前请求系统
	 * s2 用户名
	 * s3 密码
	 * s4 系统类型
	 * s5、s6 AES加密后再URLEncode的数据
	 * 
	 * @param dataVersion
	 *            数据版本
	 * @param lastUpdateTime
	 *            最后更新时间
	 */
	public static String getCheckUpdateOfflineDBURL(String dataVersion, String lastUpdateTime) {
		StringBuilder check_update_database_url = new StringBuilder(
				commonBase_url);
		try {
			// s5 and s6 are encrypted and then URL-encoded so that the cipher output survives in
			// the query string. The fixed parameters are appended raw.
			check_update_database_url.append("USD")
					.append("?s1=")
					.append(str_sys)
					.append("&s2=")
					.append(str_userID)
					.append("&s3=")
					.append(str_pwd)
					.append("&s4=")
					.append(str_ostype)
					.append("&s5=")
					.append(URLEncoder.encode(AES256Cipher.AES_Encode(dataVersion)))
					.append("&s6=")
					.append(URLEncoder.encode(AES256Cipher.AES_Encode(lastUpdateTime)));
		} catch (Exception e) {
			// The builder keeps whatever was appended before the exception, so a partial URL is
			// returned. For example, if encrypting dataVersion throws, the result ends at &s5=.
			e.printStackTrace();
			L.d(IportalHttpRequestURL.class, e.getMessage());
		}

		return check_update_database_url.toString();
	}

	/**
	 * 上传系统崩溃信息，参数内容如下： s1当前请求系统 s2 用户名 s3 密码
	 * s4、s5、s6 AES加密后再URLEncode的数据 s7 系统类型 s8 固定值2
	 * 
	 * @param userId
	 *            工号
	 * @param subJect
	 *            主题
	 * @param content
	 *            内容
	 */
	public static String getSysCrashFeedbackURL(String userId, String subJect, String content) {
		StringBuilder syscrash_feedbackurl = new StringBuilder(commonBase_url);
		try {
			// Uses the same layout as the offline-database check, but with three encrypted fields,
			// s4 to s6. s7 carries the OS type, and s8 reuses str_sys as its value.
			syscrash_feedbackurl
					.append("IAE")
					.append("?s1=")
					.append(str_sys)
					.append("&s2=")
					.append(str_userID)
					.append("&s3=")
					.append(str_pwd)
					.append("&s4=")
					.append(URLEncoder.encode(AES256Cipher.AES_Encode(userId)))
					.append("&s5=")
					.append(URLEncoder.encode(AES256Cipher.AES_Encode(subJect)))
					.append("&s6=")
					.append(URLEncoder.encode(AES256Cipher.AES_Encode(content)))
					.append("&s7=").append(str_ostype).append("&s8=")
					.append(str_sys);
		} catch (Exception e) {
			// As in the offline-database check, a failure returns the URL built up to the failing
			// step.
			e.printStackTrace();
			L.d(IportalHttpRequestURL.class, e.getMessage());
		}
		return syscrash_feedbackurl.toString();
	}

}
