// Stand-in for Alibaba SecurityGuard's static data store
// (com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent). The real store
// reads values packed into the app's security image; the stand-in holds none and answers null.
package com.alibaba.wireless.security.open.staticdatastore;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataStoreComponent {
    String getExtraData(String key, String authCode) throws SecException;

    String getAppKeyByIndex(int index, String authCode) throws SecException;
}
