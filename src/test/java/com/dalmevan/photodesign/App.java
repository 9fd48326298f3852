package com.dalmevan.photodesign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Moves through the app as a person does, from the launcher screen on.
 */
class App {

    /**
     * Runs the work posted to the main looper, such as the consent stubs' delayed answers, so
     * callers see its effects before returning.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // first dialogs exist here.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    static IntroActivity launch() {
        return start(IntroActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Taps a button of the latest plain dialog: the consent form or the interstitial.
     */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * A first launch that answers the consent form with non-personalized ads.
     */
    static IntroActivity launchWithConsent() {
        IntroActivity intro = launch();
        // The negative button is the form's non-personalized choice.
        answer(DialogInterface.BUTTON_NEGATIVE);
        return intro;
    }

    /**
     * Taps the view and starts the activity it asks for, as Android does.
     */
    static <T extends Activity> T tapAndFollow(Activity from, View view, Class<T> type) {
        view.performClick();
        idle();
        // Robolectric records a started activity but does not launch it. Null means the tap
        // started nothing, for example when a name was refused.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(type, next);
    }

    static MainActivity openList(IntroActivity intro) {
        return tapAndFollow(intro, intro.findViewById(R.id.start_btn), MainActivity.class);
    }

    static RecyclerView list(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        // Rows are bound only after measure and layout; without them
        // findViewHolderForAdapterPosition gives null. The tall size lets every row the tests use
        // be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    static String bannerText(Activity activity) {
        // The banner is the AdView stub, a TextView, so its text tells which kind of ad request it
        // got.
        return ((TextView) activity.findViewById(R.id.banner_AdView)).getText().toString();
    }

    static MainFragment pick(MainActivity main, int row) {
        list(main).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imagview_view).performClick();
        idle();
        // The pattern screen is the fragment placed in R.id.container.
        return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Types the name at pattern row and taps done; returns the preview screen it opens, if any.
     */
    static PreviewActivity makeName(MainActivity main, int row, String name) {
        MainFragment fragment = pick(main, row);
        ((EditText) fragment.getView().findViewById(R.id.name_et)).setText(name);
        return tapAndFollow(main, fragment.getView().findViewById(R.id.done_btn), PreviewActivity.class);
    }
}
