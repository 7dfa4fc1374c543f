/*
 * Starts AlbaMain once the server answers and LaunchTest has set up preferences. It then measures
 * and lays out the whole window at display size, again and again, until the content view shows
 * more than four non-empty texts. After that it prints each drawer row's texts and the visible
 * texts, and draws the window into a bitmap of the same size. The bitmap is written as a PNG, and
 * the test asserts only that the file is not empty. Native graphics mode gives the canvas real
 * rendering, so the picture holds actual pixels.
 */
package kr.co.draralia.m;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the launcher activity against the stand-in server, prints what
 * the first screen shows and saves it as target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Texts of the TextViews shown on the screen (offscreen pager pages left out). */
    static List<String> onScreen(View v, List<String> out) {
        // A view that is not VISIBLE, or lies wholly outside the window after layout, ends the
        // walk for its whole subtree, so TextViews on hidden pages are never collected.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return out;
        // Empty texts are skipped, and the list fills depth-first, with parents before their
        // children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) onScreen(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void firstScreen() throws Exception {
        Wait.forServer();
        LaunchTest.freshPref();
        AlbaMain main = LaunchTest.launch();
        View content = main.findViewById(R.id.content);
        View decor = main.getWindow().getDecorView();
        DisplayMetrics dm = main.getResources().getDisplayMetrics();
        // Each poll measures and lays out the decor view at exactly the display size before
        // counting. That way, views filled by answers handled in the last looper idle get
        // positions and pass the visibility check.
        Wait.until(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
            return onScreen(content, new ArrayList<String>()).size() > 4;
        });

        List<String> drawer = new ArrayList<String>();
        // Each drawer adapter position yields a list of texts from LaunchTest.row, and the lists
        // are joined in row order.
        for (int i = 0; i < main.mDrawerList.getAdapter().getCount(); i++) drawer.addAll(LaunchTest.row(main, i));
        System.out.println("Drawer: " + drawer);
        System.out.println("Screen: " + onScreen(content, new ArrayList<String>()));

        // The bitmap has the same size as the layout above, so the whole window fits it.
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/first-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }
}
