/*
 * Base activity for screens that show ads. onCreate takes the shared repository, and every later
 * write goes through it. saveAd and toggleFavorite write to that repository, and openImages shows
 * an ad's pictures in a gallery dialog. populateContextMenu puts the ad into each menu item's
 * intent, onContextItemSelected reads it back, and onMenuAction dispatches by item id. Subclasses
 * supply refreshList, which saveAd calls after each write.
 */
package app.adlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.search.model.Listing;
import app.storage.ads.AdRepository;

import com.valneno.android.app.olxchecker.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdActivity extends AppCompatActivity {
	/**
	 * Null until onCreate runs, so saveAd and toggleFavorite may only be called after that.
	 */
	public AdRepository repository = null;

	public AdRepository getRepository() {
		return repository;
	}

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init repository
		repository = AdRepository.getInstance(this);
    }

	public void openImages(Listing ad) {
		// The image ids are separated by "!"; empty pieces are skipped, so "a!!b"
		// yields two URLs.
		String[] images = ad.getImageIds().split("!");
		List<String> urlList = new ArrayList<>();

		for (String s : images) {
			if (s != null && s.length() > 0) {
				String imageUrl = MessageFormat.format("https://apollo-singapore.akamaized.net:443/v1/files/{0}", s);
				urlList.add(imageUrl);
			}
		}

		new GalleryDialog(this, urlList).showGalleryDialog();
	}

	public abstract void refreshList();

	/**
	 * Upserts: it updates when the repository already holds the ad and inserts otherwise, then
	 * lets the subclass redraw its list.
	 */
	public final void saveAd(Listing ad) {
		if (repository.hasAd(ad)) {
			repository.updateAd(ad);
		} else {
			repository.insertAd(ad);
		}

		refreshList();
	}

	public final void toggleFavorite(Listing ad) {
		ad.setFavorite(!ad.getFavorite());
		saveAd(ad);
	}

	/**
	 * Ids are the array indexes assigned in populateContextMenu. Entries 0 and 1 are the two
	 * favorite entries and both toggle, 2 opens images, and any other id returns false so the
	 * framework can keep looking.
	 */
	public boolean onMenuAction(MenuItem item, Listing ad) {
		switch (item.getItemId()) {
			case 0:
			case 1:
				toggleFavorite(ad);
				return true;
			case 2:
				openImages(ad);
				return true;
			default:
				return false;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Listing ad = (Listing) item.getIntent().getSerializableExtra("ad");
		return onMenuAction(item, ad);
	}

	public void populateContextMenu(ContextMenu menu, View v) {
		final String[] menuItems = getResources().getStringArray(R.array.adMenuItems);
		final Listing ad = (Listing) v.getTag();

		menu.clear();
		menu.setHeaderTitle(ad.getTitle());

		for (int i = 0; i < menuItems.length; i++) {
			// Each item gets its own intent carrying the ad, because onContextItemSelected
			// receives only the MenuItem.
			Intent intent = new Intent();
			intent.putExtra("ad", ad);

			String menuItemName = "";
			switch (i) {
				case 0:
					// Only one of entries 0 and 1 is shown, chosen by the current favorite state.
					if (ad.getFavorite()) continue;
					menuItemName = menuItems[i];
					break;

				case 1:
					if (!ad.getFavorite()) continue;
					menuItemName = menuItems[i];
					break;

				default:
					menuItemName = menuItems[i];
			}

			MenuItem item = menu.add(Menu.NONE, i, i, menuItemName);
			item.setIntent(intent);
		}
	}
}
