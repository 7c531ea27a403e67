package com.bumptech.glide.u.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for creating object pool instances.
 */
public final class a_2 {

    /**
     * Shared no-op resetter, used for every pool that has no cleanup of its own.
     */
    private static final g_2<Object> a = new g_2<Object>() {
        @Override
        public void a(Object object) {
            // Do nothing.
        }
    };

    /**
     * Wraps the given pool, using the factory to create new objects as needed
     * and a resetter that does nothing.
     */
    private static <T extends f_2> androidx.core.util.Pools.Pool<T> a(androidx.core.util.Pools.Pool<T> pool, d_2<T> factory) {
        // Objects still have their state marked by e_2 on acquire and release; only the extra
        // reset step is skipped.
        return b(pool, factory, a_2.<T>c());
    }

    /**
     * Wraps the given pool, using the factory and resetter to create and clean up
     * objects as needed.
     */
    private static <T> androidx.core.util.Pools.Pool<T> b(androidx.core.util.Pools.Pool<T> pool, d_2<T> factory,
            g_2<T> resetter) {
        return new e_2<T>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    private static <T> g_2<T> c() {
        // The unchecked cast cannot fail at run time because the no-op a() never touches its
        // argument.
        return (g_2<T>) a;
    }

    /**
     * Creates a pool of the given size, using the factory to create new objects as needed.
     */
    public static <T extends f_2> androidx.core.util.Pools.Pool<T> d(int size, d_2<T> factory) {
        androidx.core.util.Pools.Pool<T> pool = new androidx.core.util.Pools.SynchronizedPool<T>(size);
        return a(pool, factory);
    }

    /**
     * Creates a pool of lists with the default size of 20.
     */
    public static <T> androidx.core.util.Pools.Pool<List<T>> e() {
        return f(20);
    }

    /**
     * Creates a pool of lists of the given size; released lists are cleared.
     */
    public static <T> androidx.core.util.Pools.Pool<List<T>> f(int size) {
        androidx.core.util.Pools.Pool<List<T>> pool = new androidx.core.util.Pools.SynchronizedPool<List<T>>(size);
        d_2<List<T>> factory = new d_2<List<T>>() {
            @Override
            public List<T> a() {
                return new ArrayList<T>();
            }
        };
        g_2<List<T>> resetter = new g_2<List<T>>() {
            @Override
            public void a(List<T> object) {
                // Cleared on release, so a reused list always starts empty and the pool does not
                // keep its old elements reachable.
                object.clear();
            }
        };
        return b(pool, factory, resetter);
    }

    /**
     * Creates new objects for a pool.
     *
     * @param <T> The type the created object needs to be.
     */
    public interface d_2<T> {
        /**
         * Return a new instance of the object needed.
         */
        T a();
    }

    /**
     * Resets objects that are released back into a pool.
     *
     * @param <T> The type the reset object needs to be.
     */
    public interface g_2<T> {
        /**
         * Called on release; for an {@link f_2} it runs after its state was marked as released.
         * @param object The object to reset for later re-use.
         */
        void a(T object);
    }

    /**
     * An object that carries a state which the pool marks on acquire and release.
     */
    public interface f_2 {
        /**
         * Return the state of the object.
         */
        c_2 i();
    }

    /**
     * Wraps a delegate pool: acquire falls back to the factory when the delegate is empty, and
     * release resets before handing back.
     */
    private static final class e_2<T> implements androidx.core.util.Pools.Pool<T> {
        private final androidx.core.util.Pools.Pool<T> c;
        private final d_2<T> a;
        private final g_2<T> b;

        e_2(androidx.core.util.Pools.Pool<T> delegate, d_2<T> factory, g_2<T> resetter) {
            this.c = delegate;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public boolean release(T instance) {
            // The object is marked as released before the resetter runs, which is the order
            // promised on g_2.a.
            if (instance instanceof f_2) {
                ((f_2) instance).i().b(true);
            }
            b.a(instance);
            // The object is reset even when the delegate declines it, and the delegate's answer is
            // passed through.
            return c.release(instance);
        }

        @Override
        public T acquire() {
            // A null from the delegate means it had nothing pooled.
            T result = c.acquire();
            if (result == null) {
                result = a.a();
                // The message is built only when VERBOSE logging is enabled for this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marked as acquired whether it was reused or freshly created, so new objects start in
            // the same state as reused ones.
            if (result instanceof f_2) {
                ((f_2) result).i().b(false);
            }
            return result;
        }
    }
}
