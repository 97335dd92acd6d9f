/*
 * Turns a list of TestyOsrodek items into list rows, each a single line of text built from the
 * item's getNazwa and getOdleglosc values.
 */
package talredor.pl.cd4.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TestyArrayAdapter extends ArrayAdapter<TestyOsrodek> {
	private final Context context;
	/**
	 * This is the same list handed to the superclass, and getView reads items from it by position.
	 */
	private final ArrayList<TestyOsrodek> itemsArrayList;

	public TestyArrayAdapter(Context context,
			ArrayList<TestyOsrodek> itemsArrayList) {

		super(context, R.layout.activity_testy_listview_row, itemsArrayList);

		this.context = context;
		this.itemsArrayList = itemsArrayList;
	}

	/**
	 * Inflates a fresh row on every call without reusing convertView. A distance of 1.5 is shown
	 * as "1.50 km", with the decimal mark taken from the default locale.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 1. Create inflater
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 2. Get rowView from inflater
		View rowView = inflater.inflate(R.layout.activity_testy_listview_row,
				parent, false);

		// 3. Get field from view
		TextView labelView = (TextView) rowView.findViewById(R.id.nazwaTxt);

		// 4. Set the text for textView
		labelView.setText(itemsArrayList.get(position).getNazwa() + " - "
				+ String.format("%.2f km", itemsArrayList.get(position).getOdleglosc()));
		

		// 5. return rowView
		return rowView;

	}
}
