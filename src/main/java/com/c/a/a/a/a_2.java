/*
 * Turns the upstream's responses into plain values or errors for the downstream: a_3 passes
 * response.e() on when response.d() is true, and otherwise sends a c_2 built from the response as
 * an error. Once it has sent such an error, flag b keeps the upstream's later completion from
 * reaching the downstream and routes any later upstream error to a.a.g.a_2.a wrapped in an
 * AssertionError.
 */
package com.c.a.a.a;

import a.a.f_2;
import a.a.j;

import d.l;

final class a_2<T> extends f_2<T> {

    private final f_2<l<T>> a_5;

    a_2(f_2<l<T>> upstream) {
        this.a_5 = upstream;
    }

    @Override
    protected void a(j<? super T> observer) {
        a_5.b(new a_3(observer));
    }

    private static class a_3<R> implements j {
        private final j<? super R> a_5;
        private boolean b;

        a_3(j<? super R> downstream) {
            this.a_5 = downstream;
        }

        @Override
        public void a(a.a.b.b_2 disposable) {
            a_5.a(disposable);
        }

        @SuppressWarnings("unchecked")
        public void a(l<R> response) {
            if (response.d()) {
                a_5.a_(response.e());
            } else {
                // Set before forwarding, so a completion or error that the upstream sends next
                // cannot reach a downstream that already got this error.
                b = true;
                c_2 exception = new c_2(response);
                try {
                    a_5.a(exception);
                } catch (Throwable inner) {
                    a.a.c.b_2.b(inner);
                    a.a.g.a_2.a(new a.a.c.a_2(exception, inner));
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void a(Throwable throwable) {
            if (!b) {
                a_5.a(throwable);
            } else {
                // This should never happen! a(l) forwards error responses itself.
                Throwable broken = new AssertionError("" +
                        "This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                a.a.g.a_2.a(broken);
            }
        }

        @Override
        public void a_(Object response) {
            a((l) response);
        }

        @Override
        public void r_() {
            if (!b) {
                a_5.r_();
            }
        }
    }
}
