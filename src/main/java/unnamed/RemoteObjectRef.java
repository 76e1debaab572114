/*
 * Calls a named public method on a held object by reflection. It picks the first method of that
 * name whose parameter count equals the number of arguments, and wraps every failure in an
 * InvocationException.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A method of an object of another context, called by name with its arguments.
 */
public class RemoteObjectRef {
    private final Object target;
    private final String methodName;

    public RemoteObjectRef(Object target, String methodName) {
        this.target = target;
        this.methodName = methodName;
    }

    public Object invoke(Object[] args) throws InvocationException {
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            // Only the name and the parameter count are compared, so among overloads with equal
            // counts the first one getMethods returns is used.
            if (methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == args.length) {
                try {
                    return methods[i].invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwraps the exception the called method itself threw, so the cause is the
                    // callee's error rather than the reflection wrapper.
                    throw new InvocationException(methodName + " failed", e.getTargetException());
                } catch (Exception e) {
                    throw new InvocationException(methodName + " failed", e);
                }
            }
        }
        throw new InvocationException("no method " + methodName + " with " + args.length + " arguments", null);
    }
}
