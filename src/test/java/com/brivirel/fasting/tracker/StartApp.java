package com.brivirel.fasting.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import loopback.AppMessagesServer;

import loopback.HoustonServer;
import loopback.TransactionServer;
import loopback.WebContentServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the manifest's Application and its launcher activity, prints the
 * texts on screen once the splash has moved on and writes target/start.png. Run by name only (mvn -B -o test -Dtest=StartApp).
 */
@RunWith(ManifestProvidersRunner.class)
// The web content stand-in runs on the JDK's TLS, which can't run beside Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static HoustonServer houston;
    private static TransactionServer transactions;
    private static signin.stub.SignInStubServer signIn;
    private static WebContentServer webContent;

    /** The loopback stand-ins (README) that platforms_config.json points at, up before the app starts. */
    @BeforeClass
    public static void startServers() throws Exception {
        File config = new File("src/main/assets/platforms_config.json");
        houston = HoustonServer.start(config, new File("stubs/loopback/houston_config.json"));
        transactions = TransactionServer.start(config);
        // The sign-in stand-in (stubs/) that the platforms config's auth section points at.
        signIn = new signin.stub.SignInStubServer().addAccount("demo@example.com", "demo").start();
        // The help content host that web/web_config.json points at.
        webContent = WebContentServer.start(new File("src/main/assets/web/web_config.json"),
                new File("stubs/loopback/web_content"), new File("target/web-content-trust.p12"));
    }

    @AfterClass
    public static void stopServers() {
        houston.stop();
        transactions.stop();
        signIn.stop();
        webContent.stop();
    }

    @Test
    public void start() throws Exception {
        // The in-app-message stand-in (README) that the platforms config points at.
        AppMessagesServer server = AppMessagesServer.start(
                new File("src/main/assets/platforms_config.json"), new File("stubs/loopback/appmessages_config.json"));
        // Google Play's billing service stand-in (README), as a device resolves it.
        AppTestsKt.registerPlayBilling(RuntimeEnvironment.getApplication());
        try {
            show();
        } finally {
            server.stop();
        }
    }

    private void show() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The splash reads the stored preferences off the main thread, then moves on; the clock
        // advances until it has, and on until the next screen's animations have played.
        long end = System.currentTimeMillis() + 20_000;
        while (((MainActivity) activity).getNavController().getCurrentDestination().getId() == R.id.splashFragment
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("Activity: " + launcher.getName() + ", texts on screen:");
        printTexts(root);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
