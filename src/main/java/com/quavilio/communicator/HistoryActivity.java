/*
 * Shows up to 30 saved translations, newest first. onCreate reads them once from HistoryDb into a
 * list of HistoryBean rows and hands that list to an inner BaseAdapter. The adapter reuses row
 * views through a holder that caches each row's text views. Tapping a row does nothing.
 */
package com.quavilio.communicator;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends Activity {

	private ListView fListView;
	private BaseAdapter fAdapter;

	/**
	 * Filled in onCreate and passed by reference to the adapter, which reads it for every row.
	 */
	List<HistoryBean> rowItems;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.historylist);
		// Created before the database read, so if that read fails the adapter gets an empty list
		// and the screen shows no rows.
		rowItems = new ArrayList<HistoryBean>();

		try {

			HistoryDb hDB = new HistoryDb(this);

			hDB.open();
			// Ordered by id descending with a limit of 30, so only the newest 30 entries are
			// loaded.
			Cursor cu = hDB.getLatestHistory();
			// A new cursor starts before its first row, so this loop visits every row, and none
			// when the table is empty.
			while (cu.moveToNext()) {

				HistoryBean item = new HistoryBean();
				item.setId(cu.getInt(0));
				// Indexes follow the projection of getLatestHistory: id, lang1, lang2, text1,
				// text2. The columns are NOT NULL, so trim() gets a value.
				item.setLanguageFrom(cu.getString(1).trim());
				item.setLanguageTo(cu.getString(2).trim());
				item.setTextFrom(cu.getString(3).trim());
				item.setTextTo(cu.getString(4).trim());
				rowItems.add(item);
			}
			// The cursor is closed before the helper that owns the connection.
			cu.close();
			hDB.close();

		} catch (Exception e) {

		}

		ListView listView = (ListView) findViewById(R.id.listView1);
		CustomBaseAdapter adapter = new CustomBaseAdapter(this, rowItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});

	}

	/**
	 * CustomBaseAdapter for displaying the list of history entries
	 * */
	public class CustomBaseAdapter extends BaseAdapter {
		Context context;
		List<HistoryBean> historyItems;

		public CustomBaseAdapter(Context context, List<HistoryBean> items) {
			this.context = context;
			this.historyItems = items;
		}

		/* private view holder class */
		private class ViewHolder {

			TextView txtlang1;
			TextView txtText1;
			TextView txtlang2;
			TextView txttext2;
			ImageView imageView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The inflater is fetched through the context passed to the constructor.
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder = null;

			// A null convertView means no recycled row exists, so a new one is inflated and its
			// views are cached in a tag; recycled rows reuse that tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.historyitem, null);
				holder = new ViewHolder();
				holder.txtlang1 = (TextView) convertView
						.findViewById(R.id.txtlang1);
				holder.txtText1 = (TextView) convertView
						.findViewById(R.id.txtText1);
				holder.txtlang2 = (TextView) convertView
						.findViewById(R.id.txtlang2);
				holder.txttext2 = (TextView) convertView
						.findViewById(R.id.txttext2);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Every row, new or recycled, is refilled from the list, so recycled views never keep
			// old text.
			HistoryBean rowItem = (HistoryBean) getItem(position);
			holder.txtlang1.setText(rowItem.getLanguageFrom());
			holder.txtlang2.setText(rowItem.getLanguageTo());
			holder.txtText1.setText(rowItem.getTextFrom());
			holder.txttext2.setText(rowItem.getTextTo());
			return convertView;
		}

		@Override
		public int getCount() {
			return historyItems.size();
		}

		@Override
		public Object getItem(int position) {
			return historyItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the list position found by indexOf, not the database id stored in the
			// bean.
			return historyItems.indexOf(getItem(position));
		}
	}

}
