/*
 * Looks up the category once in onCreate and fills the list from its subcategories;
 * onListItemClick then reads the tapped subcategory back from that same adapter and ends the
 * screen with it as an OK result.
 */
package com.valneno.android.app.olxchecker;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.adlist.SubCategoryAdapter;
import app.search.model.Category;
import app.search.model.Subcategory;
import app.search.repo.CategoryRepository;

/**
 * Lists the subcategories of the category passed as "categoryId"; a tap returns the subcategory to
 * MainCategoryListActivity, which hands it on to its own caller.
 */
public class SubCategoryListActivity extends ListActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "categoryId" extra becomes -1. If no category is found, neither title nor
        // adapter is set, so the list stays empty and nothing can be tapped.
        final Category category = CategoryRepository.getInstance(this)
                .getCategory(getIntent().getIntExtra("categoryId", -1));
        if (category != null) {
            setTitle(category.getName());
            setListAdapter(new SubCategoryAdapter(this, android.R.layout.simple_list_item_1,
                    category.getSubcategories()));
            getListView().setBackgroundColor(Color.LTGRAY);
        }
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // The cast holds because the adapter was built from the category's Subcategory list.
        final Subcategory subcategory = (Subcategory) getListAdapter().getItem(position);
        final Intent intent = new Intent();
        intent.putExtra("subCategory", subcategory);
        // The caller reads both extras: the subcategory itself and "categoryTypeSub", which marks
        // the choice as a subcategory.
        intent.putExtra("categoryType", "categoryTypeSub");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
