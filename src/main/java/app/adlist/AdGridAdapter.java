package app.adlist;

import android.app.Activity;

import app.search.model.Listing;
import app.search.model.SortOrder;

import com.valneno.android.app.olxchecker.R;

import java.util.Comparator;
import java.util.List;

/**
 * A custom adapter that displays a list of ads as a grid.
 */

@SuppressWarnings("WeakerAccess")
public class AdGridAdapter extends BaseAdAdapter
{
	/**
	 * Constructor.
	 *
	 * @param act The current activity that requests the adapter.
	 * @param ads The original ads list.
	 */

	public AdGridAdapter(Activity act, List<Listing> ads)
	{
		super(act, ads);
	}

	/**
	 * Constructor.
	 *
	 * @param act The current activity that requests the adapter.
	 * @param ads The original ads list.
	 * @param cmp A comparator to sort the list.
	 * @param ord The order to sort the list.
	 */
	public AdGridAdapter(Activity act, List<Listing> ads, Comparator<Listing> cmp, SortOrder ord)
	{
		super(act, ads, cmp, ord);
	}

	@Override
	public int getItemLayoutId()
	{
		// The grid uses its own item layout; whether it has a more button decides if the menu
		// opens from a button or a long press.
		return R.layout.ad_grid_content;
	}
}
