package com.avos.avoscloud;

import java.util.List;

/**
 * Stand-in for the LeanCloud SDK's FindCallback (see AVQuery).
 */
public abstract class FindCallback<T extends AVObject> {
	public abstract void done(List<T> list, AVException e);
}
