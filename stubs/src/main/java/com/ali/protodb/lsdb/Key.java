// Stand-in for ProtoDB's LSM key (com.ali.protodb.lsdb.Key): a string key.
package com.ali.protodb.lsdb;

public class Key {
    private final String key;

    public Key(String key) {
        this.key = key;
    }

    public String getStringKey() {
        return key;
    }
}
