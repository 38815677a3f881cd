/*
 * Builds the request payload for each game call and forwards it to RequestHelper. Most methods
 * read the stored user id and token from AppPrefs and put them, with the fixed appId 1401 and the
 * call's own fields, into a JSONObject. They pass its text, the requestCode and the callback to
 * the matching RequestHelper method, and the callback later receives the reply through
 * RequestCallback. levelDone also signs its fields with an MD5 key, while feedback skips both the
 * JSON and the token. The class keeps no state besides its singleton.
 */
package com.lansarix.game.color.cn.net;

import android.content.Context;
import android.os.Bundle;

import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.ui.AppPrefs;
import com.lansarix.game.color.cn.ui.Md5Util;

import java.io.File;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtil {
	
	/**
	 * Lazily created singleton; the class has no other fields, so the instance only serves as a
	 * receiver for method calls.
	 */
	private static RequestUtil instance;
	
	public synchronized static RequestUtil getInstance(){
		if(instance == null){
			instance = new RequestUtil();
		}
		return instance;
	}
	
	/**
	 * 获取访客Id
	 */
	public void getVisitor(int requestCode, RequestCallback callback){
		// This call runs before any user is stored, so unlike the others it sends no uid or token,
		// only empty tToken, tName, tPic and pushKey fields.
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("loginPlat", 1);
			// A new random UUID is made on every call, so each call presents a different tId;
			// JSONObject writes it out in its text form.
			json.put("tId", UUID.randomUUID());
			json.put("tToken", "");
			json.put("tName", "");
			json.put("tPic", "");
			// getRawOffset is the default zone's offset from UTC in milliseconds, ignoring
			// daylight saving; for UTC+8 it is 8 × 3600000 = 28800000.
			int offset = TimeZone.getDefault().getRawOffset();
			json.put("offSet", offset);
			json.put("lType", 0);
			json.put("pushKey", "");
		} catch (JSONException e) {
			// A JSONException is only printed, and the JSON built up to that point is still sent
			// below.
			e.printStackTrace();
		}
		RequestHelper.getInstance().getVisitor(json.toString(), requestCode, callback);
	}
	/**
	 * 获取用户信息
	 */
	public void getUserInfo(Context context, int requestCode, RequestCallback callback){
		// If the bundle lacks these keys, Bundle yields uid 0 and a null token, and JSONObject.put
		// with a null value leaves the token key out of the request.
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().getUserInfo(json.toString(), requestCode, callback);
	}
	/**
	 * 用户签到
	 */
	public void signIn(Context context, int requestCode, RequestCallback callback){
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().signIn(json.toString(), requestCode, callback);
	}

	public void levelDone(Context context, int levelId, int chlLevelId, int num, int requestCode, RequestCallback callback){
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);

		// The signing string joins the fields in this fixed order as name=value pairs separated by
		// &. For uid 7, token abc, levelId 2, chlLevelId 5 and num 3 it gives
		// appId=1401&uid=7&token=abc&levelId=2&chlLevelId=5&num=3. A null token is appended as the
		// text null, and any change of order or spelling changes the key.
		StringBuffer sb = new StringBuffer()
				.append("appId=1401")
				.append("&uid=" + uid)
				.append("&token=" + token)
				.append("&levelId=" + levelId)
				.append("&chlLevelId=" + chlLevelId)
				.append("&num=" + num);

		// Md5Util.instance is created on first use, before the static md5 call.
		if (Md5Util.instance == null) {
			Md5Util.instance = new Md5Util();
		}
		String key = Md5Util.md5(sb.toString());

		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("levelId", levelId);
			json.put("chlLevelId", chlLevelId);
			json.put("num", num);
			// key is sent beside the same plain fields it was computed from, so the values in sb
			// and in this object must come from the same variables.
			json.put("key", key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().levelDone(json.toString(), requestCode, callback);
	}

    public void unlockStar(Context context, int levelId, int requestCode, RequestCallback callback){
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("levelId", levelId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().unlockStar(json.toString(), requestCode, callback);
    }

	public void unlockLevel(Context context, int levelId, int chlLevelId, int requestCode, RequestCallback callback){
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("levelId", levelId);
			json.put("chlLevelId", chlLevelId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().unlockLevel(json.toString(), requestCode, callback);
	}

	/**
	 * Links the stored account to third-party login data. It sends the same time-zone offset and
	 * lType 0 as getVisitor, but uses the caller's tId instead of a random one.
	 */
	public void bindUser(Context context, String tId, String tToken, String tName,
								String tPic, int loginPlat, int requestCode, RequestCallback callback) {
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("loginPlat", loginPlat);
			json.put("tId", tId);
			json.put("tToken", tToken);
			json.put("tName", tName);
			json.put("tPic", tPic);
			int offset = TimeZone.getDefault().getRawOffset();
			json.put("offSet", offset);
			json.put("lType", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().bindUser(json.toString(), requestCode, callback);
	}

	/**
	 * purchaseTime is an int, so the caller must pass a value that fits in 32 bits.
	 */
	public void buyDiamond(Context context, String productId, String packageName,String orderId
			, int purchaseTime, String purchaseToken, int requestCode, RequestCallback callback) {
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("productId", productId);
			json.put("packageName", packageName);
			json.put("orderId", orderId);
			json.put("purchaseTime", purchaseTime);
			json.put("purchaseToken", purchaseToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().buyDiamond(json.toString(), requestCode, callback);
	}

	/**
	 * This overload of unlockStar adds purchase details and goes to unlockStarCharge rather than
	 * unlockStar in RequestHelper; Java picks it by the extra arguments.
	 */
	public void unlockStar(Context context, int levelId, String productId, String packageName,String orderId
			, int purchaseTime, String purchaseToken, int requestCode, RequestCallback callback) {
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("levelId", levelId);
			json.put("productId", productId);
			json.put("packageName", packageName);
			json.put("orderId", orderId);
			json.put("purchaseTime", purchaseTime);
			json.put("purchaseToken", purchaseToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().unlockStarCharge(json.toString(), requestCode, callback);
	}

	/**
	 * currentLevel must not be null. Its getStarId becomes levelId and its getId becomes
	 * chlLevelId in the request.
	 */
	public void getRank(Context context, int requestCode, Level currentLevel, RequestCallback callback) {
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("levelId", currentLevel.getStarId());
			json.put("chlLevelId", currentLevel.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().getRank(json.toString(), requestCode, callback);
	}

	public void addDiamond(Context context, int type, int requestCode, RequestCallback callback) {
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().addDiamond(json.toString(), requestCode, callback);
	}

	/**
	 * Only the uid is read, so feedback sends no token, and appId 1401 goes in as a query argument
	 * rather than JSON.
	 */
	public void feedback(Context context, int problem_type, String email, String content, List<File> files, int requestCode, RequestCallback callback) {
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		RequestHelper.getInstance().feedback(1401, uid, problem_type, email, content, files, requestCode, callback);
	}

	public void hint(Context context, int levelId, int chlLevelId, int requestCode,
							  RequestCallback callback) {
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("levelId", levelId);
			json.put("chlLevelId", chlLevelId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().hint(json.toString(), requestCode, callback);
	}

	/**
	 * payType is sent under the key type, and prepayid keeps its lower-case spelling as a JSON
	 * key.
	 */
	public void checkPayResult(Context context, String outTradeNo, String prepayid, int payType,
									   int requestCode, RequestCallback callback) {
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("outTradeNo", outTradeNo);
			json.put("prepayid", prepayid);
			json.put("type", payType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().checkPayResult(json.toString(), requestCode, callback);
	}

	/**
	 * productType is sent under the key type, beside productId and levelId.
	 */
	public void getOrderInfo(Context context, int productType, String productId,
							 int levelId, int requestCode, RequestCallback callback) {
		Bundle userInfo = AppPrefs.getUser(context);
		int uid = userInfo.getInt(AppPrefs.userIdKey);
		String token = userInfo.getString(AppPrefs.userTokenKey);
		JSONObject json = new JSONObject();
		try {
			json.put("appId", 1401);
			json.put("uid", uid);
			json.put("token", token);
			json.put("productId", productId);
			json.put("type", productType);
			json.put("levelId", levelId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestHelper.getInstance().getOrderInfo(json.toString(), requestCode, callback);
	}

}
