/*
 * An immutable event that carries a text message for event bus subscribers.
 */
package com.lansarix.game.color.cn.event;

public final class NoticeEvent {

	private String message;

	public NoticeEvent(final String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}
}
