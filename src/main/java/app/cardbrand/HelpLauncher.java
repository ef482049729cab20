package app.cardbrand;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import com.caldeto.tc2.core.view.TransitionActivity;

/**
 * Opens the help content of a code (a FAQ, a section, or all FAQs, as CardBrandCodes tells) through
 * TransitionActivity, which shows it and closes itself when the user comes back.
 */
public final class HelpLauncher {
    public static final HelpLauncher INSTANCE = new HelpLauncher();
    public static final Object LOCK = new Object();
    public static HelpLauncher instance;

    public static void launch(Context context, String code) {
        if (context == null || code == null) {
            return;
        }
        Intent intent = new Intent(context, TransitionActivity.class);
        intent.putExtra("com.caldeto.tc2.START_EXTERNAL_ACTIVITY", code);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchHelp(Context context, String code) {
        launch(context, code);
    }

    public static void openHelp(Context context, String code) {
        launch(context, code);
    }

    public static void openHelpArticle(Context context, String code) {
        launch(context, code);
    }

    public static void openHelpTopic(Context context, String code) {
        launch(context, code);
    }

    public static void open(Context context, String code) {
        launch(context, code);
    }

    /**
     * The section is shown with TransitionActivity's own configuration (no contact-us option).
     */
    public static void showSection(Context context, String sectionId, ArrayMap config) {
        launch(context, sectionId);
    }
}
