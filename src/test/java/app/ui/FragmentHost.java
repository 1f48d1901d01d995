/*
 * Base class for screen tests. open builds a HostActivity and loads a root SupportFragment into
 * the content view. idle forces a fixed 480 by 2400 layout and drains the main looper, and
 * waitFor, row, text and top read the result. The controller is kept so that a second open
 * destroys the earlier activity, and close destroys it after every test.
 */
package app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Runs fragments as the main screen holds them: Fragmentation fragments stacked in a SupportActivity. */
public abstract class FragmentHost {
    /**
     * Public so subclasses can drive the activity's lifecycle directly.
     */
    public ActivityController<HostActivity> controller;

    public void open(me.yokeyword.fragmentation.SupportFragment root) {
        // Calling open twice in one test destroys the earlier activity instead of leaving it
        // running.
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        controller.get().loadRootFragment(android.R.id.content, root, true, false);
        idle();
    }

    public void idle() {
        View root = controller.get().getWindow().getDecorView();
        // An exact measure and layout gives lists a height to bind rows into before the looper
        // runs.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of idling and 10 ms sleeps, about three seconds, then one final
        // assertion.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    public View row(RecyclerView list, int position) {
        idle();
        // findViewHolderForAdapterPosition gives null for a row that is not bound, so this fails
        // on a position outside the laid-out area.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public Fragment top() {
        return (Fragment) controller.get().getTopFragment();
    }

    @After
    public void close() {
        // Expects open to have run in the test, since the controller is set only there.
        controller.destroy();
    }
}
