/*
 * Supplies ListView rows from a list of town name strings, one row per string. Each row is
 * inflated from the given layout, shows its string in a bold asset font, and gets a background
 * that marks the parent list's checked position.
 */
package eu.alritra.baktiv.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import eu.alritra.baktiv.R;

import java.util.List;

/**
 * Adapter for getting town list items
 * 
 */

public class TownsListAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> items;
	private final int textViewResourceId;
	private final Typeface itemFont;

	public TownsListAdapter(Context context, int textViewResourceId, List<String> items) {
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		// The font is loaded once here and shared by every row, not loaded again per getView call.
		this.itemFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_bold));
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(this.textViewResourceId, null);
			
			TextView town = (TextView) view.findViewById(R.id.towns_list_item_text);
			// The typeface is set only on fresh inflation, since a recycled view already carries
			// it.
			town.setTypeface(this.itemFont);
		}

		TextView town = (TextView) view.findViewById(R.id.towns_list_item_text);
		town.setText(this.items.get(position));
		
		// The parent must be a ListView, or this cast throws ClassCastException.
		ListView listView = (ListView)parent;
		boolean isItemSelected = listView.getCheckedItemPosition() == position;
		
		// Both branches set the background, because a recycled view may still show another row's
		// selected background.
		if (isItemSelected) {
			view.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.town_list_background_selected));
		} else {
			view.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.town_list_background));
		}

		return view;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
