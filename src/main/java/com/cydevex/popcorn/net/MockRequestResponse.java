/*
 * Top-level reply holding a success flag and its paged data block.
 */
package com.cydevex.popcorn.net;

public class MockRequestResponse {

    public MockRequestDataBean data;
    public boolean success;
}
