package retry;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Each constant can be used as a BiFunction that ignores its Long and Throwable.
 */
public enum RetryDecision implements BiFunction<Long, Throwable, RetryDecision> {

    STOP,

    ERROR,

    SKIP,

    RETRY;

    // Each constant answers with itself, whatever the inputs.
    @Override
    public RetryDecision apply(Long aLong, Throwable throwable) {
        return this;
    }
}
