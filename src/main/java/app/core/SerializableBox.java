/*
 * Wraps a Serializable object by handing it to the ObjectProxyHandler constructor.
 */
package app.core;

import java.io.Serializable;

public final class SerializableBox extends ObjectProxyHandler {

    public SerializableBox(String className, Serializable impl) {
        super(impl);
    }
}
