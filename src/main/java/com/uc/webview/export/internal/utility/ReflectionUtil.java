/*
 * Reflection helpers that look up methods by name and parameter types, make them accessible, and
 * invoke them. On a failed call, exceptions thrown by the target are rethrown directly instead of
 * wrapped in InvocationTargetException. BindingMethod binds one static method at construction and
 * can cache its no-argument result, while the static helpers handle one-off lookups and calls on
 * any instance.
 */
package com.uc.webview.export.internal.utility;

import com.uc.webview.export.annotations.Interface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Interface
public class ReflectionUtil {

    @Interface
    public static final class BindingMethod<T> {
        public Object cachedValue = null;
        public Method method = null;
        public final Class targetClass;

        /**
         * Tries declared methods first, then public inherited ones; if neither matches,
         * NoSuchMethodError is thrown from the constructor.
         */
        public BindingMethod(Class targetClass, String methodName, Class[] paramTypes) {
            this.targetClass = targetClass;
            try {
                this.method = this.targetClass.getDeclaredMethod(methodName, paramTypes);
            } catch (Throwable th) {
                try {
                    this.method = this.targetClass.getMethod(methodName, paramTypes);
                } catch (NoSuchMethodException e) {
                    throw new NoSuchMethodError(e.getMessage());
                }
            }
            this.method.setAccessible(true);
        }

        /**
         * Calls the method with a null receiver, so it must be static. A RuntimeException or Error
         * from the target is rethrown as is, and any other throwable is wrapped in
         * RuntimeException.
         */
        public final Object invoke(Object[] object) {
            try {
                return this.method.invoke(null, object);
            } catch (InvocationTargetException e) {
                Throwable target = e.getTargetException();
                if (target instanceof RuntimeException) {
                    throw ((RuntimeException) target);
                } else if (target instanceof Error) {
                    throw ((Error) target);
                } else {
                    throw new RuntimeException(target);
                }
            } catch (RuntimeException e2) {
                throw e2;
            } catch (Exception e3) {
                throw new RuntimeException(e3);
            }
        }

        /**
         * The first non-null result is stored and returned on later calls; a null result is not
         * cached, so the method runs again next time.
         */
        public final Object getValue() {
            if (this.cachedValue == null) {
                synchronized (this) {
                    if (this.cachedValue == null) {
                        this.cachedValue = invoke(null);
                    }
                }
            }
            return this.cachedValue;
        }
    }

    /**
     * Looks up public methods first, then declared ones. Returns null when clazz is null or
     * neither lookup matches, printing the second lookup's stack trace in the latter case.
     */
    public static Method findMethod(Class clazz, String name, Class... parameterTypes) {
        Method method;
        if (clazz == null) {
            return null;
        }
        try {
            method = clazz.getMethod(name, parameterTypes);
        } catch (Throwable th) {
            try {
                method = clazz.getDeclaredMethod(name, parameterTypes);
            } catch (Throwable t2) {
                t2.printStackTrace();
                method = null;
            }
        }
        if (method != null) {
            method.setAccessible(true);
        }
        return method;
    }

    /**
     * Unwraps InvocationTargetException and rethrows the target's own exception, checked ones
     * included, through sneakyThrow without declaring them.
     */
    public static Object invokeMethod(Object instance, Method method, Object[] parameters) {
        try {
            method.setAccessible(true);
            try {
                return method.invoke(instance, parameters);
            } catch (InvocationTargetException e) {
                Throwable target = e.getTargetException();
                if (target instanceof Exception) {
                    throw ((Exception) target);
                } else if (target instanceof Error) {
                    throw ((Error) target);
                } else {
                    throw new RuntimeException(target);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up declared methods first; if that fails, a NoSuchMethodException from the public
     * lookup propagates to the caller.
     */
    public static Object invokeByName(Object instance, Class clazz, String methodName, Class[] parameterTypes, Object[] args) throws NoSuchMethodException {
        Method m;
        try {
            m = clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (Throwable th) {
            m = clazz.getMethod(methodName, parameterTypes);
        }
        return invokeMethod(instance, m, args);
    }
}
