/*
 * Forwards each call made on a dynamic proxy to the target object given at construction, using
 * reflection.
 */
package app.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Routes every call on a service proxy to the registered implementation.
 */
public final class ProxyHandler implements InvocationHandler {

    private final Object target;

    public ProxyHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the exception the target method itself threw, so callers see it unwrapped
            // rather than as an InvocationTargetException.
            throw e.getCause();
        }
    }
}
