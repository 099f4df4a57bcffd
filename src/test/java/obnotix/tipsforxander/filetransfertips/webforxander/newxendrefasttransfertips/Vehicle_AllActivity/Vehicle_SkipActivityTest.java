/*
 * Tests the skip screen in Robolectric against a local CatalogServer, which the app reaches
 * because each test sets the JVM's http proxy properties to the server's port. The catalog is
 * written and served once per class, and each test starts a fresh activity. Where feeds load
 * asynchronously, tests wait with await, and listsShown is the readiness condition, which
 * Vehicle_Launch also uses. The last test drives HorizontalListView with AppGridAdapter_Skip on
 * their own, using synthetic touches.
 */
package obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_AllActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import example.catalog.CatalogServer;

import java.awt.image.BufferedImage;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.R;
import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Adapter.AppGridAdapter_Skip;
import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Util.HorizontalListView;
import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_Util.Vehicle_Shared;

@RunWith(RobolectricTestRunner.class)
public class Vehicle_SkipActivityTest {

    /**
     * The order matches the catalog's list numbers, so LISTS[list - 1] is the view expected to
     * show list's feed.
     */
    static final int[] LISTS = {R.id.horizontal_one, R.id.horizontal_two, R.id.horizontal_three, R.id.horizontal_four};
    private static int port;

    // lists 1..4 of three apps each: "App <list><app>" with path app://<list><app> and an icon <list><app> px wide
    @BeforeClass
    public static void startCatalog() throws Exception {
        Path catalog = Files.createTempDirectory("catalog").resolve("catalog.tsv");
        StringBuilder rows = new StringBuilder();
        for (int list = 1; list <= 4; list++) {
            for (int id = 10 * list + 1; id <= 10 * list + 3; id++) {
                rows.append(list + "\tApp " + id + "\thttp://catalog.example/" + id + ".png\tapp://" + id + "\n");
                // A width equal to the id lets a loaded icon be checked against its name: App 21
                // must show a 21 px wide image.
                ImageIO.write(new BufferedImage(id, 1, BufferedImage.TYPE_INT_RGB), "png", catalog.resolveSibling(id + ".png").toFile());
            }
        }
        Files.writeString(catalog, rows);
        // Port 0 lets the OS pick a free port, which is read back from the bound address.
        port = CatalogServer.start(0, catalog).getAddress().getPort();
    }

    @Before
    public void useCatalog() {
        // Reset before every test because system properties outlive a test, and
        // unreachableFeedShowsToast points http.proxyPort elsewhere.
        Vehicle_Shared.prefInt = 0;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    // runs the main looper until done holds, or fails after 20 s
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each of up to 400 rounds sleeps 50 ms of real time so network threads can progress, then
        // advances the main looper 50 ms so the callbacks they posted run; 400 × 50 ms gives the
        // 20 s limit.
        for (int round = 0; !done.getAsBoolean(); round++) {
            assertTrue("timed out", round < 400);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static boolean listsShown(Activity activity) {
        for (int id : LISTS) {
            HorizontalListView list = activity.findViewById(id);
            // A null adapter means the feed has not arrived yet. A child count below getCount
            // means the list has not been laid out since it arrived.
            if (list.getAdapter() == null || list.getChildCount() != list.getAdapter().getCount()) {
                return false;
            }
        }
        return true;
    }

    private Vehicle_SkipActivity launch() throws InterruptedException {
        Vehicle_SkipActivity activity = Robolectric.buildActivity(Vehicle_SkipActivity.class).setup().get();
        await(() -> listsShown(activity));
        return activity;
    }

    @Test
    public void launchShowsFullScreenLayoutAndCountsLaunches() throws Exception {
        // No await here: the label, window flag and counter are checked straight after setup.
        Vehicle_SkipActivity first = Robolectric.buildActivity(Vehicle_SkipActivity.class).setup().get();
        assertEquals("Skip", ((TextView) first.findViewById(R.id.tvSkip)).getText().toString());
        assertTrue((first.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // getPreferences names its file after the activity class, so the second launch reads the
        // same counter and must see 2.
        assertEquals(1, first.getPreferences(Context.MODE_PRIVATE).getInt("count_key", 0));
        Vehicle_SkipActivity second = Robolectric.buildActivity(Vehicle_SkipActivity.class).setup().get();
        assertEquals(2, second.getPreferences(Context.MODE_PRIVATE).getInt("count_key", 0));
    }

    @Test
    public void eachListShowsItsOwnFeedWithIconsKeptByName() throws Exception {
        Vehicle_SkipActivity activity = launch();
        for (int list = 1; list <= 4; list++) {
            HorizontalListView view = activity.findViewById(LISTS[list - 1]);
            Set<String> names = new HashSet<>();
            for (int i = 0; i < view.getChildCount(); i++) {
                String name = ((TextView) view.getChildAt(i).findViewById(R.id.name)).getText().toString();
                names.add(name);
                ImageView icon = view.getChildAt(i).findViewById(R.id.icon);
                // Icons arrive after the names, so each one is awaited before its width is read.
                await(() -> icon.getDrawable() != null);
                // For App 32, substring(4) is 32, so its icon must be the 32 px wide image.
                assertEquals(Integer.parseInt(name.substring(4)), icon.getDrawable().getIntrinsicWidth());
            }
            assertEquals(Set.of("App " + list + "1", "App " + list + "2", "App " + list + "3"), names);
        }
    }

    @Test
    public void tapOnItemOpensItsPath() throws Exception {
        Vehicle_SkipActivity activity = launch();
        HorizontalListView list = activity.findViewById(R.id.horizontal_three);
        View item = list.getChildAt(1);
        String name = ((TextView) item.findViewById(R.id.name)).getText().toString();
        long now = SystemClock.uptimeMillis();
        // The middle of the item in list coordinates; getLeft already includes the list's scroll
        // offset.
        float x = item.getLeft() + item.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        // The GestureDetector takes an up 50 ms after a down at the same point, with no move
        // between, as a single tap, which the list turns into an item click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 20, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("app://" + name.substring(4), intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void skipOpensMainActivity() {
        Vehicle_SkipActivity activity = Robolectric.buildActivity(Vehicle_SkipActivity.class).setup().get();
        activity.findViewById(R.id.tvSkip).performClick();
        assertEquals(Vehicle_MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineHidesListsAndOpensMainActivity() {
        ActivityController<Vehicle_SkipActivity> controller = Robolectric.buildActivity(Vehicle_SkipActivity.class);
        // The active network is cleared before setup, so the activity sees itself offline from
        // onCreate on.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Vehicle_SkipActivity activity = controller.setup().get();
        for (int id : LISTS) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals(Vehicle_MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableFeedShowsToast() throws Exception {
        // Binding a socket and closing it at once yields a local port with no listener, so the
        // proxy connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Robolectric.buildActivity(Vehicle_SkipActivity.class).setup();
        // The toast follows the failed request asynchronously, so the test waits for it rather
        // than checking right after setup.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapAfterDragReportsItemUnderFinger() {
        HorizontalListView list = new HorizontalListView(RuntimeEnvironment.getApplication(), null);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            names.add("App " + i);
        }
        // Ten items with empty image URLs; this test needs only the names and the item views.
        list.setAdapter(new AppGridAdapter_Skip(list.getContext(), new ArrayList<>(Collections.nCopies(10, "")), names));
        int[] tapped = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> tapped[0] = position);
        layout(list);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 50, 0));
        // The second layout applies the 150 px drag. The offset stays 150, within 0..700, so items
        // 0 to 2 sit at -150..-50, -50..50 and 50..150.
        layout(list);
        list.dispatchTouchEvent(MotionEvent.obtain(now + 300, now + 300, MotionEvent.ACTION_DOWN, 60, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now + 300, now + 350, MotionEvent.ACTION_UP, 60, 50, 0));
        // items are 100 px wide; dragged 150 px to the left, x 60 lies over the third item
        assertEquals(2, tapped[0]);
    }

    private static void layout(View view) {
        // An exact 300 x 120 spec, so onLayout gives each child the full 120 px height.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 120);
    }
}
