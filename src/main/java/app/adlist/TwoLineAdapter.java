/*
 * Renders search results as two-line rows using the platform's simple_list_item_2 layout. The
 * search name goes on the top line in black, and the time and result count go below it in gray,
 * both on a white background.
 */
package app.adlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.search.model.SearchResultInfo;

import java.util.List;

public class TwoLineAdapter extends ArrayAdapter<SearchResultInfo> {

	public TwoLineAdapter(Context context, int resource, List<SearchResultInfo> results) {
		super(context, resource, results);
	}

	@Override
	@NonNull
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		// The constructor's context must be an Activity or this cast fails; each call inflates a
		// fresh row and ignores convertView.
		Activity activity = (Activity) getContext();
		LayoutInflater li = activity.getLayoutInflater();
		View view = li.inflate(android.R.layout.simple_list_item_2, parent, false);

		SearchResultInfo result = getItem(position);

		// row line 1
		TextView name = view.findViewById(android.R.id.text1);
		// The colors are set explicitly so the rows look the same whatever the theme.
		name.setBackgroundColor(Color.WHITE);
		name.setTextColor(Color.BLACK);
		name.setText(result.getSearchName());

		// row line 2
		TextView code = view.findViewById(android.R.id.text2);
		code.setBackgroundColor(Color.WHITE);
		code.setTextColor(Color.GRAY);
		// The second line joins time and result count, for example "2024-05-01 10:00" and 7 give
		// "2024-05-01 10:00 | 7".
		code.setText(result.getTime() + " | " + result.getNumberOfResults());

		return view;
	}
}
