/*
 * Checks that RecyclerItemClickListener, added as an item touch listener, reports a tap on a row
 * with its position and holder. A tap that lands on a clickable child button goes to that button
 * instead. The adapter builds three 120-pixel rows, each with a stretched TextView followed by a
 * 100-pixel Button. After layout, the middle row is tapped twice through tap, which dispatches a
 * down event and then an up event.
 */
package app.game.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemClickListenerTest {
    @Test
    public void tapOnARowGivesItsPositionWhileItsButtonKeepsItsOwnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<String> taps = new ArrayList<>();
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(activity);
                // Rows are 120 pixels high, so top + 60 is the vertical middle of a row.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
                // Width 0 with weight 1 makes the text fill whatever the button leaves.
                row.addView(new TextView(activity), new LinearLayout.LayoutParams(0, 120, 1));
                Button install = new Button(activity);
                install.setOnClickListener(v -> taps.add("install"));
                row.addView(install, new LinearLayout.LayoutParams(100, 120));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Three rows, so child 1 is the middle one.
                return 3;
            }
        });
        // As GameSearchActivity adds it to its result grid
        list.addOnItemTouchListener(new RecyclerItemClickListener(activity, list, new RecyclerItemClickCallback() {
            @Override
            public void onClick(int position, RecyclerView.ViewHolder holder) {
                // Records both the reported position and the holder's adapter position, so any
                // mismatch shows in the string.
                taps.add("row " + position + " " + holder.getAdapterPosition());
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        activity.setContentView(list);
        // Idling runs layout so the rows have positions before they are tapped.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup row = (ViewGroup) list.getChildAt(1);
        // x = 10 falls inside the TextView, the non-clickable part of row 1.
        tap(list, 10, row.getTop() + 60);
        // Fifty pixels into the button, the centre of its 100-pixel width.
        tap(list, row.getChildAt(1).getLeft() + 50, row.getTop() + 60);
        // Exactly one entry per tap: the row tap never reaches the button, and the button tap
        // never reports a row.
        assertEquals(List.of("row 1 1", "install"), taps);
    }

    public static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 20 ms after the down, well under the long-press timeout, so the pair
        // counts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
