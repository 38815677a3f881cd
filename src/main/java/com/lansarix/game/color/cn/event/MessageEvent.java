/*
 * A mutable event that carries a text message on the event bus; its text can be changed before it
 * is posted.
 */
package com.lansarix.game.color.cn.event;

public final class MessageEvent {

	private String message;

	public MessageEvent(final String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(final String message) {
		this.message = message;
	}
}
