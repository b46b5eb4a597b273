// Stand-in for ProtoDB's key iterator (com.ali.protodb.lsdb.Iterator): next() gives null at the end.
package com.ali.protodb.lsdb;

public class Iterator {
    private final java.util.Iterator<String> keys;

    Iterator(java.util.Iterator<String> keys) {
        this.keys = keys;
    }

    public Object next() {
        return keys.hasNext() ? new Key(keys.next()) : null;
    }
}
