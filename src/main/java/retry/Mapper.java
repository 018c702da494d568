package retry;

/**
 * @param <T> the input type
 * @param <R> the output type
 */
public interface Mapper<T, R> {

}
