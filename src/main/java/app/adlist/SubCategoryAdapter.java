/*
 * Adapts a list of subcategories for list views, showing each one's name in a row inflated from
 * category_list_item.
 */
package app.adlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.search.model.CategoryNode;
import app.search.model.Subcategory;

import com.valneno.android.app.olxchecker.R;

import java.util.List;

public class SubCategoryAdapter extends ArrayAdapter<Subcategory> {

	public SubCategoryAdapter(Context context, int resource, List<Subcategory> subcategories) {
		super(context, resource, subcategories);
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		// The context must be an Activity, because the inflater comes from it. Each call inflates
		// a new row rather than reusing convertView.
		Activity activity = (Activity)getContext();
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.category_list_item, parent, false);

		// The Subcategory is read through its CategoryNode type to get the name.
		CategoryNode item = getItem(position);
		TextView name = view.findViewById(android.R.id.text1);
		name.setText(item.getName());

		return view;
	}
}
