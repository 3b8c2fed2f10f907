/*
 * Wraps every upstream outcome as a value. Each response becomes d_2.a(response), and an upstream
 * error becomes d_2.a(throwable), emitted as a normal item followed by completion, so in that path
 * the downstream sees no error.
 */
package com.c.a.a.a;

import a.a.f_2;
import a.a.j;

import d.l;

final class e<T> extends f_2<d_2<T>> {
    private final f_2<l<T>> a_5;

    e(f_2<l<T>> upstream) {
        this.a_5 = upstream;
    }

    @Override
    protected void a(j<? super d_2<T>> observer) {
        a_5.b(new a_2(observer));
    }

    private static class a_2<R> implements j {
        private final j<? super d_2<R>> a_5;

        a_2(j<? super d_2<R>> downstream) {
            this.a_5 = downstream;
        }

        @Override
        public void a(a.a.b.b_2 disposable) {
            a_5.a(disposable);
        }

        @SuppressWarnings("unchecked")
        public void a(l<R> response) {
            a_5.a_(d_2.a(response));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void a(Throwable throwable) {
            try {
                a_5.a_(d_2.a(throwable));
            } catch (Throwable t) {
                try {
                    a_5.a(t);
                } catch (Throwable inner) {
                    a.a.c.b_2.b(inner);
                    a.a.g.a_2.a(new a.a.c.a_2(t, inner));
                }
                return;
            }
            a_5.r_();
        }

        @Override
        public void a_(Object response) {
            a((l) response);
        }

        @Override
        public void r_() {
            a_5.r_();
        }
    }
}
