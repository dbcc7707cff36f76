/*
 * Drives the app step by step under Robolectric and prints what each screen shows. start() builds
 * the launch activity and registers an activity that accepts ACTION_VIEW for application/mcaddon,
 * so the app finds a handler for its add-on files. It then calls settle() after the launch and
 * after each tap. settle() advances the main looper, builds each started app activity in place of
 * the current one and logs intents aimed outside the app. tap() and texts() search the latest
 * showing dialog as well as the screen. The field screen always holds the activity reached so far.
 */
package com.obdafen.mc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host here, Robolectric (see README): the launcher activity named by
 * -Dlaunch (MineINIT unless named), then each tap named by -Dtaps (';'-separated texts of the
 * views to tap, or "back"). After each step the main looper runs for 6 s of app time, the screens
 * that the app opens are started, and the activity reached and the texts it shows are printed.
 * The host has a stand-in for the game app, which opens .mcaddon files. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private Activity screen;

    @Test
    public void start() throws Exception {
        String launch = System.getProperty("launch", "MineINIT");
        // The name is prefixed with the app package, so -Dlaunch=MineCHOO builds
        // com.obdafen.mc.MineCHOO; a missing class or one that is not an Activity throws and ends
        // the run.
        screen = Robolectric.buildActivity(Class.forName("com.obdafen.mc." + launch).asSubclass(Activity.class)).setup().get();
        ComponentName game = new ComponentName("game.standin", "game.standin.OpenAddon");
        // This is registered on the package manager before any tap, so the app's lookups for a
        // .mcaddon handler find this component, and its start is printed as an "opens" line.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(game,
                IntentFilter.create(Intent.ACTION_VIEW, "application/mcaddon"));
        System.out.println("start " + launch);
        settle();
        String taps = System.getProperty("taps", "");
        // An empty -Dtaps gives no steps, since splitting an empty string would yield one empty
        // tap.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(";")) {
            System.out.println("tap " + tap);
            if (tap.equals("back")) {
                screen.onBackPressed();
            } else if (!tap(tap)) {
                System.out.println("  nothing shows \"" + tap + "\" here");
                // The run stops at the first text not found, and the remaining taps are skipped.
                return;
            }
            settle();
        }
    }

    private boolean tap(String text) {
        // A showing dialog is searched first, so a dialog button wins over a view with the same
        // text beneath it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = null;
        if (dialog != null && dialog.isShowing()) {
            view = find(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) {
            view = find(screen.getWindow().getDecorView(), text);
        }
        if (view == null) {
            return false;
        }
        // The matched view is often a label inside a clickable card, so the loop climbs to the
        // first ancestor with a click listener. If none has one, the top view is clicked,
        // performClick returns false and the step is reported as not found.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.performClick();
    }

    private static View find(View view, String text) {
        // Gone and invisible subtrees are skipped whole, so hidden text is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match must be on the whole text exactly, and the first match in depth-first order is
        // returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the app for 6 s in steps, starting the screens it opens, then prints it. */
    private void settle() {
        List<String> seen = new ArrayList<>();
        // Twelve rounds with a 500 ms advance each make the 6 s. idle() first runs what is already
        // due, such as an ad callback posted during the tap.
        for (int step = 0; step < 12; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            // Draining all started intents each round follows chains, such as a screen that opens
            // another during its own setup. App screens are built with the started intent, so any
            // extras it carries reach them.
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                ComponentName component = next.getComponent();
                if (component != null && component.getClassName().startsWith("com.obdafen.mc.")) {
                    screen = Robolectric.buildActivity(classOf(component), next).setup().get();
                } else {
                    System.out.println("  opens " + next.getAction() + " " + next.getDataString()
                            + (next.getType() == null ? "" : " " + next.getType()));
                }
            }
            for (String text : texts()) {
                // Checkbox marks start with "[" and are kept out of the meanwhile list, which
                // collects only texts.
                if (!seen.contains(text) && !text.startsWith("[")) {
                    seen.add(text);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        List<String> shown = texts();
        System.out.println("  " + screen.getClass().getSimpleName() + " shows " + shown);
        // Removing the final texts leaves only those that appeared and went away during the 6 s,
        // such as a progress label that was replaced by "Completed".
        seen.removeAll(shown);
        if (!seen.isEmpty()) {
            System.out.println("  and showed meanwhile " + seen);
        }
    }

    private static Class<? extends Activity> classOf(ComponentName component) {
        try {
            return Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A missing class in the app package fails the run instead of being printed as an
            // outside intent.
            throw new IllegalStateException(e);
        }
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        // Dialog texts are grouped into one entry, so the printout tells them apart from the
        // screen's own texts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            texts.add("dialog " + dialogTexts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // CheckBox is tested before TextView because it is one, and its checked state is recorded
        // instead of its label.
        if (view instanceof CheckBox) {
            texts.add(((CheckBox) view).isChecked() ? "[x]" : "[ ]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
