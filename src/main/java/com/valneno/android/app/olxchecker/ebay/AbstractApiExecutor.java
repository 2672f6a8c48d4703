/*
 * Base for AsyncTask subclasses: onPreExecute builds a new OpenApiClient on the main thread before
 * doInBackground uses the field.
 */
package com.valneno.android.app.olxchecker.ebay;

import android.os.AsyncTask;

public abstract class AbstractApiExecutor<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

  public OpenApiClient openApiClient = null;

  @Override
  public void onPreExecute() {
    openApiClient = new OpenApiClient();
  }
}
