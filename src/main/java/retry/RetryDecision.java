package retry;

import o1.c_2;

/**
 * Each constant can be used as a c_2 that ignores its Long and Throwable.
 */
public enum RetryDecision implements c_2<Long, Throwable, RetryDecision> {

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
