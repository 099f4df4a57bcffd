/*
 * Finds the launcher activity by resolving a MAIN/LAUNCHER intent within the app's own package,
 * and starts it through setup's create-to-resume lifecycle. It then waits, using
 * Vehicle_SkipActivityTest's await, until listsShown holds. After that it reads the skip label and
 * each list's adapter items; nothing is asserted apart from the wait's timeout.
 */
package obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_AllActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.R;

// Starts the app as a launcher does, against the catalog that -Dhttp.proxyHost/-Dhttp.proxyPort point at,
// and prints what its screen shows. Not a test: plain mvn test leaves it out (README).
@RunWith(RobolectricTestRunner.class)
public class Vehicle_Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // resolveActivity gives null when the package declares no launcher activity, and this line
        // then throws NullPointerException.
        String name = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        Vehicle_SkipActivityTest.await(() -> Vehicle_SkipActivityTest.listsShown(activity));
        System.out.println(((TextView) activity.findViewById(R.id.tvSkip)).getText());
        for (int id : Vehicle_SkipActivityTest.LISTS) {
            AdapterView<?> list = activity.findViewById(id);
            List<Object> names = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add(list.getAdapter().getItem(i));
            }
            // getResourceEntryName turns the view id back into its resource name, such as
            // horizontal_one.
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + names);
        }
    }
}
