/*
 * Builds a pager with one list page per emoji group from the application, then a favourites page,
 * then a cloud page, and handles the context menu those pages raise. Every menu action works on
 * the emoji last stored under the select preference. Adding or deleting a favourite writes the
 * database and then refreshes the favourites page held in favFrag.
 */
package com.symetec.kaomoji;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.spreada.utils.chinese.ZHConverter;
import com.symetec.kaomoji.bean.EmojiBean;
import com.symetec.kaomoji.fragment.EmojiCloudFrag;
import com.symetec.kaomoji.fragment.EmojiFavFrag;
import com.symetec.kaomoji.fragment.EmojiFrag;
import com.symetec.kaomoji.util.ClipUtils;
import com.symetec.kaomoji.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity {
	private EmojiFavFrag favFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Pages keep their data in fields only, so they are built anew rather than restored.
		super.onCreate(null);
		setContentView(R.layout.activity_main);

		final List<Fragment> pages = new ArrayList<Fragment>();
		// Page order follows the iteration order of the map the application returns; each value
		// maps one group's categories to their emoji lists.
		for (Map<String, List<String>> group : ((EmojiApp) getApplication()).getCommonEmoji().values()) {
			pages.add(EmojiFrag.newInstance(group));
		}
		// Kept in a field because the context-menu handler must refresh this page after every
		// database change.
		favFrag = EmojiFavFrag.newInstance();
		pages.add(favFrag);
		pages.add(EmojiCloudFrag.newInstance());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// Every page stays alive, since refreshData needs the favourites view.
		pager.setOffscreenPageLimit(pages.size());
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The adapter calls getItem only when the fragment manager holds no fragment for
				// that position, so each prebuilt instance is handed out once.
				return pages.get(position);
			}

			@Override
			public int getCount() {
				return pages.size();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item gets no id; onOptionsItemSelected opens settings whatever item is chosen.
		menu.add(R.string.settings);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String emoji = PreferenceUtils.readSelect(this);
		EmojiApp app = (EmojiApp) getApplication();
		try {
			// Ids 1 to 4 are copy, share, delete favourite and add favourite; any other id reaches
			// the superclass.
			switch (item.getItemId()) {
			case 1:
				// Type 0 converts to Traditional characters; the share case below sends the stored
				// text unconverted.
				ClipUtils.clip(this, PreferenceUtils.readTradition(this) ? ZHConverter.convert(emoji, 0) : emoji);
				if (PreferenceUtils.readHide(this)) {
					finish();
				}
				return true;
			case 2:
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				send.putExtra(Intent.EXTRA_TEXT, emoji);
				startActivity(Intent.createChooser(send, getString(R.string.menu_share)));
				return true;
			case 3:
				// Removes every row whose content equals the emoji, so duplicates go together.
				app.getDB().delete(EmojiBean.class, WhereBuilder.b("content", "=", emoji));
				favFrag.refreshData();
				return true;
			case 4:
				// Nothing checks for an existing row here, so adding the same emoji twice stores
				// two rows.
				app.getDB().save(new EmojiBean(emoji));
				favFrag.refreshData();
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return super.onContextItemSelected(item);
	}
}
