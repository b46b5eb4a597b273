// Stand-in for ProtoDB's store settings (com.ali.protodb.lsdb.LSDBConfig): write-ahead log size in
// bytes and time to live in seconds (0 = forever).
package com.ali.protodb.lsdb;

public class LSDBConfig {
    int walSize;
    long timeToLive;

    public void setWalSize(int walSize) {
        this.walSize = walSize;
    }

    public void setTimeToLive(long seconds) {
        this.timeToLive = seconds;
    }
}
