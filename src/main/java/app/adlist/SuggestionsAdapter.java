/*
 * Binds a list of Item results into a RecyclerView of suggestion cards, each showing an image,
 * location, price and title. onCreateViewHolder inflates a card, and SuggestionHolder looks up its
 * four views once. onBindViewHolder fills them for a position, using the first element of each of
 * the item's list-valued fields through the get...Text helpers. Tapping the image opens the item's
 * first view URL with an ACTION_VIEW intent started from the stored activity.
 */
package app.adlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.valneno.android.app.olxchecker.R;
import com.valneno.android.app.olxchecker.ebay.CurrentPrice;
import com.valneno.android.app.olxchecker.ebay.Item;
import com.valneno.android.app.olxchecker.ebay.Sellingstatus;

import java.util.List;

public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.SuggestionHolder> {

    public List<Item> items;
    public Activity activity;

    /**
     * Holds the four child views, so binding does not search the card again on each bind.
     */
    public static class SuggestionHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView price;
        public TextView location;
        public ImageView image;

        public SuggestionHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            location = v.findViewById(R.id.location);
            price = v.findViewById(R.id.price);
            title = v.findViewById(R.id.title);
        }
    }

    public SuggestionsAdapter(Activity activity, List<Item> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public SuggestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuggestionHolder(LayoutInflater.from(activity)
                .inflate(R.layout.ad_detail_suggestions_gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionHolder holder, int position) {
        Item item = items.get(position);

        // The image and its click handler are set only when a gallery URL exists; otherwise the
        // recycled holder's earlier image and listener are cleared.
        if (item.getGalleryURL() != null && !item.getGalleryURL().isEmpty()) {
            // Only the first gallery URL is loaded, and the no-image drawable shows until it
            // arrives.
            Picasso.
                    get().
                    load(item.getGalleryURL().get(0)).
                    placeholder(R.drawable.cchecker_noimage256x256).
                    into(holder.image, new ImageCallback());

            holder.image.setBackgroundColor(Color.WHITE);
            // The listener captures this item, so a recycled holder gets a new listener that opens
            // the link for its current item.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = item.getViewItemURL().get(0);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                }
            });
        } else {
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.cchecker_noimage256x256);
            holder.image.setOnClickListener(null);
        }

        holder.location.setText(getLocationText(item));
        holder.price.setText(getPriceText(item));
        holder.title.setText(getTitleText(item));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return (items == null ? 0 : items.size());
    }

    /**
     * Returns the first location, or null for a null or empty list, in which case setText shows no
     * text.
     */
    public final String getLocationText(Item item) {
        List<String> locations = item.getLocation();

        if (locations != null && !locations.isEmpty()) {
            return locations.get(0);
        }

        return null;
    }

    public final String getPriceText(Item item) {
        // Takes the first selling status and its first price, and joins currency id and value with
        // no separator; for example, "USD" and "12.5" give "USD12.5". Returns null when either
        // list is empty.
        if (item != null && !item.getSellingStatus().isEmpty()) {
            Sellingstatus status = item.getSellingStatus().get(0);
            if (status != null && !status.getCurrentPrice().isEmpty()) {
                CurrentPrice priceStruct = status.getCurrentPrice().get(0);
                return priceStruct.getCurrencyId() + priceStruct.getValue();
            }
        }

        return null;
    }

    /**
     * Returns the first title, or null when there is none.
     */
    public final String getTitleText(Item item) {
        List<String> title = item.getTitle();

        if (title != null && !title.isEmpty()) {
            return title.get(0);
        }

        return null;
    }
}
