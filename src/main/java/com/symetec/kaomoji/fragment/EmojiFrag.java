/*
 * Shows one group of kaomoji as a row of title tabs above a list. newInstance stores the
 * title-to-list map, and onCreate reads the theme and traditional-Chinese preferences.
 * onCreateView inflates one tab per map key in key iteration order, shows the first title's list,
 * and swaps in a fresh adapter whenever a tab is tapped. selectedTitle is shared state: tab clicks
 * set it and the context menu reads it to find the long-pressed emoji. A tap copies the emoji and
 * may close the activity; a long press stores it and offers copy, share and add.
 */
package com.symetec.kaomoji.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.symetec.kaomoji.R;
import com.symetec.kaomoji.adapter.EmojiAdapter;
import com.symetec.kaomoji.util.ClipUtils;
import com.symetec.kaomoji.util.CommonUtil;
import com.symetec.kaomoji.util.PreferenceUtils;
import com.spreada.utils.chinese.ZHConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmojiFrag extends Fragment {

	private int theme;
	private boolean isTradition;
	private EmojiAdapter adapter;

	private List<String> titles;
	private String selectedTitle;

	private Map<String, List<String>> mGroup;

	/**
	 * group maps each tab title to its emoji list. With null group, onCreateView returns the bare
	 * layout with no tabs.
	 */
	public static EmojiFrag newInstance(Map<String, List<String>> group) {
		EmojiFrag fragment = new EmojiFrag();
		fragment.mGroup = group;
		return fragment;
	}

	public EmojiAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		theme = PreferenceUtils.readTheme(getActivity());
		isTradition = PreferenceUtils.readTradition(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.kaomoji_list, null);
		titles = new ArrayList<String>();
		// When this branch is skipped, no adapter is ever created, so getAdapter returns null.
		if (mGroup != null) {
			for (String title : mGroup.keySet()) {
				titles.add(title);
			}

			final ListView lstView = (ListView) v.findViewById(R.id.kaomoji_list);
			LinearLayout lay = (LinearLayout) v.findViewById(R.id.kaomoji_tabs);
			for (String title : titles) {
				View item = inflater.inflate(R.layout.test_item, null);
				// The tag carries the title so the click handler can read back which list to show.
				item.setTag(title);
				TextView txt = (TextView) item.findViewById(R.id.k_item_name);
				txt.setText(title);
				txt.setTextColor(CommonUtil.getColorByTheme(theme));
				lay.addView(item);
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectedTitle = v.getTag().toString();
						// Each tap builds a new adapter; the item-click and context-menu listeners
						// and the divider style stay on lstView across swaps.
						adapter = new EmojiAdapter(getActivity(), mGroup.get(selectedTitle));
						lstView.setAdapter(adapter);
					}
				});
			}

			// The first title is shown by default, so group must hold at least one key.
			selectedTitle = titles.get(0);
			adapter = new EmojiAdapter(getActivity(), mGroup.get(selectedTitle));
			lstView.setAdapter(adapter);
			setStyle(lstView);
			lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String str = parent.getItemAtPosition(position).toString();
					ClipUtils.clip(getActivity(), isTradition ? ZHConverter.convert(str, 0) : str);
					if (PreferenceUtils.readHide(getActivity())) {
						getActivity().finish();
					}
				}
			});
			lstView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v,
						ContextMenu.ContextMenuInfo menuInfo) {
					AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
					int pos = info.position;

					// Looks up through selectedTitle so the position matches whichever tab's list
					// is currently shown.
					String emoji = mGroup.get(selectedTitle).get(pos);

					PreferenceUtils.writeSelect(getActivity(), emoji);

					menu.setHeaderTitle(R.string.menu_title);
					// Item ids 1, 2 and 4 tell the choices apart, the same ids the cloud list
					// uses.
					menu.add(0, 1, 0, R.string.menu_copy);
					menu.add(0, 2, 0, R.string.menu_share);
					menu.add(0, 4, 0, R.string.menu_add);
				}
			});
		}

		return v;
	}

	private void setStyle(ListView lstView) {
		lstView.setDivider(new ColorDrawable(CommonUtil
				.getColorByTheme(theme)));
		lstView.setDividerHeight(1);
	}
}
