/*
 * Shows a list of published user-made kaomoji fetched from the AVOS cloud table emoji_custom.
 * onCreate reads the theme and traditional-Chinese preferences and creates the clouds list.
 * onCreateView builds the adapter over that same list and then starts getData, whose background
 * callback refills clouds in place and notifies the adapter. Tapping a row copies it, converted to
 * traditional characters when that preference is set, and closes the activity when the hide
 * preference is on. A long press records the selection and offers copy, share and add items.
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
import android.widget.ListView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.symetec.kaomoji.R;
import com.symetec.kaomoji.adapter.EmojiAdapter;
import com.symetec.kaomoji.util.ClipUtils;
import com.symetec.kaomoji.util.CommonUtil;
import com.symetec.kaomoji.util.PreferenceUtils;
import com.spreada.utils.chinese.ZHConverter;

import java.util.ArrayList;
import java.util.List;

public class EmojiCloudFrag extends Fragment {

	private boolean isTradition;
	private int theme;
	private EmojiAdapter adapter;

	private List<String> clouds;

	public static EmojiCloudFrag newInstance() {
		return new EmojiCloudFrag();
	}

	public EmojiAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Asks for up to 101 published rows, newest first. On success it clears clouds, puts a fixed
	 * intro line at index 0, and appends each row's content, so the list holds at most 102
	 * strings. On error the old list and adapter are left as they were.
	 */
	private void getData() {
		AVQuery<AVObject> query = new AVQuery<AVObject>("emoji_custom");
		query.whereEqualTo("isPublish", true);
		query.setLimit(101);
		query.orderByDescending("createdAt");
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> avObjects, AVException e) {
				if (e == null) {// 访问成功
					clouds.clear();
					clouds.add("这里是精选的大家自定义的颜文字哦！");
					if ((avObjects != null) && (avObjects.size() > 0)) {
						for (AVObject avObject : avObjects) {
							clouds.add(avObject.getString("content"));
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		theme = PreferenceUtils.readTheme(getActivity());
		isTradition = PreferenceUtils.readTradition(getActivity());

		clouds = new ArrayList<String>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.kaomoji_list, null);

		ListView lstView = (ListView) v.findViewById(R.id.kaomoji_list);
		// The adapter wraps clouds itself, and getData is called only after this assignment, so
		// the callback's notifyDataSetChanged always finds an adapter.
		adapter = new EmojiAdapter(getActivity(), clouds);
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

				// pos indexes clouds directly, so index 0 is the intro line, and a long press
				// there stores it as the selection like any emoji.
				String emoji = clouds.get(pos);

				PreferenceUtils.writeSelect(getActivity(), emoji);

				menu.setHeaderTitle(R.string.menu_title);
				// Item ids 1, 2 and 4 tell the choices apart; this list offers add where the
				// favourites list offers delete with id 3.
				menu.add(0, 1, 0, R.string.menu_copy);
				menu.add(0, 2, 0, R.string.menu_share);
				menu.add(0, 4, 0, R.string.menu_add);
			}
		});

		getData();
		return v;
	}

	private void setStyle(ListView lstView) {
		lstView.setDivider(new ColorDrawable(CommonUtil
				.getColorByTheme(theme)));
		lstView.setDividerHeight(1);
	}
}
