/*
 * Checks the frames screen's unlock flow against the same table CameraActivity reads: choosing a
 * frame previews it, the download button unlocks it both with ads on and with adsDisabled set, the
 * unlocked frame leaves this screen's list, and it appears in the mirror strip. status reads a
 * frame's status straight from the table, and resetFlags clears the static adsDisabled flag so one
 * test's pro state does not leak into the next.
 */
package com.mw.hd.mirror.effect;

import android.database.Cursor;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {
    private FramesActivity activity;

    @After
    public void resetFlags() {
        EffectResourceIds.adsDisabled = false;
    }

    private RecyclerView openAndChooseSecondFrame() {
        activity = Robolectric.buildActivity(FramesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // All 88 frames start locked and listed.
        assertEquals(88, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageView preview = activity.findViewById(R.id.imageView);
        // While nothing is unlocked, list position 1 matches index 1 of the id arrays.
        assertEquals(EffectResourceIds.previewImageIds[1], shadowOf(preview.getDrawable()).getCreatedFromResId());
        return list;
    }

    /**
     * Scans every row, matching column 0 and reading column 2; it returns -1 when the name is
     * absent, and the last matching row wins.
     */
    private int status(String name) {
        Cursor cursor = new FrameDatabase(activity).queryFrames();
        int status = -1;
        while (cursor.moveToNext()) {
            if (cursor.getString(0).equals(name)) {
                status = cursor.getInt(2);
            }
        }
        cursor.close();
        return status;
    }

    @Test
    public void rewardedAdUnlocksTheChosenFrameForTheMirrorScreen() {
        RecyclerView list = openAndChooseSecondFrame();
        activity.findViewById(R.id.download).performClick();

        // Position 1 was color_22, and color_11 at position 0 stays locked; the list shrinks from
        // 88 to 87.
        assertEquals(1, status("color_22"));
        assertEquals(0, status("color_11"));
        assertEquals(87, list.getAdapter().getItemCount());
        CameraActivity mirror = Robolectric.buildActivity(CameraActivity.class).setup().get();
        RecyclerView strip = mirror.findViewById(R.id.frames_strip);
        // The unlocked frame comes after the season frames, at index seasonLength, and overlays
        // previewImageIds[1] because table row 1 maps to index 1 in loadFrames.
        assertEquals(EffectResourceIds.seasonImageIds.length + 1, strip.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the strip is scrolled and the looper drained first.
        strip.scrollToPosition(EffectResourceIds.seasonImageIds.length);
        shadowOf(Looper.getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(EffectResourceIds.seasonImageIds.length).itemView.performClick();
        ImageView overlay = mirror.findViewById(R.id.frame_overlay);
        assertEquals(EffectResourceIds.previewImageIds[1], shadowOf(overlay.getDrawable()).getCreatedFromResId());

        // The preview went back to the first frame, so the next reward unlocks that one.
        activity.findViewById(R.id.download).performClick();
        assertEquals(1, status("color_11"));
        assertEquals(0, status("color_33"));
    }

    @Test
    public void proUserUnlocksAtOnce() {
        EffectResourceIds.adsDisabled = true;
        RecyclerView list = openAndChooseSecondFrame();
        activity.findViewById(R.id.download).performClick();

        assertEquals(1, status("color_22"));
        assertEquals(87, list.getAdapter().getItemCount());

        activity.findViewById(R.id.download).performClick();
        assertEquals(1, status("color_11"));
        assertEquals(0, status("color_33"));

        // Position 12 is now the first snow frame; the second snow group keeps its own frames.
        activity.onFrameSelected(12);
        activity.findViewById(R.id.download).performClick();
        // 88 minus three unlocks (color_22, color_11, then the frame at position 12) gives 85.
        assertEquals(85, list.getAdapter().getItemCount());
    }
}
