package app.rx;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Supplier;

public final class RxHelper {
    /**
     * Calls the supplier once and casts the result; any throwable, including the null check's own
     * exception, is passed to ExceptionHelper.wrapOrThrow and the result is thrown.
     */
    public static Scheduler createScheduler(Supplier supplier) {
        try {
            Object result = supplier.get();
            Objects.requireNonNull(result, "Scheduler Supplier result can't be null");
            return (Scheduler) result;
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
    }

    /**
     * A null argument is replaced, and any type outside the listed six is wrapped in UndeliverableException before
     * printing and going to this thread's uncaught handler.
     */
    public static void reportError(Throwable th) {
        if (th == null) {
            th = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
        } else if (!(th instanceof OnErrorNotImplementedException) && !(th instanceof MissingBackpressureException) && !(th instanceof IllegalStateException) && !(th instanceof NullPointerException) && !(th instanceof IllegalArgumentException) && !(th instanceof io.reactivex.rxjava3.exceptions.CompositeException)) {
            th = new UndeliverableException(th);
        }
        th.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }
}
