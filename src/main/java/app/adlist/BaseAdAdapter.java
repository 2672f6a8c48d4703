package app.adlist;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import app.search.model.Listing;
import app.search.model.SortOrder;
import app.search.model.ViewMode;
import app.storage.ads.AdRepository;

import com.squareup.picasso.Picasso;

import com.valneno.android.app.olxchecker.R;

import java.util.Comparator;
import java.util.List;

/**
 * A base adapter that wraps a list of ads and converts them to list or grid items depending
 * on usage.
 */

public abstract class BaseAdAdapter extends RecyclerView.Adapter<BaseAdAdapter.AdViewHolder> {
	public Activity activity = null;
	public Comparator<Listing> comparator = null;
	/**
	 * Kept sorted through the callback below; each change is forwarded to RecyclerView so rows
	 * animate instead of rebinding the whole list.
	 */
	public final SortedList<Listing> items = new SortedList<>(Listing.class, new SortedList.Callback<Listing>() {
		@Override
		public void onInserted(int position, int count)
		{
			BaseAdAdapter.this.notifyItemRangeInserted(position, count);
		}

		@Override
		public void onRemoved(int position, int count)
		{
			BaseAdAdapter.this.notifyItemRangeRemoved(position, count);
		}

		@Override
		public void onMoved(int fromPosition, int toPosition)
		{
			BaseAdAdapter.this.notifyItemMoved(fromPosition, toPosition);
		}

		@Override
		public int compare(Listing o1, Listing o2)
		{
			// With no comparator every pair compares equal, so items keep no defined order.
			if (comparator == null) {
				return 0;
			} else {
				// Any order other than ASCENDING, including NONE, sorts by swapping the operands,
				// which reverses the comparator.
				if (sortOrder.equals(SortOrder.ASCENDING)) {
					return comparator.compare(o1, o2);
				} else {
					return comparator.compare(o2, o1);
				}
			}
		}

		@Override
		public void onChanged(int position, int count)
		{
			BaseAdAdapter.this.notifyItemRangeChanged(position, count);
		}

		@Override
		public boolean areContentsTheSame(Listing oldItem, Listing newItem)
		{
			// Both branches call equals on the same pair; the order only matters if Listing.equals
			// is not symmetric.
			if (sortOrder.equals(SortOrder.ASCENDING)) {
				return oldItem.equals(newItem);
			} else {
				return newItem.equals(oldItem);
			}
		}

		@Override
		public boolean areItemsTheSame(Listing item1, Listing item2)
		{
			// SortedList uses id equality to treat an added ad as an update of an existing row
			// rather than a new row.
			return item1.getId().equals(item2.getId());
		}
	});
	public AdActionListener listener = null;
	public AdRepository store = null;
	/**
	 * Set before initialize runs in the sorting constructor, because compare reads it while the
	 * initial items are added.
	 */
	public SortOrder sortOrder = SortOrder.NONE;

	/**
	 * Constructor.
	 *
	 * @param act The current activity that requests the adapter.
	 * @param ads The original ads list.
	 */

	public BaseAdAdapter(Activity act, List<Listing> ads)
	{
		initialize(act, ads);
	}

	/**
	 * Constructor.
	 *
	 * @param act The current activity that requests the adapter.
	 * @param ads The original ads list.
	 * @param cmp A comparator to sort the list.
	 * @param ord The order to sort the list.
	 */

	public BaseAdAdapter(Activity act, List<Listing> ads, Comparator<Listing> cmp, SortOrder ord)
	{
		// Must be assigned before initialize, since adding the initial list already calls compare.
		comparator = cmp;
		sortOrder = ord;

		initialize(act, ads);
	}

	/**
	 * Creates an new adapter that can be used with {@link androidx.recyclerview.widget.RecyclerView} to show a list of ads.
	 *
	 * @param act  An activity needed by the context menu.
	 * @param ads  The ads list to be displayed.
	 * @param mode The view mode of the adapter.
	 *
	 * @return A new {@link AdListAdapter} or {@link AdGridAdapter}.
	 */

	public static BaseAdAdapter createAdapter(Activity act, List<Listing> ads, ViewMode mode)
	{
		return ResultsAdapterFactory.createAdapter(mode, act, ads);
	}

	/**
	 * Creates a new sorted adapter that can be used with {@link androidx.recyclerview.widget.RecyclerView} to show a sorted list of ads.
	 *
	 * @param act  An activity needed by the context menu.
	 * @param ads  The ads list to be displayed.
	 * @param mode The view mode of the adapter.
	 * @param cmp  Comparator for sorting the ads list.
	 * @param ord  Sort order.
	 *
	 * @return A new {@link AdListAdapter} or {@link AdGridAdapter}.
	 */

	public static BaseAdAdapter createSortedAdapter(Activity act, List<Listing> ads, Comparator<Listing> cmp, SortOrder ord, ViewMode mode)
	{
		return ResultsAdapterFactory.createSortedAdapter(mode, act, ads, cmp, ord);
	}

	/**
	 * Adds new items.
	 *
	 * @param ads New items to be added to the list.
	 */

	public void addItems(List<Listing> ads)
	{
		if (ads != null) {
			// Batching merges the per-item callbacks into one set of notifications for the whole
			// list.
			items.beginBatchedUpdates();

			for (Listing ad : ads) {
				items.add(ad);
			}

			items.endBatchedUpdates();
		}
	}

	/**
	 * Binds the ad at the given position to the holder, restoring its favorite state.
	 *
	 * @param holder The view holder.
	 * @param pos    The position inside the list.
	 */

	public final void bindAd(AdViewHolder holder, final int pos)
	{
		final Listing listing = items.get(pos);

		// Store state only adds the favorite mark and bold; onViewRecycled resets the favorite icon
		// and the typeface.
		if (store.hasAd(listing)) {
			Listing storedAd = store.getAd(listing.getId());

			if (storedAd.getFavorite()) {
				// Copies the stored flag onto the in-memory listing so it survives beyond this
				// bind.
				listing.setFavorite(storedAd.getFavorite());
				holder.favoriteIcon.setVisibility(View.VISIBLE);
			}

			if (!storedAd.getRead()) {
				holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
		}

		holder.infoText.setText(formatAdInfo(listing));
		holder.titleText.setText(listing.getTitle());

		// load the thumbnail image
		Picasso.get().load(listing.getImageUrl()).placeholder(R.drawable.cchecker_noimage192x192).into(holder.thumbnail, new ImageCallback());
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (listener != null) {
					listener.onAdClicked(listing);
				}
			}
		});

		// The grid and list layouts may differ in whether they contain moreOptions; findViewById
		// leaves the field null when it is absent.
		if (holder.moreButton == null)
		// no more button in this layout, use a long press instead
		{
			holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v)
				{
					v.setTag(listing);
					// The view must be registered before openContextMenu, and the tag tells the
					// menu handler which ad was chosen.
					activity.registerForContextMenu(v);
					activity.openContextMenu(v);

					return true;
				}
			});
		} else {
			holder.moreButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					v.setTag(listing);
					activity.registerForContextMenu(v);
					activity.openContextMenu(v);
				}
			});
		}

		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (listener != null) {
					listener.onAdImageClicked(listing);
				}
			}
		});
		// A long press on the thumbnail opens the same context menu as the item itself, whatever
		// the layout.
		holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v)
			{
				v.setTag(listing);
				activity.registerForContextMenu(v);
				activity.openContextMenu(v);

				return true;
			}
		});
	}

	/**
	 * Counts the number of available ads.
	 *
	 * @return The number of ads.
	 */

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	/**
	 * The correct layout id for the item (list/grid)
	 *
	 * @return The item layout id
	 */
	public abstract int getItemLayoutId();

	/**
	 * Constructs the information text for the separate ad items.
	 *
	 * @param ad The ad data.
	 *
	 * @return The information text.
	 */

	public final String formatAdInfo(Listing ad)
	{
		String price = "-";
		String place = "-";
		// getPostedAt is turned into text with String.valueOf, so a null value shows as "null"
		// rather than "-".
		String posted = String.valueOf(ad.getPostedAt());

		if (ad.getDisplayPrice() != null) {
			price = ad.getDisplayPrice();
		}

		if (ad.getPlace() != null) {
			place = ad.getPlace();
		}

		// Price and place fall back to "-" when null; for example, price "500" with place null and
		// posted 3 gives "₹500 | 3 | -".
		return "\u20b9" + price + " | " + posted + " | " + place;
	}

	/**
	 * Initializes the list of ads, the click listener and the store.
	 *
	 * @param act The current activity that requests the adapter.
	 * @param ads The ads list to be displayed.
	 */

	public final void initialize(Activity act, List<Listing> ads)
	{
		// Null or empty input leaves the list empty.
		if (ads != null && !ads.isEmpty()) {
			items.addAll(ads);
		}

		// activity is used to open the context menus
		activity = act;

		// The listener is only set when the activity implements AdActionListener; otherwise clicks
		// on items and images do nothing.
		if (act instanceof AdActionListener) {
			listener = (AdActionListener) act;
		}

		store = AdRepository.getInstance(act);
	}

	/**
	 * Binds a list item view to the data it needs to display.
	 *
	 * @param holder The item holder.
	 * @param pos    The position inside the list.
	 */

	@Override
	public void onBindViewHolder(@NonNull AdViewHolder holder, int pos)
	{
		bindAd(holder, pos);
	}

	/**
	 * Creates a holder responsible for displaying single item views.
	 * Based on the current display style (grid/list) different item layouts will
	 * be inflated.
	 *
	 * @param parent Current parent view.
	 * @param type   The view type.
	 *
	 * @return A view holder.
	 */

	@NonNull
	@Override
	public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type)
	{
		final View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);

		return new AdViewHolder(itemView);
	}

	/**
	 * Empties view data when an item view is recycled and can display another item.
	 *
	 * @param holder Current holder.
	 */

	@Override
	public void onViewRecycled(@NonNull AdViewHolder holder)
	{
		// Hides the icon and clears bold so a recycled view does not show the previous ad's
		// marks; bindAd only ever sets them.
		holder.favoriteIcon.setVisibility(View.INVISIBLE);
		holder.titleText.setTypeface(Typeface.DEFAULT);

		super.onViewRecycled(holder);
	}

	/**
	 * Listener for single ad actions, triggered when an ad is clicked.
	 */

	public interface AdActionListener
	{
		/**
		 * Triggered when an ad item is clicked in the list/grid.
		 *
		 * @param ad The selected ad.
		 */

		void onAdClicked(Listing ad);

		/**
		 * Triggered when an ad image is clicked in the list/grid.
		 *
		 * @param ad The selected ad.
		 */

		void onAdImageClicked(Listing ad);


	}

	/**
	 * List/Grid ad item.
	 */

	public class AdViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView favoriteIcon;
		public TextView infoText;
		public LinearLayout itemLayout;
		public ImageButton moreButton;
		public ImageView thumbnail;
		public TextView titleText;

		public AdViewHolder(View root)
		{
			super(root);

			favoriteIcon = root.findViewById(R.id.favorite);
			infoText = root.findViewById(R.id.info);
			itemLayout = root.findViewById(R.id.itemLayout);
			moreButton = root.findViewById(R.id.moreOptions);
			titleText = root.findViewById(R.id.title);
			thumbnail = root.findViewById(R.id.thumbnail);
		}
	}
}
