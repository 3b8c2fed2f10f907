/*
 * Adapts a call into the stream kind its flags select. It starts from a b_2 over the call and
 * wraps it in e when c is set, or else in a_2 when d is set. It applies b through observable.b(b)
 * when b is non-null, then converts with the first of e, f, g, h that is true, or returns the
 * stream unconverted.
 */
package com.c.a.a.a;

import a.a.f_2;
import a.a.k;

import java.lang.reflect.Type;

/**
 * @Description: 对当前retrofit适配器rxapi的掉用适配器 对d.c_2的实现
 * 当前适配的时候会调用此类
 */
final class f implements d.c_2<Object> {
    private final Type a_5;

    private final k b;

    private final boolean c;

    private final boolean d;

    private final boolean e;

    private final boolean f;

    private final boolean g;

    private final boolean h;

    f(Type responseType, k scheduler, boolean isAsync, boolean isResult,
      boolean isBody, boolean isFlowable, boolean isSingle, boolean isCompletable) {
        this.a_5 = responseType;
        this.b = scheduler;
        this.c = isAsync;
        this.d = isResult;
        this.e = isBody;
        this.f = isFlowable;
        this.g = isSingle;
        this.h = isCompletable;
    }

    @Override
    public Type a() {
        return a_5;
    }

    @Override
    public <R> Object a(d.b_2<R> call) {
        f_2 observable = new b_2<>(call);

        // c is tested first, so with c and d both set only e wraps the stream.
        if (c) {
            observable = new e<>(observable);
        } else if (d) {
            observable = new com.c.a.a.a.a_2<>(observable);
        }
        if (b != null) {
            observable = observable.b(b);
        }
        if (e) {
            return observable.a(a.a.a_2.LATEST);
        }
        if (f) {
            return observable.e();
        }
        if (g) {
            return observable.d();
        }
        if (h) {
            return observable.c();
        }
        return observable;
    }


}
