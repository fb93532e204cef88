package util;

import android.content.Context;

/** Holds the context of the screen that made it; the fragments keep one. */
public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
