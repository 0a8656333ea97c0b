/*
 * Shows the user's saved kaomoji, stored as EmojiBean rows in the app database. onCreateView takes
 * the EmojiApp, reads preferences, fills favs through initLikeEmoji, and only then builds the
 * adapter over favs. refreshData repeats the load and notifies the adapter, so it needs
 * onCreateView to have run first. When the database yields nothing, fillFav seeds favs with
 * defaults from the app's common map and saves them on a background task. A tap copies the emoji,
 * converted to traditional characters when that preference is set, and may finish the activity. A
 * long press stores the selection and offers copy, share and delete.
 */
package com.symetec.kaomoji.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.symetec.kaomoji.EmojiApp;
import com.symetec.kaomoji.R;
import com.symetec.kaomoji.adapter.EmojiAdapter;
import com.symetec.kaomoji.bean.EmojiBean;
import com.symetec.kaomoji.util.ClipUtils;
import com.symetec.kaomoji.util.CommonUtil;
import com.symetec.kaomoji.util.PreferenceUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.spreada.utils.chinese.ZHConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EmojiFavFrag extends Fragment {
	private EmojiApp app;
	private int theme;
	private boolean isTradition;
	private EmojiAdapter adapter;

	private List<String> favs;

	public static EmojiFavFrag newInstance() {
		return new EmojiFavFrag();
	}

	public EmojiAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Rebuilds favs in place from every EmojiBean row, ordered by createAt with true passed as the
	 * ordering flag. A DbException is printed and leaves favs empty, which then triggers the
	 * default seeding.
	 */
	private void initLikeEmoji() {
		favs.clear();

		try {
			List<EmojiBean> beans = app
					.getDB()
					.findAll(
							Selector.from(EmojiBean.class).orderBy("createAt",
									true));
			if (beans != null && beans.size() > 0) {
				for (EmojiBean emojiBean : beans) {
					favs.add(emojiBean.getContent());
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		fillFav();
	}

	/**
	 * 收藏为空时，取每个分类的第一条表情作为默认收藏并存入数据库
	 */
	private void fillFav() {
		// Categories with an empty list add nothing. Example: two groups with three non-empty
		// categories each give six defaults, in map iteration order.
		if (favs == null || favs.size() == 0) {
			for (String group : app.getCommonEmoji().keySet()) {
				Map<String, List<String>> dataMap = app.getCommonEmoji().get(
						group);
				for (String category : dataMap.keySet()) {
					List<String> data = dataMap.get(category);
					if (data.size() > 0) {
						favs.add(data.get(0));
					}
				}
			}

			// favs is copied to an array before execute, so a later clear or refill of favs does
			// not change which rows this task writes.
			new AsyncTask<String, Void, Void>() {

				@Override
				protected Void doInBackground(String... emojis) {
					for (String emoji : emojis) {
						try {
							// Each failed save is printed and skipped, so the remaining defaults
							// are still written.
							app.getDB().save(new EmojiBean(emoji));
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					return null;
				}
			}.execute(favs.toArray(new String[0]));
		}
	}

	/**
	 * Needs app, favs and adapter from onCreateView; the reload replaces the contents of the same
	 * list the adapter already holds.
	 */
	public void refreshData() {
		initLikeEmoji();
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		app = (EmojiApp) getActivity().getApplication();
		theme = PreferenceUtils.readTheme(getActivity());
		isTradition = PreferenceUtils.readTradition(getActivity());

		favs = new ArrayList<String>();
		initLikeEmoji();

		View v = inflater.inflate(R.layout.kaomoji_list, null);
		ListView lstView = (ListView) v.findViewById(R.id.kaomoji_list);
		// Wraps favs itself, which initLikeEmoji and fillFav refill in place.
		adapter = new EmojiAdapter(getActivity(), favs);
		lstView.setAdapter(adapter);
		setStyle(lstView);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String str = parent.getItemAtPosition(position).toString();
				ClipUtils.clip(getActivity(),
						isTradition ? ZHConverter.convert(str, 0) : str);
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

				// pos indexes favs directly, matching the adapter built over the same list.
				String emoji = favs.get(pos);

				PreferenceUtils.writeSelect(getActivity(), emoji);

				menu.setHeaderTitle(R.string.menu_title);
				menu.add(0, 1, 0, R.string.menu_copy);
				menu.add(0, 2, 0, R.string.menu_share);
				menu.add(0, 3, 0, R.string.menu_del);
			}
		});

		return v;
	}

	private void setStyle(ListView lstView) {
		lstView.setDivider(new ColorDrawable(CommonUtil
				.getColorByTheme(theme)));
		lstView.setDividerHeight(1);
	}
}
