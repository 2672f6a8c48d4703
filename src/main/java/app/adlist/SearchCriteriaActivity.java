package app.adlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.search.model.SearchParams;
import app.search.repo.NumberUtils;
import app.storage.ads.AdRepository;

import com.valneno.android.app.olxchecker.AdListActivity;
import com.valneno.android.app.olxchecker.R;

/**
 * Base class for definining the functionality of a search criteria activity.
 * Each subclass must implement {@link #onCriteriaSaved(SearchParams)} to take
 * appropriate user action after given criteria is saved into DB.
 */

public abstract class SearchCriteriaActivity extends AppCompatActivity
{

	public AdRepository store = null;

	public static void applyName(SearchCriteriaActivity searchCriteriaActivity, String name, SearchParams criteria)
	{
		searchCriteriaActivity.saveWithName(name, criteria);
	}

	public AdRepository getStore()
	{
		return store;
	}

	/**
	 * Returns the current search criteria as configured on the screen.
	 *
	 * @return The search criteria as a {@link SearchParams} object.
	 */

	public final SearchParams getCriteria()
	{
		// Assumes the detail container holds a SearchCriteriaFragment; a different fragment would
		// fail the cast.
		SearchCriteriaFragment fragment = (SearchCriteriaFragment) getSupportFragmentManager().findFragmentById(R.id.searchcriteria_detail_container);
		return fragment.getSearchCriteria();
	}

	/**
	 * It should be implemented by subclasses to define their concrete behavior,
	 * after given criteria model is stored into DB.
	 *
	 * @param saved Search criteria model.
	 */
	public abstract void onCriteriaSaved(SearchParams saved);

	/**
	 * Validates the current search criteria and asks for a name before saving it.
	 */

	public final void saveCriteria()
	{
		final SearchParams params = getCriteria();

		if (isValidCriteria(params))
		{
			showNameDialog(params);
		}
	}

	/**
	 * Shows the save dialog for entering a name before saving the search criteria.
	 *
	 * @param criteria The current criteria to be saved.
	 */

	public final void showNameDialog(final SearchParams criteria)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		final EditText edit = (EditText) getLayoutInflater().inflate(R.layout.name, null);

		// The name field is prefilled with the existing name, or with the query when there is
		// none.
		edit.setText(!TextUtils.isEmpty(criteria.getName()) ? criteria.getName() : criteria.getQuery());
		dialog.setView(edit);
		dialog.setTitle(R.string.nameTitle);
		dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				String name = edit.getText().toString();

				// Keeps only ASCII letters, digits, spaces and + - _ . before trimming, so a name
				// can end up empty.
				name = name.replaceAll("[^a-zA-Z0-9 \\+\\-\\_\\.]", "").trim();
				applyName(SearchCriteriaActivity.this, name, criteria);

				// Runs after the save, so subclasses see the id that an insert has just
				// assigned.
				onCriteriaSaved(criteria);
			}
		});
		dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		dialog.create().show();
	}

	public final void saveWithName(String name, SearchParams criteria)
	{
		criteria.setName(name);

		// A null id marks criteria that have not been stored yet; the id returned by
		// insert is then kept on the object.
		if (criteria.getId() == null)
		{
			criteria.setId(getStore().insertSearchCriteria(criteria));
		}
		else
		{
			getStore().updateSearchCriteria(criteria);

			// Jobs are rescheduled only for stored criteria that have alerts enabled, so the job's
			// interval follows the update.
			if (criteria.getAlertEnabled())
			{
				AdJobScheduler scheduler = new AdJobScheduler();
				scheduler.handleAction(SearchCriteriaActivity.this, criteria, AdJobScheduler.JobAction.UPDATE);
			}
		}
	}

	/**
	 * Opens the ad list activity with the given search criteria.
	 */

	public void openSearch()
	{
		Intent intent = new Intent(SearchCriteriaActivity.this, AdListActivity.class);

		SearchParams criteria = getCriteria();

		if (isValidCriteria(criteria))
		{
			intent.putExtra("searchCriteria", criteria);

			startActivity(intent);
		}
	}

	/**
	 * Checks if the given search criteria is valid, currently only checks the prices.
	 *
	 * @param params The search criteria to be checked.
	 *
	 * @return If the criteria is valid.
	 */

	public final boolean isValidCriteria(SearchParams params)
	{
		if (params != null)
		{
			// A toast is shown only when the price check fails; null params fail silently.
			if (NumberUtils.isGreaterOrEqual(params.getMaxPrice(), params.getMinPrice()))
			{
				return true;
			}
			else
			{
				Toast.makeText(SearchCriteriaActivity.this, getText(R.string.invalidPrice), Toast.LENGTH_LONG).show();
			}
		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		store = AdRepository.getInstance(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		switch (id)
		{
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				break;
			case R.id.search:
				openSearch();
				break;
			case R.id.saveSearchCriteria:
				saveCriteria();
				break;
			default:
				return false;
		}

		return true;
	}
}
