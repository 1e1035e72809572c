/*
 * Renders the launched app's first screen to target/start. The window's decor view is measured and
 * laid out at 1080×1920 px, and its texts are gathered by AppRun.collectTexts. A showing dialog's
 * window is laid out 960 px wide and its texts are appended after the activity's. Both views are
 * then drawn into one bitmap, the dialog over a translucent dim. NATIVE graphics mode lets Canvas
 * paint real pixels, so the PNG shows the layout.
 */
package com.fentaria.cookingtimer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: launches the app under Robolectric and writes what the screen shows to
 * target/start/ (screen.txt with the visible texts, screen.png with the window).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = AppRun.launch().get();
        View root = activity.getWindow().getDecorView();
        // Lays out at a fixed 1080×1920 so that the drawing matches the bitmap's size exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        File out = new File("target/start");
        out.mkdirs();
        List<String> texts = new ArrayList<>();
        AppRun.collectTexts(root, texts);
        // A dialog (a start-up prompt) is a window of its own over the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            // AT_MOST lets the dialog choose its own height up to the screen height; layout then
            // uses that measured height.
            dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            dialogRoot.layout(0, 0, 960, dialogRoot.getMeasuredHeight());
            AppRun.collectTexts(dialogRoot, texts);
        }
        // Files.write puts each collected text on its own line.
        Files.write(new File(out, "screen.txt").toPath(), texts, StandardCharsets.UTF_8);

        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null) {
            canvas.drawColor(0x99000000);
            // Centres the dialog: 60 px on each side of 960 within 1080, and vertically at (1920 −
            // height) / 2, so a 600 px dialog starts at y 660.
            canvas.translate(60, (1920 - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen texts: " + texts);
        System.out.println("Wrote " + new File(out, "screen.png").getAbsolutePath());
    }
}
