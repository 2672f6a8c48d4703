package app.adlist;

import com.squareup.picasso.Callback;

/**
 * Callback for thumbnail loads; the placeholder already covers a failed load, so neither outcome
 * needs further handling.
 */
public class ImageCallback implements Callback {

    @Override
    public void onSuccess() { }

    @Override
    public void onError(Exception e) { }
}
