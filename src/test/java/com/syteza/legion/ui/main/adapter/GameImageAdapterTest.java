/*
 * Builds a horizontal RecyclerView around the game screenshot adapter in a bare activity, checks
 * that two image URLs produce two bound rows with an image view each, and then runs the adapter's
 * inner rotate transformation directly on blank bitmaps. Glide's no-op BitmapPoolAdapter is passed
 * as the pool, so the transformation has no real pool behind it.
 */
package com.syteza.legion.ui.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.lenovo.legionzone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameImageAdapterTest {
    @Test
    public void screenshotsFillTheRowAndLandscapeOnesStandUp() {
        // As GameDetailActivity.initList sets it up
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameImageAdapter adapter = new GameImageAdapter(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Loading the two images is not awaited; only the rows the adapter binds after the looper
        // drains are counted.
        adapter.notifyDatas(Arrays.asList("http://127.0.0.1:9/1.png", "http://127.0.0.1:9/2.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_image) instanceof ImageView);

        // RotateTransformation is an inner class, so it is created through an adapter instance.
        GameImageAdapter.RotateTransformation rotate = adapter.new RotateTransformation();
        // A landscape bitmap of 160 by 90 comes back as 90 wide by 160 tall, turned upright.
        Bitmap landscape = rotate.transform(new BitmapPoolAdapter(), Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888), 1, 1);
        assertEquals(90, landscape.getWidth());
        assertEquals(160, landscape.getHeight());
        // A portrait bitmap of 90 by 160 already stands up and keeps its size.
        Bitmap portrait = rotate.transform(new BitmapPoolAdapter(), Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888), 1, 1);
        assertEquals(90, portrait.getWidth());
        assertEquals(160, portrait.getHeight());
    }
}
