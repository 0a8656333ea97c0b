package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK's AVException (see AVQuery).
 */
public class AVException extends Exception {
	public AVException(Throwable cause) {
		super(cause);
	}
}
