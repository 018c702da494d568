package retry;

/**
 * @param <Upstream>   the input value type
 * @param <Downstream> the output value type
 */
@FunctionalInterface
public interface Operator<Upstream, Downstream> {
    AbstractFlow<Downstream> apply(AbstractFlow<Upstream> upstream);
}
