/*
 * Drives MainActivity under Robolectric through its pages, taps, context menu, settings and a push
 * broadcast. start() runs background tasks inline and then drains the main looper, so each test
 * sees loaded lists. The helpers find page fragments by the pager adapter's tag and read rows
 * straight from the list adapter. The expected strings come from the bundled emoji data and the
 * local cloud rows.
 */
package com.symetec.kaomoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.symetec.kaomoji.bean.EmojiBean;
import com.symetec.kaomoji.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Expected favourites after every stored one is deleted; its five entries match the five rows
	 * saved on first start.
	 */
	static final List<String> DEFAULTS = Arrays.asList("(＾▽＾)", "(╥﹏╥)", "(╬￣皿￣)", "(・ω・)ノ欢迎", "(－_－) zzZ");

	/** Runs background tasks at once. */
	static MainActivity start() {
		// doInBackground now runs on the calling thread, but onPostExecute is still posted to the
		// main looper, so idle() must follow before results are visible.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The tag is the one FragmentPagerAdapter gives its fragments; every page can be found because
	 * MainActivity keeps them all alive.
	 */
	static ListView list(MainActivity activity, int page) {
		return (ListView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView()
				.findViewById(R.id.kaomoji_list);
	}

	static LinearLayout tabs(ListView list) {
		// The tab strip is looked up in the list's parent view.
		return (LinearLayout) ((View) list.getParent()).findViewById(R.id.kaomoji_tabs);
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(list.getItemAtPosition(i).toString());
		}
		return rows;
	}

	/** Long-presses a row and picks entry 0 copy, 1 share or 2 add or delete. */
	private static void menu(ListView list, int position, int item) {
		// The latest AlertDialog is taken to be the context menu, so the item is chosen by its
		// position there; the row is a child index and must be laid out.
		list.showContextMenuForChild(list.getChildAt(position));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	private static String clip() {
		return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
				.getPrimaryClip().getItemAt(0).getText().toString();
	}

	private static EmojiApp app() {
		return (EmojiApp) RuntimeEnvironment.getApplication();
	}

	@Test
	public void startLoadsKaomojiInFileOrder() {
		// Runs without an activity because the application already holds the data; the key order
		// must match the asset's group order.
		assertEquals("[心情, 动作]", app().getCommonEmoji().keySet().toString());
	}

	@Test
	public void mainScreenHasGroupPagesThenFavouritesThenCloud() {
		MainActivity a = start();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// Two group pages, then favourites, then cloud.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("(＾▽＾)", list(a, 0).getItemAtPosition(0));
		assertEquals("(・ω・)ノ欢迎", list(a, 1).getItemAtPosition(0));
		assertEquals(3, list(a, 3).getCount());
		// Setting the same adapter a second time must still leave the first page with three tabs.
		pager.setAdapter(pager.getAdapter());
		assertEquals(3, tabs(list(a, 0)).getChildCount());
	}

	@Test
	public void tabClickShowsItsCategory() {
		ListView list = list(start(), 0);
		// Tab 1 swaps the list to the second category, read back through rows().
		tabs(list).getChildAt(1).performClick();
		assertEquals("[(╥﹏╥), (´；ω；`), (T_T)]", rows(list).toString());
	}

	@Test
	public void tapCopiesAndHides() {
		// Written before start so the tap on row 2 of page 1 copies and then finishes the
		// activity.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("hide", true).commit();
		MainActivity a = start();
		shadowOf(list(a, 1)).performItemClick(2);
		assertEquals("(*´▽`)ノ你好", clip());
		assertTrue(a.isFinishing());
	}

	@Test
	public void menuCopiesAndShares() {
		MainActivity a = start();
		menu(list(a, 0), 1, 0);
		assertEquals("(≧▽≦)", clip());
		menu(list(a, 0), 1, 1);
		// The started intent is the chooser, and the ACTION_SEND it wraps is read from
		// EXTRA_INTENT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("(≧▽≦)", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuAddsAndDeletesFavourites() {
		MainActivity a = start();
		ListView favs = list(a, 2);
		// Advances the main looper clock by one second so delayed posted tasks run before the menu
		// is used.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Entry 2 on a cloud row adds it; the new favourite is expected at the top of the
		// favourites list.
		menu(list(a, 3), 1, 2);
		assertEquals("(ง •_•)ง加油", favs.getItemAtPosition(0));
		// Entry 2 on the favourites page deletes, bringing the count back to five.
		menu(favs, 0, 2);
		assertEquals(DEFAULTS.size(), favs.getCount());
	}

	@Test
	public void favouritesAreSavedAndRefilledWhenAllAreDeleted() throws Exception {
		ListView favs = list(start(), 2);
		assertEquals(5, app().getDB().findAll(Selector.from(EmojiBean.class)).size());
		// Deleting the top row five times empties the store; the page must then show the defaults
		// in this exact order.
		for (int i = 0; i < DEFAULTS.size(); i++) {
			menu(favs, 0, 2);
		}
		assertEquals(DEFAULTS, rows(favs));
	}

	@Test
	public void cloudShowsPublishedNewestFirst() {
		assertEquals("[这里是精选的大家自定义的颜文字哦！, (ง •_•)ง加油, (｡･ω･｡)发现了]", rows(list(start(), 3)).toString());
	}

	@Test
	public void cloudErrorLeavesListAsItWas() {
		// Points the cloud query at an absent directory so it fails; the finally restores the
		// default for other tests.
		System.setProperty("avoscloud.data", "no-such-dir");
		try {
			assertEquals(0, list(start(), 3).getCount());
		} finally {
			System.clearProperty("avoscloud.data");
		}
	}

	@Test
	public void settingsFromMenuChangeCopyAndTheme() {
		MainActivity a = start();
		shadowOf(a).clickMenuItem(0);
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Settings row 0 opens the theme dialog, whose entry 1 is chosen; row 1 turns Traditional
		// copying on.
		shadowOf(s.getListView()).performItemClick(0);
		AlertDialog themes = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(themes).clickOnItem(1);
		// Its own dismiss is posted to a view that Robolectric never attaches.
		themes.dismiss();
		idle();
		shadowOf(s.getListView()).performItemClick(1);
		// A fresh activity picks up both settings: the copied text comes out in Traditional
		// characters, and the divider and first tab use theme 1's colour.
		a = start();
		shadowOf(list(a, 1)).performItemClick(0);
		assertEquals("(・ω・)ノ歡迎", clip());
		ListView list = list(a, 0);
		int color = CommonUtil.getColorByTheme(1);
		assertEquals(color, ((ColorDrawable) list.getDivider()).getColor());
		assertEquals(color, ((TextView) tabs(list).getChildAt(0)).getCurrentTextColor());
	}

	@Test
	public void pushBroadcastReachesReceiverAndChangesNothing() {
		Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.symetec.kaomoji");
		assertTrue(shadowOf(app()).getReceiversForIntent(push).get(0) instanceof MyReceiver);
		app().sendBroadcast(push);
		idle();
		// The receiver must leave the default preferences untouched.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getAll().isEmpty());
	}
}
