/*
 * Serializable base shared by every mock tree level, with id, name, author and an isSelectGroup
 * flag that defaults to false.
 */
package com.cydevex.popcorn.model.MockTree;

import java.io.Serializable;

public class MockBaseBean implements Serializable {

    public int id;
    public String name;

    public String author;


    public boolean isSelectGroup = false;
}
