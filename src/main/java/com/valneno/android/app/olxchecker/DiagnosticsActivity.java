package com.valneno.android.app.olxchecker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.adlist.SearchResultListFragment;

/**
 * The full diagnostics screen for allowed devices: every stored run of a search job, newest first.
 */
public class DiagnosticsActivity extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.diagnostics);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SearchResultListFragment())
                    .commit();
        }
    }
}
