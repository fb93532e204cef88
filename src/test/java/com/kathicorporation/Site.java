package com.kathicorporation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helper: runs the stub site server from stubs/, points the app at it, and waits on background work. */
final class Site {
    private static BufferedReader output;

    static synchronized void start() throws IOException {
        if (output != null) return;
        Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SiteServer.java", "0")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        output = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        System.setProperty("site.url", output.readLine().replaceFirst(".* at ", ""));
    }

    /** The stub's next line of output, echoed. */
    static String nextLine() throws IOException {
        String line = output.readLine();
        System.out.println("stub: " + line);
        return line;
    }

    static MainActivity launch(int menuItem) {
        return menu(Robolectric.buildActivity(MainActivity.class).setup().get(), menuItem);
    }

    static MainActivity menu(MainActivity activity, int menuItem) {
        if (menuItem != 0) shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
