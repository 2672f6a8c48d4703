/*
 * Fills a layout in the window with a gallery of eBay items matching the query of the search
 * criteria whose id is stored under "lastJob". onDraw starts loadSuggestions once per window
 * showing, guarded by suggestionsRequested, which onWindowVisibilityChanged clears.
 * loadSuggestions clears the suggestionsLayout view and runs the query through SearchApiExecutor.
 * Its listener hands the response to renderResponse, which takes the first result set, and
 * renderGallery then builds one item view per result item. Subclasses supply the gallery and item
 * layout ids.
 */
package app.adlist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.search.model.SearchParams;
import app.storage.ads.AdRepository;

import com.squareup.picasso.Picasso;

import com.valneno.android.app.olxchecker.R;
import com.valneno.android.app.olxchecker.ebay.CurrentPrice;
import com.valneno.android.app.olxchecker.ebay.FindItemsByKeywordsResponse;
import com.valneno.android.app.olxchecker.ebay.FindItemsByKeywordsResponse_;
import com.valneno.android.app.olxchecker.ebay.Item;
import com.valneno.android.app.olxchecker.ebay.SearchApiExecutor;
import com.valneno.android.app.olxchecker.ebay.SearchResult;
import com.valneno.android.app.olxchecker.ebay.Sellingstatus;

import java.util.List;

/**
 * Shows eBay item suggestions for the search criteria of the last job.
 */
public abstract class SuggestionView extends View
{

	public AdRepository store;
	/**
	 * Set once suggestions are requested, so that redraws do not request them again; cleared when
	 * the window is shown again.
	 */
	public boolean suggestionsRequested = false;

	public SuggestionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		store = AdRepository.getInstance(context);
	}

	/**
	 * Static bridge used by the executor's anonymous listener to reach renderResponse on this
	 * view.
	 */
	public static void showResults(SuggestionView suggestionView, RelativeLayout suggestionsLayout, FindItemsByKeywordsResponse response)
	{
		suggestionView.renderResponse(suggestionsLayout, response);
	}

	private LayoutInflater getLayoutInflater()
	{
		return LayoutInflater.from(getContext());
	}

	public final String getFirstLocation(Item item)
	{
		List<String> location = item.getLocation();
		// Returns null for a missing or empty list, and setText(null) then leaves the field empty.
		if (location == null || location.isEmpty())
		{
			return null;
		}
		return location.get(0);
	}

	public final String getPriceText(Item item)
	{
		if (item == null || item.getSellingStatus().isEmpty())
		{
			return null;
		}

		Sellingstatus selling = item.getSellingStatus().get(0);
		if (selling == null || selling.getCurrentPrice().isEmpty())
			return null;

		CurrentPrice price = selling.getCurrentPrice().get(0);
		// The currency id is placed directly before the value, so USD and 12.5 give "USD12.5" with
		// no space.
		return price.getCurrencyId() + price.getValue();
	}

	public final String getFirstTitle(Item item)
	{
		List<String> title = item.getTitle();
		if (title == null || title.isEmpty())
			return null;
		return title.get(0);
	}

	public final void renderResponse(RelativeLayout suggestionsLayout, FindItemsByKeywordsResponse response)
	{
		// A missing level at any point ends rendering with nothing added, leaving the layout as
		// loadSuggestions cleared it.
		if (response == null || response.getFindItemsByKeywordsResponse() == null ||
				response.getFindItemsByKeywordsResponse().isEmpty() ||
				response.getFindItemsByKeywordsResponse().get(0) == null)
		{
			return;
		}

		FindItemsByKeywordsResponse_ items = response.getFindItemsByKeywordsResponse().get(0);

		List<SearchResult> results = items.getSearchResult();

		if (results == null || results.isEmpty())
			return;

		// Only the first search result is shown.
		renderGallery(suggestionsLayout, results.get(0));
	}

	public final void renderGallery(RelativeLayout suggestionsLayout, SearchResult result)
	{
		// Inflated detached so it gets the parent's layout params but is added only after all
		// items are in it.
		LinearLayout gallery = (LinearLayout) getLayoutInflater().inflate(getGalleryLayoutId(), suggestionsLayout, false);

		LinearLayout container = gallery.findViewById(R.id.id_gallery);

		List<Item> items = result.getItem();

		if (items != null && !items.isEmpty())
		{
			for (int i = 0; i < items.size(); i++)
			{
				final Item item = items.get(i);

				View view = getLayoutInflater().inflate(getItemLayoutId(), container, false);

				ImageView imageView = view.findViewById(R.id.image);
				TextView location = view.findViewById(R.id.location);
				TextView price = view.findViewById(R.id.price);
				TextView title = view.findViewById(R.id.title);

				loadThumbnail(imageView, item);
				location.setText(getFirstLocation(item));
				price.setText(getPriceText(item));
				title.setText(getFirstTitle(item));

				container.addView(view);
			}
		}

		// Added even when there are no items, giving an empty gallery.
		suggestionsLayout.addView(gallery);
	}

	public final void loadThumbnail(ImageView imageView, final Item item)
	{
		List<String> url = item.getGalleryURL();
		// Without a gallery URL the image keeps whatever the layout gives it and gets no click
		// listener.
		if (url != null && !url.isEmpty())
		{
			Picasso.get()
					.load(item.getGalleryURL().get(0))
					.placeholder(R.drawable.cchecker_noimage256x256)
					.into(imageView, new ImageCallback());
			imageView.setBackgroundColor(Color.WHITE);
			imageView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String site = item.getViewItemURL().get(0);

					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(site));

					getContext().startActivity(intent);
				}
			});
		}
	}

	public abstract int getGalleryLayoutId();

	public abstract int getItemLayoutId();

	public final void loadSuggestions(View root)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		// Falls back to -1 when no job id was stored; nothing is requested unless the lookup
		// returns criteria with a query.
		int id = prefs.getInt("lastJob", -1);

		SearchParams params = store.getSearchCriteria(id);

		if (params != null && params.getQuery() != null)
		{
			final RelativeLayout suggestionsLayout = root.findViewById(R.id.suggestionsLayout);

			// Old suggestions are removed before the new request so repeated loads do not stack
			// galleries.
			suggestionsLayout.removeAllViews();

			SearchApiExecutor executor = new SearchApiExecutor(new SearchApiExecutor.SearchApiExecutorListener()
			{
				@Override
				public void onSearchResults(FindItemsByKeywordsResponse response)
				{
					showResults(SuggestionView.this, suggestionsLayout, response);
				}
			});

			executor.execute(params.getQuery());
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

		// Suggestions are on unless the preference says otherwise; the first draw after the window
		// is shown starts a fresh search and clears the layout.
		if (!suggestionsRequested && prefs.getBoolean("showSuggestions", true))
		{
			suggestionsRequested = true;
			// The root view is searched, so suggestionsLayout may sit anywhere in the window, not
			// only inside this view.
			loadSuggestions(getRootView());
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE)
		{
			suggestionsRequested = false;
		}
	}
}
