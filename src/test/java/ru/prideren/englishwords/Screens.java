package ru.prideren.englishwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ru.prideren.finnishwords.R;

/** Drives screens as a person would: waits for what a screen shows or starts (bounded). */
public final class Screens {
    private Screens() {}

    public static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started by " + activity);
    }

    /** Runs what the main looper has due while background work finishes (a short, bounded wait). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The view of the card pager's page at position, once it is bound and current. */
    public static View page(Activity activity, int position) throws InterruptedException {
        ViewPager2 pager = activity.findViewById(R.id.cards_pager);
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
            if (holder != null && pager.getCurrentItem() == position) return holder.itemView;
            Thread.sleep(10);
        }
        throw new AssertionError("page " + position + " not shown");
    }

    /** The clickable view (or its clickable parent) showing text, once the screen shows it. */
    public static View waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = find(activity.getWindow().getDecorView(), text);
            if (view != null) {
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                return view;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("\"" + text + "\" not shown by " + activity);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
