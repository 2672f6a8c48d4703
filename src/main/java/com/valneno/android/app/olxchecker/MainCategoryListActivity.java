/*
 * Lists the top-level categories in sorted order and returns a chosen category to the caller. A
 * long press returns that category at once; a tap opens SubCategoryListActivity with request code
 * 3, and a RESULT_OK from it is passed straight back. Both paths end in setResultAndFinish, which
 * sets RESULT_OK and finishes.
 */
package com.valneno.android.app.olxchecker;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adlist.MainCategoryAdapter;
import app.search.model.Category;
import app.search.model.CategoryNode;
import app.search.repo.CategoryRepository;

import java.util.Collections;
import java.util.List;

public class MainCategoryListActivity extends ListActivity {

    /**
     * Static entry point used by the anonymous long-click listener to reach setResultAndFinish.
     */
    public static void finishWithResult(final MainCategoryListActivity categoryListActivity, final Intent intent) {
        categoryListActivity.setResultAndFinish(intent);
    }

    public final void setResultAndFinish(final Intent intent) {
        // When this activity runs inside a parent activity the result is set on the parent, since
        // the parent is the one whose result reaches the caller.
        if (getParent() == null) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            getParent().setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Only an OK result from the subcategory screen started with request code 3 is forwarded;
        // a cancel leaves this list open for another choice.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            setResultAndFinish(data);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final CategoryRepository categoryRepository = CategoryRepository.getInstance(this);
        final List<Category> cat = categoryRepository.getCategories();
        // With a null category list no adapter is set, so the screen stays empty and no listeners
        // are attached.
        if (cat != null) {
            // Sorts in place by Category's natural order, so the adapter shows the same order.
            Collections.sort(cat);
            setListAdapter(new MainCategoryAdapter(this, android.R.layout.simple_list_item_1, cat));

            getListView().setTextFilterEnabled(true);
            getListView().setBackgroundColor(Color.LTGRAY);
            getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(final AdapterView<?> parent, final View view,
                                               final int position, final long id) {
                    final Category category = (Category) getListView().getAdapter().getItem(position);
                    final Intent intent = new Intent();
                    intent.putExtra("category", category);
                    // "categoryTypeCat" tells the caller that a top-level category was chosen
                    // rather than a subcategory.
                    intent.putExtra("categoryType", "categoryTypeCat");
                    finishWithResult(MainCategoryListActivity.this, intent);

                    return true;
                }

            });
        }
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        final CategoryNode category = (Category) getListAdapter().getItem(position);
        final Intent i = new Intent(this, SubCategoryListActivity.class);
        // Only the category id is passed; the subcategory screen looks up the children from it.
        i.putExtra("categoryId", category.getId());

        startActivityForResult(i, 3);
    }

}
