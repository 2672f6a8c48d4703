/*
 * Shows a dialog with a Gallery of images loaded from a list of URLs. The constructor keeps the
 * context and the URL list and builds a LayoutInflater. showGalleryDialog inflates the dialog
 * layout and attaches a GalleryAdapter. The adapter reads the outer list and inflater to build one
 * ImageView per URL, and Picasso fills each one asynchronously.
 */
package app.adlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import com.valneno.android.app.olxchecker.R;

import java.util.List;

public class GalleryDialog {

    public Context context = null;
    public LayoutInflater inflater;
    public List<String> imageUrls;


    /**
     * Inner rather than static, so it can read the enclosing dialog's imageUrls and inflater.
     */
    public class GalleryAdapter extends BaseAdapter {

        public GalleryAdapter() { }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself as the item, not the URL.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused, and a new ImageView is inflated only when none is given;
            // Picasso then loads the URL for this position into it.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null)
                imageView = (ImageView) inflater.inflate(R.layout.item_gallery_image, parent, false);

            Picasso.get().
                    load(imageUrls.get(position)).
                    into(imageView);


            return imageView;
        }
    }

    public GalleryDialog(Context context, List<String> imageUrls)
    {
        this.context = context;
        this.imageUrls = imageUrls;
        this.inflater = LayoutInflater.from(context);
    }

    public void showGalleryDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mainView = inflater.inflate(R.layout.imagegallerydialog, null);
        Gallery gallery = mainView.findViewById(R.id.gallery);
        gallery.setAdapter(new GalleryAdapter());

        builder.setTitle(R.string.imagesTitle);
        builder.setView(mainView);

        // The OK handler does nothing, because AlertDialog dismisses itself when a button is
        // clicked.
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
