/*
 * Serializable record pairing an id and a name with a guid string.
 */
package com.cydevex.popcorn.model;

import java.io.Serializable;

public class GuidProjectBean implements Serializable {
    public String id;
    public String name;
    public String guid;
}
