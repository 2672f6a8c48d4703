/*
 * Renders each Category as a row whose text1 view shows the category's name.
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

import app.search.model.Category;
import app.search.model.CategoryNode;

import com.valneno.android.app.olxchecker.R;

import java.util.List;

public class MainCategoryAdapter extends ArrayAdapter<Category>
{

    public MainCategoryAdapter(Context context, int textViewResourceId, List<Category> objects) {
        super(context, textViewResourceId, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
        // Requires an Activity context, and inflates a new row on every call without reusing
        // convertView.
        LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
        View row = inflater.inflate(R.layout.category_list_item, parent, false);

        // The Category returned by getItem is used through its CategoryNode type, which is where
        // getName is called.
        CategoryNode info = getItem(position);

        TextView txtTitle = row.findViewById(android.R.id.text1);
        txtTitle.setText(info.getName());

        return row;
    }
}
