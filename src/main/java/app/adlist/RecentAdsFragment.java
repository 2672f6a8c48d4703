/*
 * Fills a gallery layout with cards for the recent ads of the last search job, and keeps the
 * gallery current. The fragment registers with SearchTask in onCreate and unregisters in
 * onDestroy. Each search result posts a reload to the UI thread, which reads the saved job id and
 * rebuilds every card from AdRepository. Taps on an ad image go to the host activity through
 * AdSelectionListener, and taps on the card open another screen. A long press on either opens the
 * host's context menu for that ad.
 */
package app.adlist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.search.model.Listing;
import app.search.model.SearchParams;
import app.storage.ads.AdRepository;

import com.squareup.picasso.Picasso;

import com.valneno.android.app.olxchecker.AdDetailActivity;
import com.valneno.android.app.olxchecker.FavoritesAdListActivity;
import com.valneno.android.app.olxchecker.NotificationListActivity;
import com.valneno.android.app.olxchecker.R;

import java.util.List;

public class RecentAdsFragment extends Fragment implements SearchTask.SearchListener {

    public interface AdSelectionListener {
        void onAdSelected(Listing ad);
    }

    /**
     * Obtained in onCreate; showAds reads ads through it, so no load may run before onCreate.
     */
    public AdRepository database = null;
    /**
     * Set in onCreateView and null before that, which is why refreshAds checks it.
     */
    public View rootView = null;
    /**
     * Set to the host activity in onActivityCreated, just before loadAds builds the first
     * clickable images.
     */
    public AdSelectionListener listener = null;

    private void onImageClicked(Listing ad, View view) {
        listener.onAdSelected(ad);
    }

    private boolean onImageLongClicked(Listing ad, View view) {
        return showContextMenu(view, ad);
    }

    private void onCardClicked(Listing ad, View view) {
        openAdDetail(ad);
    }

    private boolean onCardLongClicked(Listing ad, View view) {
        return showContextMenu(view, ad);
    }

    private void reloadAds() {
        refreshAds();
    }

    @Override
    public void onResult(int jobId, SearchParams params) {
        // The reload rebuilds views, so it is posted with runOnUiThread. It is skipped when there
        // is no host or the host is finishing, since no screen is left to update. jobId is not
        // used here, because the reload reads the last job id from preferences.
        Activity host = getActivity();
        if (host != null && !host.isFinishing()) {
            host.runOnUiThread(() -> reloadAds());
        }
    }

    /**
     * The target screen depends on the ad: a non-null search criteria id opens the notification
     * list for that search, a favorite ad opens favorites, and anything else opens the detail
     * view. The ad itself is always attached.
     */
    public final void openAdDetail(Listing ad) {
        Intent intent;
        if (ad.getSearchCriteriaId() != null) {
            intent = new Intent(getActivity(), NotificationListActivity.class);
            intent.putExtra("searchCriteriaId", ad.getSearchCriteriaId());
        } else if (ad.getFavorite()) {
            intent = new Intent(getActivity(), FavoritesAdListActivity.class);
        } else {
            intent = new Intent(getActivity(), AdDetailActivity.class);
        }
        intent.putExtra("ad", ad);
        startActivity(intent);
    }

    /**
     * Reads the job id saved under "lastJob". When none is stored, -1 is passed to showAds and the
     * repository decides what that returns.
     */
    public final void loadAds(View root) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        int lastJob = sharedPref.getInt("lastJob", -1);
        showAds(root, lastJob);
    }

    public final void showAds(View root, int jobId) {
        LinearLayout ll = root.findViewById(R.id.id_gallery);
        // Clearing first makes each reload replace the cards instead of appending to them. A null
        // or empty result therefore leaves the gallery empty.
        ll.removeAllViews();

        List<Listing> theAds = database.getRecentAds(jobId);
        if (theAds == null || theAds.isEmpty()) {
            return;
        }

        // Show secondary title
        TextView tv = root.findViewById(R.id.quickViewText);
        // The secondary title is only ever made visible here and never hidden, so it stays visible
        // after a later reload that finds no ads.
        tv.setVisibility(View.VISIBLE);

        for (int i = 0; i < theAds.size(); i++) {
            final Listing ad = theAds.get(i);
            // Inflating against the gallery with attachToRoot false gives the cell the right
            // layout params; the cell is added explicitly at the end of the loop.
            View cell = getLayoutInflater().inflate(R.layout.item_gallery_image_main, ll, false);
            ImageView iv = cell.findViewById(R.id.image);
            ImageView favoriteImage = cell.findViewById(R.id.favorite);
            TextView place = cell.findViewById(R.id.place);
            TextView price = cell.findViewById(R.id.price);
            TextView title = cell.findViewById(R.id.title);

            Picasso.get()
                    .load(ad.getImageUrl())
                    .placeholder(R.drawable.cchecker_noimage192x192)
                    .into(iv, new ImageCallback());

            // The image carries its ad as a tag. The final local lets each lambda capture this
            // iteration's listing.
            iv.setTag(ad);
            iv.setOnClickListener(view -> onImageClicked(ad, view));
            iv.setOnLongClickListener(view -> onImageLongClicked(ad, view));

            // Only favorites have the badge turned visible; other cells keep whatever visibility
            // the layout gives it.
            if (ad.getFavorite()) {
                favoriteImage.setVisibility(View.VISIBLE);
            }
            cell.setOnClickListener(view -> onCardClicked(ad, view));
            cell.setOnLongClickListener(view -> onCardLongClicked(ad, view));
            place.setText(ad.getPlace());
            // The price label is the rupee sign followed by the listing's price text, for
            // example "₹" + "500" gives "₹500".
            price.setText(String.format("%s%s", "₹", ad.getPriceText()));
            title.setText(ad.getTitle());
            ll.addView(cell);
        }
    }

    /*---------------------------------------------------------------------*
    *           Context Menu for the Image/Cell
    *---------------------------------------------------------------------*/

    public final boolean showContextMenu(View view, Listing ad) {
        // Tagging the view with the ad lets whoever handles the context menu find which listing
        // was pressed.
        view.setTag(ad);
        if (getActivity() != null) {
            getActivity().registerForContextMenu(view);
            getActivity().openContextMenu(view);
        }
        // Returns true even without a host, so the long press is always consumed.
        return true;
    }

    /*---------------------------------------------------------------------*
    *           Fragment/Activity/View Lifecycle Callbacks
    *---------------------------------------------------------------------*/

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement AdSelectionListener or this cast throws. Loading here
        // comes after onCreateView, so rootView is already set.
        this.listener = (AdSelectionListener) getActivity();
        loadAds(rootView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = AdRepository.getInstance(getContext());
        // Registration here is undone in onDestroy, so the fragment receives search results only
        // during its lifetime.
        SearchTask.addListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content_main, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        SearchTask.removeListener(this);
        super.onDestroy();
    }

    public void refreshAds() {
        if (rootView != null) {
            loadAds(rootView);
        }
    }
}
