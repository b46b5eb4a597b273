/*
 * Serializable container that groups GuidProjectBean entries into three lists and records the id
 * of the selected entry.
 */
package com.cydevex.popcorn.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GuidDataBean implements Serializable {
    public ArrayList<GuidProjectBean> corpProjects;
    public ArrayList<GuidProjectBean> ownProjects;
    public ArrayList<GuidProjectBean> delProjects;
    public String selectedId;
}
