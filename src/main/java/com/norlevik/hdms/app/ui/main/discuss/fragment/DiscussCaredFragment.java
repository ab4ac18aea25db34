/*
 * Shows a list of discussions filtered by two drop-down menus, one for sort order and one for post
 * type. newInstance sets the type field to "10", which is also the code chosen by the first entry
 * of the type menu, so a new page matches that entry. Each menu pick writes the inherited orderby
 * or type field and updates the label beside the menu. It then calls firstLoadData, so the reload
 * runs with the new value already in place.
 */
package com.norlevik.hdms.app.ui.main.discuss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.widget.TTMenuView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：DiscussCaredFragment 我关注的，讨论区细分
 */
public class DiscussCaredFragment extends BaseDiscussFragment implements View.OnClickListener {


	private TextView orderbyTextView,typeTextView;

	public static DiscussCaredFragment newInstance(String param) {
		DiscussCaredFragment fragment = new DiscussCaredFragment();
		fragment.param = param;
		fragment.type = "10";
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.discuss_cared_list_layout,null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	protected void initView() {
		// The list and refresh layout are assigned before super.initView() runs, so the base setup
		// finds them set. The two menu anchors and their labels are wired here.
		ptr = (ListView) findViewById(R.id.discuss_cared_listview);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.discuss_cared_refresh_layout);
		findViewById(R.id.discuss_cared_orderby_layout).setOnClickListener(this);
		findViewById(R.id.discuss_cared_type_layout).setOnClickListener(this);
		orderbyTextView = (TextView) findViewById(R.id.discuss_cared_orderby_textview);
		typeTextView = (TextView) findViewById(R.id.discuss_cared_type_textview);
		super.initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.discuss_cared_orderby_layout:{
				List<String> titles = new ArrayList<>();
				titles.add("按时间正序排");
				titles.add("按时间倒序排");
				new TTMenuView(getmActivity()).setTitles(titles).setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						// Position 0 maps to "creation" and position 1 to "creationdesc". The
						// label takes the title at the same position, so the menu order and this
						// mapping must change together.
						if (position == 0) {
							orderby = "creation";
						} else if (position == 1) {
							orderby = "creationdesc";
						}
						orderbyTextView.setText(titles.get(position));
						firstLoadData();
					}
				}).showAsDropDown(orderbyTextView);
			}
			break;
			case R.id.discuss_cared_type_layout:{
				List<String> titles = new ArrayList<>();
				titles.add("全部");
				titles.add("求助");
				titles.add("案例");
				titles.add("分享");
				titles.add("想法");
				new TTMenuView(getmActivity()).setTitles(titles).setOnItemClickListener(new TTMenuView.TTMenuOnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						// Positions 0 to 4 map to the type codes "10", "3", "2", "0" and "1". For
						// example, picking the third entry sets type to "2" and sets the label to
						// titles.get(2).
						if (position == 0) {
							type = "10";
						} else if (position == 1) {
							type = "3";
						} else if (position == 2) {
							type = "2";
						} else if (position == 3) {
							type = "0";
						} else if (position == 4) {
							type = "1";
						}
						typeTextView.setText(titles.get(position));
						firstLoadData();
					}
				}).showAsDropDown(typeTextView);
			}
			break;
		}
	}
}
