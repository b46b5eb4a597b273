/*
 * Plain title entry with an id, a name and a position index. picUrl and picJson are filled only by
 * the five-argument constructor and stay null otherwise.
 */
package com.cydevex.popcorn.model;

public class ScrollTitleBean {
    public String id;
    public String name;
    public String picUrl; // for picture
    public String picJson; // for picture
    public int index;

    public ScrollTitleBean() {

    }

    public ScrollTitleBean(String id, String name, int index) {
        this.id = id;
        this.name = name;
        this.index = index;
    }

    public ScrollTitleBean(String id, String name, int index, String url, String json) {
        this.id = id;
        this.name = name;
        this.index = index;
        this.picUrl = url;
        this.picJson = json;
    }
}
