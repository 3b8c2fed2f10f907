/*
 * Flags whether a pooled object is released: a(true) marks it released, a(false) marks it live,
 * and b() throws IllegalStateException while it is released.
 */
package com.b.a.j.a;

public abstract class c_2 {
    private c_2() {
    }

    public static c_2 a() {
        return new c_2.a_2();
    }

    abstract void a(boolean isRecycled);

    public abstract void b();

    private static class a_2 extends c_2 {
        /**
         * Volatile so that a flag set on one thread is seen by b() on another.
         */
        private volatile boolean a;

        a_2() {
        }

        @Override
        public void a(boolean isRecycled) {
            this.a = isRecycled;
        }

        @Override
        public void b() {
            if(this.a) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
