/*
 * Runs the real start-up under Robolectric against a local HTTP server reached through proxy
 * settings. It waits for the welcome screen to start its next activity and opens the tab host with
 * that intent. It then prints every visible text and saves a screenshot.
 */
package com.cyvafen.autopartscustomer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.activity.TabHomePage;
import com.cyvafen.autopartscustomer.activity.WelcomeActivity;
import com.cyvafen.autopartscustomer.activity.message.util.DBManger;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StandInServer;

/** The start (README: mvn -q test -Dtest=AppLaunch): the host's part, then what the home tab shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        // the data folder a device gives the app
        new File(DBManger.DB_PATH).getParentFile().mkdirs();
        StandInServer server = StandInServer.start();
        // These JVM-wide properties route plain HTTP from clients that honour them to the local
        // server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // Each pass sleeps 100 ms of real time for background threads and advances the main
        // looper's clock by 100 ms, so at most 30 passes cover 3 s of each.
        for (int i = 0; i < 30 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(welcome).getNextStartedActivity();
        }
        TabHomePage home = Robolectric.buildActivity(TabHomePage.class, next).setup().get();
        // Another 3 s of real time, with the looper drained at each step, lets replies posted from
        // background threads reach the views.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = home.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("home tab shows:" + texts);

        // The decor view must already be laid out with a nonzero size, and NATIVE graphics mode is
        // what makes the canvas produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launch.png");
        server.stop();
    }

    static void collect(View v, StringBuilder texts) {
        // A hidden view is skipped with its whole subtree, and text is gathered depth-first, one
        // indented line per view.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
