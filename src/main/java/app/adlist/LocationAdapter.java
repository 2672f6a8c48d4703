/*
 * Renders each Region as a list row with its upper-cased name and, when it has at least two
 * localities, the second locality's name as a subtitle.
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

import app.search.model.Locality;
import app.search.model.Region;

import com.valneno.android.app.olxchecker.R;

import java.util.List;

public class LocationAdapter extends ArrayAdapter<Region>
{

    public LocationAdapter(Context context, int textViewResourceId, List<Region> objects) {
        super(context, textViewResourceId, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
        // Casts the adapter's context to Activity, so the adapter must be built with an Activity
        // context; a fresh row is inflated on every call and convertView is ignored.
        LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
        View row = inflater.inflate(R.layout.location_list_item, parent, false);

        Region info = getItem(position);

        TextView txtTitle = row.findViewById(android.R.id.title);
        txtTitle.setText(info.getName().toUpperCase());

        // Index 1 is read, so for a region with zero or one locality the subtitle keeps whatever
        // the layout sets.
        if (info.getLocalities().size() >= 2) {
            Locality district = info.getLocalities().get(1);
            TextView txtSubTitle = row.findViewById(R.id.subTitle);
            txtSubTitle.setText(district.getName());
        }

        return row;
    }
}
