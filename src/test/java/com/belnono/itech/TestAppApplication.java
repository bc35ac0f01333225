package com.belnono.itech;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The app as Robolectric creates it for each test (its Test-prefixed name makes Robolectric pick it):
 * before AppApplication starts, it drops the singletons that the JVM keeps from the previous test's
 * app, which a new process would not have.
 */
public class TestAppApplication extends AppApplication {
    @Override
    public void onCreate() {
        clear(LocalBroadcastManager.class, "mInstance");
        clear(EventBus.class, "defaultInstance");
        clear(CommandManager.class, "instance");
        clear(ToastUtils.class, "toast");
        try {
            // ButterKnife turns clicks back on from the main looper, which a test may not have run.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }

    private static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
