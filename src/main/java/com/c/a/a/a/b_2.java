/*
 * Makes a stream from a call. Each subscription takes a call from a_5.d() and hands the subscriber
 * an a_2 handle, whose a() invokes call.b() and whose b() reports call.c(). It then runs call.a()
 * within the subscribe method and pushes the result followed by completion.
 */
package com.c.a.a.a;

import a.a.f_2;
import a.a.j;

import d.l;

/**
 * @Description: 产生一个可观察的事件源
 * ①实现d.b_2的观察
 * 就是广播 有广播者 和 订阅者
 * d.b_2就是广播者 拥有事件 ,j就是订阅者
 */
final class b_2<T> extends f_2<l<T>> {

    private final d.b_2<T> a_5;

    b_2(d.b_2<T> originalCall) {
        this.a_5 = originalCall;
    }

    @Override
    protected void a(j<? super l<T>> observer) {
        d.b_2<T> call = a_5.d();

        //订阅点 也就是订阅了d.b_2事件
        observer.a(new a_2(call));

        boolean terminated = false;
        try {
            l<T> response = call.a();
            // Each signal is skipped while call.c() is true, the same test the handle's b()
            // reports.
            if (!call.c()) {
                //通知 订阅者 这里接到了事件
                observer.a_(response);
            }
            if (!call.c()) {
                //通知 订阅者 事件结束
                terminated = true;
                observer.r_();
            }
        } catch (Throwable t) {
            a.a.c.b_2.b(t);
            // A throw after terminated is set, for example from r_(), goes to a.a.g.a_2.a because
            // the subscriber was already completed; a throw while call.c() is true is dropped.
            if (terminated) {
                a.a.g.a_2.a(t);
            } else if (!call.c()) {
                try {
                    //通知 订阅者 事件错误接收
                    observer.a(t);
                } catch (Throwable inner) {
                    a.a.c.b_2.b(inner);
                    a.a.g.a_2.a(new a.a.c.a_2(t, inner));
                }
            }
        }
    }

    private static final class a_2 implements a.a.b.b_2 {
        private final d.b_2<?> a;

        a_2(d.b_2<?> call) {
            this.a = call;
        }

        @Override
        public void a() {
            //取消接受
            a.b();
        }

        @Override
        public boolean b() {
            return a.c();
        }
    }
}
