/*
 * Adapts an RxJava subscription to RequestCallback, so screens get network answers without Rx
 * types. The request code lets one callback tell several requests apart.
 */
package com.lansarix.game.color.cn.net;

import rx.Subscriber;

/**
 * Hands a request's result to its callback with the request code: onNext to onCompleted, an error to onError.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

	private RequestCallback callback;
	private int requestCode;

	public ProgressSubscriber(RequestCallback callback, int requestCode) {
		this.callback = callback;
		this.requestCode = requestCode;
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
		// With a null callback, results and errors are dropped, though the stack trace is still
		// printed.
		if (callback != null) {
			callback.onError(requestCode);
		}
	}

	@Override
	public void onNext(T result) {
		if (callback != null) {
			callback.onCompleted(result, requestCode);
		}
	}
}
