/*
 * One saved kaomoji with its creation time in epoch milliseconds; the empty constructor lets
 * reflective loading build instances.
 */
package com.symetec.kaomoji.bean;

public class EmojiBean {
	private int id;
	private String content;
	private long createAt;

	public EmojiBean() {
	}

	public EmojiBean(String content) {
		this.content = content;
		this.createAt = System.currentTimeMillis();
	}

	public String getContent() {
		return content;
	}
}
