/*
 * Receives a request's parsed result or its failure, tagged with the caller's requestCode.
 */
package com.lansarix.game.color.cn.net;

public interface RequestCallback<T> {
	
	public void onCompleted(T info, int requestCode);
	public void onError(int requestCode);
	
}
