package com.fentaria.cookingtimer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 14: the other version's loader screen, started as Android starts an activity. */
@RunWith(RobolectricTestRunner.class)
public class LoaderActivityTest {
    @Test
    public void loaderFadesInThenShowsProgress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoaderActivity.class);
        // Only create runs here, so the assertions below see the activity before it has been
        // started or made visible.
        ActivityController<LoaderActivity> controller = Robolectric.buildActivity(LoaderActivity.class, intent).create();
        LoaderActivity activity = controller.get();
        View layout = activity.findViewById(R.id.loaderLayout);
        View progress = activity.findViewById(R.id.progressBar);
        List<String> texts = new ArrayList<>();
        AppRun.collectTexts(activity.getWindow().getDecorView(), texts);
        assertEquals(Arrays.asList(activity.getString(R.string.loader_loading), activity.getString(R.string.loader_copyright)), texts);
        assertEquals(0f, layout.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        // RESULT_CANCELED is the default result code, so this checks that the loader has not set a
        // result while it loads.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // Shown, the one-second fade-in runs and its end shows the progress indicator.
        controller.start().postCreate(null).resume().visible();
        // 1100 ms is a tenth of a second past the one-second fade, which leaves time for its end
        // action to run before alpha and visibility are read.
        AppRun.advance(Duration.ofMillis(1100));
        assertEquals(1f, layout.getAlpha(), 0f);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
