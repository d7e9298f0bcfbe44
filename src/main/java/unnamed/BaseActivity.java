package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: a FragmentActivity, so they can page fragments.
 */
public class BaseActivity extends FragmentActivity {
}
