// Stand-in for Phenix's HTTP loader interface (com.taobao.phenix.loader.network.HttpLoader).
package com.taobao.phenix.loader.network;

import java.io.IOException;

public interface HttpLoader {
    /** The body of a GET of the URL; an IOException for transport errors and non-2xx answers. */
    byte[] load(String url) throws IOException;
}
