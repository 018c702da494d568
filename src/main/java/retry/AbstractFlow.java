package retry;

/**
 * @param <T> value type
 */
public abstract class AbstractFlow<T> {

}
