package retry;

/**
 * @param <T> the input type
 * @param <R> the output type
 */
@FunctionalInterface
public interface Mapper<T, R> {
    R apply(T value);
}
