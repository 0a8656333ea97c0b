/*
 * Broadcast receiver whose onReceive returns at once without reading the context or intent.
 */
package com.symetec.kaomoji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
