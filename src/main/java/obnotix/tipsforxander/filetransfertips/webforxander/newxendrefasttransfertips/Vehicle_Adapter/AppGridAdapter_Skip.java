/*
 * Turns two position-matched lists into item_skip views. The name at a position goes into the text
 * view, and the image URL at the same position goes into a NetworkImageView, which loads it
 * through Volley's ImageLoader. Every adapter shares one static request queue but keeps its own
 * small bitmap cache.
 */
package obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.R;

public class AppGridAdapter_Skip extends BaseAdapter {

    private Context context;
    private ArrayList<String> images;
    private ArrayList<String> names;
    private ImageLoader imageLoader;
    /**
     * Static and built only once, from the application context, so later adapters reuse this queue
     * and it is not tied to the activity that made the first adapter.
     */
    private static RequestQueue requestQueue;

    public AppGridAdapter_Skip(Context context, ArrayList<String> images, ArrayList<String> names) {
        this.context = context;
        this.images = images;
        this.names = names;
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache's default sizeOf counts entries, so at most 20 bitmaps stay in memory, with
            // the least recently used evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    @Override
    public int getCount() {
        // The count follows names, but getView also reads images at each position, so an images
        // list shorter than names throws IndexOutOfBoundsException.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_skip, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(names.get(position));
        ((NetworkImageView) convertView.findViewById(R.id.icon)).setImageUrl(images.get(position), imageLoader);
        return convertView;
    }
}
