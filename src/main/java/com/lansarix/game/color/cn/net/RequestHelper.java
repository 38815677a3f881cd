/*
 * Turns JSON strings into calls on the Retrofit client and runs them asynchronously. Each request
 * method wraps its string in a JSON RequestBody and gets the matching Observable from RequestApi.
 * It then hands that Observable, with a new ProgressSubscriber built from the caller's callback
 * and requestCode, to getRxAndroidConfig, which subscribes on an I/O thread and delivers on the
 * Android main thread. One process-wide instance holds the client, so all requests share one base
 * URL. Methods return as soon as the request is subscribed, and results arrive later through the
 * subscriber.
 */
package com.lansarix.game.color.cn.net;

import com.lansarix.game.color.cn.net.bean.BaseResponse;
import com.lansarix.game.color.cn.net.bean.Diamond;
import com.lansarix.game.color.cn.net.bean.LoginInfo;
import com.lansarix.game.color.cn.net.bean.OrderInfoBean;
import com.lansarix.game.color.cn.net.bean.UserInfo;
import com.lansarix.game.color.cn.net.bean.UserRank;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OperatorUnsubscribeOn;
import rx.schedulers.Schedulers;

public class RequestHelper {
	
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static RequestHelper instance;
	/**
	 * Retrofit-generated implementation of RequestApi; it is set once in the constructor and only
	 * read afterwards.
	 */
	private RequestApi requestApi;
	
	private RequestHelper() {
		// Every relative path in RequestApi, such as block/login.do, is resolved against this base
		// URL, so the URL must keep its trailing slash.
		requestApi = RetrofitUtil.getInstance().getRetrofit("https://interface.appserver.example/funnyTuBeWeb/").create(RequestApi.class);
	}
	
	/**
	 * The whole method is synchronized on the class, so concurrent first calls cannot race, and
	 * every caller gets the instance held in the static field.
	 */
	public synchronized static RequestHelper getInstance() {
		if(instance == null) {
			instance = new RequestHelper();
			synchronized(RequestHelper.class) {
				if(instance == null) {
					instance = new RequestHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * The lock is held only while the body is built and the Observable subscribed. Subscription
	 * moves the network work to an I/O thread, so the lock is released before the request
	 * completes and does not serialize requests.
	 */
	public synchronized void getVisitor(String jsonStr, final int requestCode, final RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<LoginInfo> observable = requestApi.getVisitor(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<LoginInfo>(callback, requestCode));
	}

	public synchronized void getUserInfo(String jsonStr, final int requestCode, final RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<UserInfo> observable = requestApi.getUserInfo(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<UserInfo>(callback, requestCode));
	}

	public synchronized void signIn(String jsonStr, final int requestCode, final RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<Diamond> observable = requestApi.signIn(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<Diamond>(callback, requestCode));
	}

	public void levelDone(String jsonStr, final int requestCode, final RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<UserInfo> observable = requestApi.levelDone(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<UserInfo>(callback, requestCode));
	}

	public void unlockStar(String jsonStr, final int requestCode, final RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<UserInfo> observable = requestApi.unlockStar(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<UserInfo>(callback, requestCode));
	}

	public void unlockLevel(String jsonStr, final int requestCode, final RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<UserInfo> observable = requestApi.unlockLevel(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<UserInfo>(callback, requestCode));
	}


	public void bindUser(String jsonStr, final int requestCode, final RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<LoginInfo> observable = requestApi.bindUser(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<LoginInfo>(callback, requestCode));
	}


	//生成requestBody
	private RequestBody getRequestBody(String jsonStr) {
		// The charset in the media type makes OkHttp encode jsonStr as UTF-8 bytes, so non-ASCII
		// text such as a user name is sent as UTF-8.
		MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
		RequestBody requestBody =  RequestBody.create(mediaType, jsonStr);
		return requestBody;
	}

	/**
	 * Generic, so any Observable and Subscriber of the same type run with the threading that every
	 * request in this class uses.
	 */
	public <T> void getRxAndroidConfig(Observable<T> observable, Subscriber<T> subscriber) {

		// subscribeOn runs the HTTP call on the I/O pool, and the lifted operator moves
		// unsubscription there as well, so teardown of the call does not run on the thread that
		// cancels it. observeOn then delivers onNext, onError and onCompleted on the main thread,
		// where the callback can touch views.
		observable.subscribeOn( Schedulers.io() )
				.lift( new OperatorUnsubscribeOn<T>( Schedulers.io() ) )
				.observeOn( AndroidSchedulers.mainThread() )
				.subscribe( subscriber );
	}

	public void buyDiamond(String jsonStr, int requestCode, RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<Diamond> observable = requestApi.buyDiamond(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<Diamond>(callback, requestCode));
	}

	public void unlockStarCharge(String jsonStr, int requestCode, RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<UserInfo> observable = requestApi.unlockStarCharge(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<UserInfo>(callback, requestCode));
	}

	public void getRank(String jsonStr, int requestCode, RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<UserRank> observable = requestApi.getRank(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<UserRank>(callback, requestCode));
	}

	public void addDiamond(String jsonStr, int requestCode, RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<Diamond> observable = requestApi.addDiamond(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<Diamond>(callback, requestCode));
	}

	/**
	 * files must not be null, since its size is read. An empty list sends only the email and
	 * content parts.
	 */
	public void feedback(int appId, int uid, int problem_type, String email, String content, List<File> files, int requestCode, RequestCallback callback) {
		Map<String, RequestBody> paramsMap = new HashMap<>();
		if(files.size() > 0){
			for (int i = 0; i < files.size(); i++) {
				// For i = 0 the key is pic1\"; filename=\"image.jpg, which Retrofit wraps as
				// form-data; name=\"pic1\"; filename=\"image.jpg\". The server therefore sees a
				// part named pic1 with file name image.jpg. Every file gets that same file name
				// and a number counting up from 1.
				File file = files.get(i);
				// 创建RequestBody，用于封装构建RequestBody
				RequestBody requestImg =  RequestBody.create((MediaType.parse("multipart/form-data")), file);
				// key 中带上文件名，写入该部分的 Content-Disposition 头
				paramsMap.put("pic"+(i+1)+"\"; filename=\"image.jpg", requestImg);
			}
		}

		// Because paramsMap is a HashMap, the file parts go out in no guaranteed order; their
		// pic1, pic2 names tell them apart, not their position.
		Observable<BaseResponse> observable = requestApi.feedback(appId, uid, problem_type, email, content, paramsMap);
		getRxAndroidConfig(observable, new ProgressSubscriber<BaseResponse>(callback, requestCode));
	}

	public void hint(String jsonStr, int requestCode, RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<Diamond> observable = requestApi.hint(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<Diamond>(callback, requestCode));
	}

	public synchronized void checkPayResult(String jsonStr, final int requestCode, final RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<UserInfo> observable = requestApi.checkPayResult(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<UserInfo>(callback, requestCode));
	}

	public synchronized void getOrderInfo(String jsonStr, final int requestCode, final RequestCallback callback) {
		RequestBody requestBody = getRequestBody(jsonStr);
		Observable<OrderInfoBean> observable = requestApi.getOrderInfo(requestBody);
		getRxAndroidConfig(observable, new ProgressSubscriber<OrderInfoBean>(callback, requestCode));
	}
}
