/*
 * Shows a screen with four horizontal rows of catalog entries, each filled from its own JSON feed,
 * plus a skip control that leads to the main activity. onCreate updates a launch counter in the
 * activity's preferences and binds the views. If a network is reported, it builds one Volley queue
 * and sends four POST requests; otherwise it hides the rows and opens the main activity at once.
 * Each response goes to its own showGrid method, which fills three parallel lists, shuffles them
 * in step, binds an adapter and opens the chosen entry's path in a browsable VIEW intent.
 * onDestroy stops the queue and destroys any interstitial.
 */
package obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_AllActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.R;
import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Adapter.AppGridAdapter_Skip;
import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Util.HorizontalListView;
import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Util.VehicleFB_ADS;
import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Util.Vehicle_Shared;

public class Vehicle_SkipActivity extends Activity {

    TextView txt_skip;
    /**
     * Rows one to four are filled by showGrid1 to showGrid4; they stay empty until their feed
     * answers, and are hidden when offline.
     */
    private HorizontalListView horizontal_one,horizontal_two,horizontal_three,horizontal_four;
    /**
     * Lists with the same number are parallel: index i of images1, names1 and path1 describe the
     * same feed entry, and showGrid1 keeps that alignment through its shuffle.
     */
    private ArrayList<String> images1;
    private ArrayList<String> names1;
    private ArrayList<String> path1;
    private ArrayList<String> images2;
    private ArrayList<String> names2;
    private ArrayList<String> path2;
    private ArrayList<String> images3;
    private ArrayList<String> names3;
    private ArrayList<String> path3;
    private ArrayList<String> images4;
    private ArrayList<String> names4;
    private ArrayList<String> path4;
    /**
     * Replaced on every call to loadFBInterstitialAd, with the previous instance destroyed first,
     * and released in onDestroy.
     */
    InterstitialAd interstitialAdFB;
    /**
     * Created only when isOnline is true in onCreate, so it stays null offline; the datalist
     * methods run only after it exists, and onDestroy null-checks it.
     */
    private RequestQueue requestQueue;

    // 1st part data
    public static final String DATA_URL1 = "http://catalog.example/feed/list_1.php";
    /**
     * Keys read from each element of the "api" array; the third key, "path", is written as a
     * literal in the showGrid methods.
     */
    public static final String TAG_IMAGE_URL = "image";
    public static final String TAG_NAME = "name";

    // 2nd part data
    public static final String DATA_URL2 = "http://catalog.example/feed/list_2.php";

    // 3rd part data
    public static final String DATA_URL3 = "http://catalog.example/feed/list_3.php";

    // 4th part data
    public static final String DATA_URL4 = "http://catalog.example/feed/list_4.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        // Sets the fullscreen flag on this activity's window after the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Launch counter: the stored "count_key" is read, with the current static
        // Vehicle_Shared.prefInt as the default when nothing is stored yet.
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        int launchCount = getPreferences(MODE_PRIVATE).getInt("count_key", Vehicle_Shared.prefInt);

        // The static becomes the read value plus one, while the value as read is saved under a
        // separate key, "count_value". For example, a stored count_key of 3 gives prefInt 4 and
        // count_value 3.
        Vehicle_Shared.prefInt = launchCount + 1;
        editor.putInt("count_value", launchCount).apply();

        // prefInt is 1 only when the read value was 0, for example on a run with nothing stored
        // and a static of 0; that run saves 1 under count_key.
        if (Vehicle_Shared.prefInt==1){
            Vehicle_Shared.prefInt = 1;
            getPreferences(MODE_PRIVATE).edit().putInt("count_key", Vehicle_Shared.prefInt).apply();
        }else {
            // Later runs save the incremented value. Read with a stored 1, for example, prefInt
            // becomes 2 and 2 is written back.
            getPreferences(MODE_PRIVATE).edit().putInt("count_key", Vehicle_Shared.prefInt).apply();
            // apply updates the in-memory preferences at once, so this read returns the value just
            // put even before it reaches disk.
            Vehicle_Shared.prefInt = getPreferences(MODE_PRIVATE).getInt("count_key", Vehicle_Shared.prefInt);
            System.out.println("The count value is " + Vehicle_Shared.prefInt);

        }

        txt_skip = findViewById(R.id.tvSkip);
        // The ad load is asynchronous, so the main activity starts without waiting; the
        // interstitial is shown only later from onAdLoaded. This activity is not finished, so it
        // stays on the back stack.
        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFBInterstitialAd();
                startActivity(new Intent(Vehicle_SkipActivity.this, Vehicle_MainActivity.class));
            }
        });
        horizontal_one = findViewById(R.id.horizontal_one);
        horizontal_two = findViewById(R.id.horizontal_two);
        horizontal_three = findViewById(R.id.horizontal_three);
        horizontal_four = findViewById(R.id.horizontal_four);



        // All twelve lists are allocated before any request is queued, because the response
        // callbacks append to them.
        images1 = new ArrayList<>();
        names1 = new ArrayList<>();
        path1 = new ArrayList<>();

        images2 = new ArrayList<>();
        names2 = new ArrayList<>();
        path2 = new ArrayList<>();

        images3 = new ArrayList<>();
        names3 = new ArrayList<>();
        path3 = new ArrayList<>();

        images4 = new ArrayList<>();
        names4 = new ArrayList<>();
        path4 = new ArrayList<>();

        // Only the connectivity check decides between fetching the feeds and leaving at once; a
        // failed request later only shows a toast.
        if (isOnline()){
            requestQueue = Volley.newRequestQueue(this);
            datalist1();
            datalist2();
            datalist3();
            datalist4();

        }else {
            // Offline, the rows are hidden and the main activity is opened without waiting for a
            // tap on skip.
            horizontal_one.setVisibility(View.GONE);
            horizontal_two.setVisibility(View.GONE);
            horizontal_three.setVisibility(View.GONE);
            horizontal_four.setVisibility(View.GONE);
            startActivity(new Intent(Vehicle_SkipActivity.this,Vehicle_MainActivity.class));
        }

    }

    /**
     * Destroys any earlier interstitial before creating a new one, so repeated skip taps do not
     * keep older instances alive. The new ad uses the placement id from
     * VehicleFB_ADS.fb_Interstitialsplash. All callbacks except onAdLoaded are empty, so load
     * errors, dismissals and clicks are ignored.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) interstitialAdFB.destroy();
        interstitialAdFB = new InterstitialAd(Vehicle_SkipActivity.this, VehicleFB_ADS.fb_Interstitialsplash);
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Checks the loaded state once more before showing, as the callback fires for this
                // ad only.
                if (interstitialAdFB.isAdLoaded()) {
                    interstitialAdFB.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }
    /**
     * Returns true when an active network exists and is connected or still connecting. A
     * connecting network counts as online, so requests may still end in the error listeners.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * Sends a POST with no body to DATA_URL1. Volley delivers the parsed JSONObject on the main
     * thread, where showGrid1 can touch the views directly.
     */
    private void datalist1(){
        // Creating a json object request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DATA_URL1, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Responce11111 ", "> " + response);
                        // calling method to display the images1 on the list
                        showGrid1(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same toast text is shown for any VolleyError, including server and parse
                // failures, and the row simply stays empty.
                Toast.makeText(Vehicle_SkipActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same as datalist1, but for DATA_URL2 and the second row through showGrid2.
     */
    private void datalist2(){
        // Creating a json object request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DATA_URL2, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Responce11111 ", "> " + response);
                        // calling method to display the images2 on the list
                        showGrid2(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Vehicle_SkipActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same as datalist1, but for DATA_URL3 and the third row through showGrid3.
     */
    private void datalist3(){
        // Creating a json object request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DATA_URL3, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Responce11111 ", "> " + response);
                        // calling method to display the images3 on the list
                        showGrid3(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Vehicle_SkipActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Same as datalist1, but for DATA_URL4 and the fourth row through showGrid4.
     */
    private void datalist4(){
        // Creating a json object request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DATA_URL4, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Responce11111 ", "> " + response);
                        // calling method to display the images4 on the list
                        showGrid4(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Vehicle_SkipActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Expects an object whose "api" array holds elements with "image", "name" and "path" strings,
     * and appends them in feed order. A JSONException stops the loop at the failing element.
     * Entries added before it stay and still reach the adapter; a missing "api" array leaves the
     * row with no items.
     */
    private void showGrid1(JSONObject response) {
        Log.e("Response", ">"+response);
        try {
            JSONArray array = response.getJSONArray("api");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                images1.add(object.getString(TAG_IMAGE_URL));
                names1.add(object.getString(TAG_NAME));
                path1.add(object.getString("path"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Random  with shuffle method
        long SHUFFLE_SEED = System.nanoTime();
        // Each Random gets the same seed, so on lists of equal size Collections.shuffle makes the
        // same swaps each time. For entries A, B, C, if the seed moves A's image to index 2, A's
        // name and path also land at index 2.
        Collections.shuffle(images1, new Random(SHUFFLE_SEED));
        Collections.shuffle(names1, new Random(SHUFFLE_SEED));
        Collections.shuffle(path1, new Random(SHUFFLE_SEED));

        // The adapter receives only images and names; path1 stays in the activity and is looked up
        // by click position, which relies on the shuffles staying aligned.
        AppGridAdapter_Skip gridViewAdapter= new AppGridAdapter_Skip(Vehicle_SkipActivity.this, images1, names1);
        horizontal_one.setAdapter(gridViewAdapter);
        horizontal_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Opens the entry's path string as a VIEW intent in the browsable category, so any
                // app that accepts that URI can handle the tap.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(path1.get(position)));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
        });

    }

    /**
     * Same parsing, aligned shuffle and click handling as showGrid1, using the second set of lists
     * and horizontal_two.
     */
    private void showGrid2(JSONObject response) {
        Log.e("Response", ">"+response);
        try {
            JSONArray array = response.getJSONArray("api");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                images2.add(object.getString(TAG_IMAGE_URL));
                names2.add(object.getString(TAG_NAME));
                path2.add(object.getString("path"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Random  with shuffle method
        long SHUFFLE_SEED = System.nanoTime();
        Collections.shuffle(images2, new Random(SHUFFLE_SEED));
        Collections.shuffle(names2, new Random(SHUFFLE_SEED));
        Collections.shuffle(path2, new Random(SHUFFLE_SEED));

        AppGridAdapter_Skip gridViewAdapter= new AppGridAdapter_Skip(Vehicle_SkipActivity.this, images2, names2);
        horizontal_two.setAdapter(gridViewAdapter);
        horizontal_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(path2.get(position)));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);

            }
        });

    }

    /**
     * Same parsing, aligned shuffle and click handling as showGrid1, using the third set of lists
     * and horizontal_three.
     */
    private void showGrid3(JSONObject response) {
        Log.e("Response", ">"+response);
        try {
            JSONArray array = response.getJSONArray("api");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                images3.add(object.getString(TAG_IMAGE_URL));
                names3.add(object.getString(TAG_NAME));
                path3.add(object.getString("path"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Random  with shuffle method
        long SHUFFLE_SEED = System.nanoTime();
        Collections.shuffle(images3, new Random(SHUFFLE_SEED));
        Collections.shuffle(names3, new Random(SHUFFLE_SEED));
        Collections.shuffle(path3, new Random(SHUFFLE_SEED));

        AppGridAdapter_Skip gridViewAdapter= new AppGridAdapter_Skip(Vehicle_SkipActivity.this, images3, names3);
        horizontal_three.setAdapter(gridViewAdapter);
        horizontal_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(path3.get(position)));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);

            }
        });

    }

    /**
     * Same parsing, aligned shuffle and click handling as showGrid1, using the fourth set of lists
     * and horizontal_four.
     */
    private void showGrid4(JSONObject response) {
        Log.e("Response", ">"+response);
        try {
            JSONArray array = response.getJSONArray("api");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                images4.add(object.getString(TAG_IMAGE_URL));
                names4.add(object.getString(TAG_NAME));
                path4.add(object.getString("path"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Random  with shuffle method
        long SHUFFLE_SEED = System.nanoTime();
        Collections.shuffle(images4, new Random(SHUFFLE_SEED));
        Collections.shuffle(names4, new Random(SHUFFLE_SEED));
        Collections.shuffle(path4, new Random(SHUFFLE_SEED));

        AppGridAdapter_Skip gridViewAdapter= new AppGridAdapter_Skip(Vehicle_SkipActivity.this, images4, names4);
        horizontal_four.setAdapter(gridViewAdapter);
        horizontal_four.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(path4.get(position)));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);

            }
        });

    }

    /**
     * Adds nothing beyond the superclass; the feeds are loaded once, in onCreate, not on each
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers so no further queued requests run after the
        // activity is gone. Destroying the interstitial releases the ads SDK resources held for
        // it.
        if (requestQueue != null) requestQueue.stop();
        if (interstitialAdFB != null) interstitialAdFB.destroy();
        super.onDestroy();
    }
}
