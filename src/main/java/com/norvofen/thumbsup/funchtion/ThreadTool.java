/*
 * Posts work to the main looper so worker threads can touch views. The work is queued and never
 * runs inline, even from the main thread.
 */
package com.norvofen.thumbsup.funchtion;

import android.os.Handler;
import android.os.Looper;

public class ThreadTool {
    public interface ThreadPram {
        void Function();
    }

    public static void RunInMainThread(final ThreadPram pram) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pram.Function();
            }
        });
    }
}
