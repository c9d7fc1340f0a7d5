/*
 * Dispatches by reflection. The first lookup for a subclass scans its public methods for
 * @MessageHandler and caches message id to Method in one static map shared by all instances, under
 * that map's lock. handleMessage spreads msg.obj over the parameters and runs the handler on the
 * main thread.
 */
package io.agora.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs engine callbacks on the main looper: a message goes to the subclass method annotated with
 * its id. Arguments the message lacks are passed as null, 0 or false.
 */
public class MediaHandler extends Handler {
    private static final Map<Class<?>, Map<Integer, Method>> methodsByClass = new HashMap<>();

    public MediaHandler() {
        super(Looper.getMainLooper());
    }

    private Map<Integer, Method> methods() {
        synchronized (methodsByClass) {
            Map<Integer, Method> methods = methodsByClass.get(getClass());
            if (methods == null) {
                methods = new HashMap<>();
                for (Method m : getClass().getMethods()) {
                    MessageHandler h = m.getAnnotation(MessageHandler.class);
                    if (h == null) continue;
                    // Handlers may be declared in package-private classes.
                    m.setAccessible(true);
                    // If two methods share an id, whichever getMethods lists last wins.
                    methods.put(h.message(), m);
                }
                methodsByClass.put(getClass(), methods);
            }
            return methods;
        }
    }

    public boolean canHandleMessage(int message) {
        return methods().containsKey(message);
    }

    @Override
    public void handleMessage(Message msg) {
        Method method = methods().get(msg.what);
        if (method == null) return;
        Class<?>[] types = method.getParameterTypes();
        // Any obj that is not an Object[], including a single value, counts as no arguments.
        Object[] given = msg.obj instanceof Object[] ? (Object[]) msg.obj : new Object[0];
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Given values beyond the parameter count are ignored. A missing primitive gets its
            // default by reading element 0 of a fresh one-element array of that type.
            if (i < given.length) args[i] = given[i];
            else if (types[i].isPrimitive()) args[i] = Array.get(Array.newInstance(types[i], 1), 0);
        }
        try {
            method.invoke(this, args);
        } catch (Exception e) {
            // Any failure, including an exception thrown inside the handler and wrapped by invoke,
            // is rethrown unchecked on the main looper.
            throw new RuntimeException(e);
        }
    }
}
