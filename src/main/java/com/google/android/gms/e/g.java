/*
 * Forwards a task to a listener on a given executor: a(task) checks, under lock b, that listener c
 * is still set, then executes an h built from this object and the task.
 */
package com.google.android.gms.e;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class g<TResult> implements i<TResult> {
  private final Executor a;
  final Object b;
  @GuardedBy("mLock")
  a_2<TResult> c;

  public g(Executor executor, a_2<TResult> listener) {
    this.b = new Object();
    this.a = executor;
    this.c = listener;
  }

  @Override
  public final void a(c_2<TResult> task) {
    synchronized (this.b) {
      if (this.c == null) {
        return;
      }
    }
    this.a.execute(new h(this, task));
  }
}
