/*
 * Reads fields by reflection, one step at a time: each field call returns a new invoker that holds
 * the value it found and that value's runtime class, so calls can be chained. Any failure gives an
 * empty invoker, and every later read on it also gives null.
 */
package com.taobao.monitor.terminator.utils;

import java.lang.reflect.Field;

/**
 * Walks fields by reflection: new ObjectInvoker(obj).field("a").field("b").value; given a Class,
 * the first field read is a static one. A missing field gives a null value.
 */
public class ObjectInvoker {
    public final Object value;
    /**
     * The class searched for the next field; when it is null the loop does not run and the result
     * is an empty invoker.
     */
    private final Class<?> type;

    public ObjectInvoker(Object value) {
        this.value = value;
        this.type = value == null ? null : value.getClass();
    }

    public ObjectInvoker(Class<?> clazz) {
        this.value = null;
        this.type = clazz;
    }

    private ObjectInvoker(Object value, Class<?> type) {
        this.value = value;
        this.type = type;
    }

    public ObjectInvoker field(String name) {
        // The declared fields of the class are searched first, then those of each superclass, so
        // private fields inherited from a superclass are found too.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                // With a null value, as built from a Class, get reads a static field.
                Object next = field.get(value);
                // The next step searches the value's runtime class, not the field's declared type,
                // so fields of a subclass are reachable.
                return new ObjectInvoker(next, next == null ? null : next.getClass());
            } catch (NoSuchFieldException ignored) {
                // try the superclass
            } catch (Exception e) {
                // Errors other than a missing field, such as a failed access, stop the search at
                // once.
                break;
            }
        }
        return new ObjectInvoker(null, null);
    }
}
