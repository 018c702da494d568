package app.rx;

import io.reactivex.rxjava3.core.k0_2;
import io.reactivex.rxjava3.exceptions.c_2;
import io.reactivex.rxjava3.exceptions.d_2;
import io.reactivex.rxjava3.exceptions.f_2;
import io.reactivex.rxjava3.internal.util.k_2;

import java.util.Objects;

import functions.ValueSupplier;

public final class RxHelper {
    /**
     * Calls the supplier once and casts the result; any throwable, including the null check's own
     * exception, is passed to k_2.f and the result is thrown.
     */
    public static k0_2 createScheduler(ValueSupplier supplier) {
        try {
            Object result = supplier.get();
            Objects.requireNonNull(result, "Scheduler Supplier result can't be null");
            return (k0_2) result;
        } catch (Throwable th) {
            throw k_2.f(th);
        }
    }

    /**
     * A null argument is replaced, and any type outside the listed six is wrapped in f_2 before
     * printing and going to this thread's uncaught handler.
     */
    public static void reportError(Throwable th) {
        if (th == null) {
            th = k_2.b("onError called with a null Throwable.");
        } else if (!(th instanceof d_2) && !(th instanceof c_2) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof io.reactivex.rxjava3.exceptions.a_2)) {
            th = new f_2(th);
        }
        th.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }
}
