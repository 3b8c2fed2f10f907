/*
 * Builds object pools that create an instance through an a_3 factory whenever the backing k.a_2
 * pool returns null. Every public method ends in b_2, which pairs that backing pool with the
 * factory and a d_2 resetter. List pools clear each list on release. Pools of c_2 objects reset
 * nothing but flip each object's released flag, so b() on that flag object can catch use after
 * release.
 */
package com.b.a.j.a;

import android.support.v4.g.k;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a_2
{
    public static <T> k.a_2<List<T>> a()
    {
        return a(20);
    }

    public static <T> k.a_2<List<T>> a(int maxPoolSize) {
        k.a_2<List<T>> pool = new k.c_2(maxPoolSize);
        a_3<List<T>> factory = new a_3<List<T>>()
        {
            @Override
            public List<T> b() {
                return new ArrayList<>();
            }
        };
        d_2<List<T>> resetter = new d_2<List<T>>()
        {
            @Override
            public void a(List<T> object) {
                object.clear();
            }
        };
        return a(pool, factory, resetter);
    }

    /**
     * a(int, a_3) and b(int, a_3) differ only in the backing pool class, k.b_2 here and k.c_2 in
     * b(); both use the no-op resetter.
     */
    public static <T extends c_2> k.a_2<T> a(int size, a_3<T> factory) {
        k.a_2<T> pool = new k.b_2(size);
        return a(pool, factory);
    }

    public static <T extends c_2> k.a_2<T> b(int size, a_3<T> factory) {
        k.a_2<T> pool = new k.c_2(size);
        return a(pool, factory);
    }

    private static <T extends c_2> k.a_2<T> a(k.a_2<T> pool, a_3<T> factory) {
        return a(pool, factory, b());
    }

    private static <T> k.a_2<T> a(k.a_2<T> pool, a_3<T> factory, d_2<T> resetter) {
        return new b_2<>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    private static <T> d_2<T> b() {
        return (d_2<T>) a;
    }

    public interface a_3<T> {
        T b();
    }

    public interface d_2<T> {
        void a(T object);
    }

    public interface c_2 {
        com.b.a.j.a.c_2 a_();
    }

    private static final class b_2<T> implements k.a_2<T> {
        private final a_3<T> a;
        private final d_2<T> b;
        private final k.a_2<T> c;

        b_2(k.a_2<T> pool, a_3<T> factory, d_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T a() {
            // An empty backing pool yields null, so a new instance comes from the factory; when
            // the FactoryPools tag is loggable at verbose level (2), each creation is logged.
            Object instance = this.c.a();
            if(instance == null) {
                instance = this.a.b();
                if(Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }

            if(instance instanceof c_2) {
                ((c_2)instance).a_().a(false);
            }

            return (T)instance;
        }

        @Override
        public boolean a(T instance) {
            // The released flag is set and the resetter run before the object goes back to the
            // backing pool, whose own result is returned.
            if(instance instanceof c_2) {
                ((c_2)instance).a_().a(true);
            }

            this.b.a(instance);
            return this.c.a(instance);
        }
    }
    /**
     * Shared resetter that leaves objects unchanged; b() casts it to any element type, which holds
     * up because it never touches its argument.
     */
    private static final d_2<Object> a = new d_2<Object>() {
        @Override
        public void a(Object object) {
        }
    };
}
