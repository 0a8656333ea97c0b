/*
 * Reuses MainActivityTest's helpers, so it relies on their inline background execution and
 * fragment tags; it prints to standard output and asserts nothing.
 */
package com.symetec.kaomoji;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: hosts MainActivity, prints each page's tabs and rows. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void run() {
		MainActivity activity = MainActivityTest.start();
		int pages = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount();
		for (int i = 0; i < pages; i++) {
			ListView list = MainActivityTest.list(activity, i);
			LinearLayout tabs = MainActivityTest.tabs(list);
			for (int t = 0; t < tabs.getChildCount(); t++) {
				// Tab labels print in brackets on one line, then a newline and the page's rows as
				// a list.
				System.out.print("[" + ((TextView) tabs.getChildAt(t)).getText() + "] ");
			}
			System.out.println("\n" + MainActivityTest.rows(list));
		}
	}
}
