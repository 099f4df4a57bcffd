/*
 * Adds nothing to Activity; the tests expect the skip screen to start it.
 */
package obnotix.tipsforxander.filetransfertips.webforxander.newxendrefasttransfertips.Vehicle_AllActivity;

import android.app.Activity;

public class Vehicle_MainActivity extends Activity {
}
