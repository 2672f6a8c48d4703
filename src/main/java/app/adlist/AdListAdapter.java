/*
 * Shows ads as list rows: construction and binding are left to BaseAdAdapter, and only the row
 * layout that its view holders inflate is supplied here.
 */
package app.adlist;

import android.app.Activity;

import app.search.model.Listing;
import app.search.model.SortOrder;

import com.valneno.android.app.olxchecker.R;

import java.util.Comparator;
import java.util.List;

/**
 * A custom adapter that displays a list of ads as a list.
 */

@SuppressWarnings("WeakerAccess")
public class AdListAdapter extends BaseAdAdapter
{
	public AdListAdapter(Activity act, List<Listing> ads)
	{
		super(act, ads);
	}

	public AdListAdapter(Activity act, List<Listing> ads, Comparator<Listing> cmp, SortOrder ord)
	{
		super(act, ads, cmp, ord);
	}

	@Override
	public int getItemLayoutId()
	{
		return R.layout.ad_list_content;
	}
}
