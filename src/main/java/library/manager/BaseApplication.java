/*
 * Application base that stores itself in a static field for getInstance and records the main
 * thread's id in onCreate; getMainThreadId returns -1 until then.
 */
package library.manager;

import android.app.Application;
import android.content.Context;
import android.os.Process;

public abstract class BaseApplication extends Application {
    private static BaseApplication _instance;
    private static Thread _thread;
    private static int _id = -1;
    public final String className = getClass().getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set this early too, so getInstance works before onCreate runs.
        _instance = this;
    }

    @Override
    public void onCreate() {
        _id = Process.myTid();
        _thread = Thread.currentThread();
        _instance = this;
        super.onCreate();
    }

    public static BaseApplication getInstance() {
        return _instance;
    }

    public static int getMainThreadId() {
        return _id;
    }
}
