package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the ad service, which isn't rebuilt here: no ad is loaded or shown, so the ad
 * placeholders stay empty, and startActivity starts the given screen at once.
 */
public class AdHelper {

    public static void handleIntent(Intent intent) {
    }

    public static void showAd(Activity activity, int placeholderId) {
    }

    public static void showBanner(Activity activity, int placeholderId) {
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
