package testutil;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * A converter for tests: implements any converter interface, answering each convert method with the
 * value given for its name, and with null (false, 0 for primitives) for every other one.
 */
public final class Converter {

    private Converter() {
    }

    /** Values alternate name and value, e.g. of(ConvertX.class, "convertId", "1", "convertText", "t"). */
    @SuppressWarnings("unchecked")
    public static <I> I of(Class<I> type, Object... namesAndValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        InvocationHandler handler = (proxy, method, args) -> answer(proxy, method, args, values);
        return (I) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private static Object answer(Object proxy, Method method, Object[] args, Map<String, Object> values) throws Throwable {
        if (values.containsKey(method.getName())) {
            return values.get(method.getName());
        }
        if (method.isDefault()) {
            return InvocationHandler.invokeDefault(proxy, method, args);
        }
        switch (method.getName()) {
            case "toString":
                return "Converter";
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                break;
        }
        Class<?> r = method.getReturnType();
        // the default value of a primitive return type: false, 0
        return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
    }
}
