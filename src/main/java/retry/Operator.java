package retry;

/**
 * @param <Upstream>   the input value type
 * @param <Downstream> the output value type
 */
public interface Operator<Upstream, Downstream> {

}
