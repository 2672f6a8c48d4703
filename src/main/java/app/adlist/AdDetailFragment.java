/*
 * Shows one ad's web page inside an embedded WebView and offers to open it in another app.
 * onCreate reads the Listing passed as the "ad" argument, and onCreateView configures the WebView.
 * onActivityCreated then loads the ad's page URL, which needs the WebView to exist already.
 * loadPage opens a progress dialog that the inner web client closes when a page finishes, and
 * onDestroy closes it if it is still open.
 */
package app.adlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.search.model.Listing;

import com.valneno.android.app.olxchecker.AdWebView;
import com.valneno.android.app.olxchecker.R;

/**
 * A fragment representing a single Ad detail screen.
 */

public class AdDetailFragment extends Fragment
{
	/**
	 * The ad shown by this fragment.
	 */

	public Listing ad = null;
	/**
	 * Created by loadPage and shared with AdDetailWebClient, which dismisses it; null until the
	 * first load.
	 */
	public ProgressDialog loadingDialog = null;

	public final void shareAd()
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW);

		// With no ad the intent carries no data, and the chooser is shown for a bare view intent.
		if (ad != null)
		{
			// The page URL is opened here and loaded in onActivityCreated.
			intent.setData(Uri.parse(ad.getPageUrl()));
		}

		startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
	}

	public AdWebView webView = null;

	public void loadPage(String address)
	{
		// The two true arguments make the dialog indeterminate and cancelable; cancelling only
		// closes it, and the page keeps loading.
		loadingDialog = ProgressDialog.show(getActivity(), getText(R.string.loading), getText(R.string.pleaseWait), true, true);
		webView.loadUrl(address);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		if (ad != null && ad.getPageUrl() != null)
		{
			loadPage(ad.getPageUrl());
		}

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Retrieve the arguments
		if (getArguments() != null && getArguments().containsKey("ad"))
		{
			// Stays null when no "ad" argument exists, in which case no title is set and
			// onActivityCreated loads nothing.
			ad = (Listing) getArguments().getSerializable("ad");

			if (getHost() != null)
			{
				getActivity().setTitle(ad.getTitle());
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater menuInflater)
	{
		menuInflater.inflate(R.menu.addetailfragment_toolbar, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.ad_detail, container, false);

		webView = root.findViewById(R.id.webAd);

		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new AdDetailWebClient());
		// request focus on touch so that input fields in the page can be used
		webView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
				{
					if (!v.hasFocus())
					{
						v.requestFocus();
					}
				}

				// Returning false leaves the event to the WebView, so scrolling and taps still
				// work.
				return false;
			}
		});

		// Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
		// fragment.
		setHasOptionsMenu(true);

		return root;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item)
	{
		if (item.getItemId() == R.id.open)
		{
			shareAd();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public class AdDetailWebClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// False lets the WebView load each link itself instead of passing it to another app.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Runs after every finished page, redirects included, so the check skips a dialog that
			// is already closed or cancelled.
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}

			super.onPageFinished(view, url);
		}
	}
}
