/*
 * Iterates a fixed five-slot circular array from oldest to newest element. head is the slot after
 * the newest element, and size is the number of live elements. A snapshot of modCount makes next
 * throw when the counter has changed since the iterator was created.
 */
package com.taobao.monitor.terminator.impl;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * 固定容量的环形缓存
 */
public class LRUCache<T extends Object> implements Iterable<T> {

    public int head = 0;

    public int size = 0;

    public int modCount = 0;

    public final int capacity = 5;

    public final Object[] elements = new Object[capacity];

    public LRUCache() {
    }

    @Override
    public Iterator<T> iterator() {
        return new PageIterator();
    }

    public class PageIterator implements Iterator<T> {
        public final int expectedModCount;
        public int remaining;

        public PageIterator() {
            expectedModCount = modCount;
            // The countdown starts at size, so remaining equals the number of elements still to be
            // returned.
            remaining = size;
        }

        @Override
        public final boolean hasNext() {
            return remaining > 0;
        }

        // 从最旧的元素依次遍历到最新的元素
        @SuppressWarnings("unchecked")
        @Override
        public final T next() {
            if (modCount != expectedModCount)
                throw new ConcurrentModificationException();
            final Object[] elementData = elements;
            // With head 2 and size 3, the visited slots are (2-3+5)%5=4, then 0, then 1; adding
            // capacity keeps the left operand non-negative before the modulo.
            final T v = (T) elementData[(head - (remaining--) + capacity) % capacity];
            return v;
        }
    }
}
