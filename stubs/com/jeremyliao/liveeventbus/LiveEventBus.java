// Small working replacement for LiveEventBus 1.x (com.jeremyliao.liveeventbus.LiveEventBus, not served by any
// registry here), over android.arch livedata: get(key, type) gives the channel of that key; post() delivers a
// value to the observers of the channel (on the main thread). An observer hears only values posted after it
// started observing; observe(owner, ...) follows the owner's lifecycle, observeForever(...) does not.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, Channel<Object>> CHANNELS = new HashMap<>();
    private static final Config CONFIG = new Config();

    private LiveEventBus() {
    }

    public static Config config() {
        return CONFIG;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Channel<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public interface Observable<T> {
        void post(T value);

        void postDelay(T value, long delay);

        void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

        void observeForever(@NonNull Observer<T> observer);

        void removeObserver(@NonNull Observer<T> observer);
    }

    public static final class Config {
        /**
         * Stored only: observe() still follows LiveData and delivers only while the owner is at
         * least STARTED, whereas the library with true also delivers to observers that are not
         * active.
         */
        private boolean lifecycleObserverAlwaysActive = true;
        private boolean autoClear;
        private Context context;

        public Config lifecycleObserverAlwaysActive(boolean active) {
            this.lifecycleObserverAlwaysActive = active;
            return this;
        }

        public Config autoClear(boolean clear) {
            // Stored only: a channel stays in CHANNELS after its last observer is removed, whereas
            // the library with autoClear on removes such channels.
            this.autoClear = clear;
            return this;
        }

        /** Events are delivered inside this process only. */
        public Config supportBroadcast(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }
    }

    private static final class Channel<T> implements Observable<T> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final MutableLiveData<Versioned<T>> liveData = new MutableLiveData<>();
        private final Map<Observer<T>, Observer<Versioned<T>>> wrappers = new HashMap<>();
        private int version;

        @Override
        public void post(final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.setValue(new Versioned<>(++version, value));
            } else {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        post(value);
                    }
                });
            }
        }

        @Override
        public void postDelay(final T value, long delay) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    post(value);
                }
            }, delay);
        }

        private Observer<Versioned<T>> wrap(final Observer<T> observer) {
            final int since = version;
            Observer<Versioned<T>> wrapper = new Observer<Versioned<T>>() {
                @Override
                public void onChanged(@Nullable Versioned<T> v) {
                    if (v != null && v.version > since) {
                        observer.onChanged(v.value);
                    }
                }
            };
            wrappers.put(observer, wrapper);
            return wrapper;
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            liveData.observe(owner, wrap(observer));
        }

        @Override
        public void observeForever(@NonNull Observer<T> observer) {
            liveData.observeForever(wrap(observer));
        }

        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            Observer<Versioned<T>> wrapper = wrappers.remove(observer);
            if (wrapper != null) {
                liveData.removeObserver(wrapper);
            }
        }
    }

    private static final class Versioned<T> {
        final int version;
        final T value;

        Versioned(int version, T value) {
            this.version = version;
            this.value = value;
        }
    }
}
