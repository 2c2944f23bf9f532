/*
 * Plain data holder shared by the screens and adapters; its fields are public and set directly,
 * and clone_tv makes a field-by-field copy of another item.
 */
package com.zensania;

import java.util.ArrayList;

/**
 * One channel, category, genre, title or menu entry. img "none" and Poster "" mark an item
 * without a picture.
 */
public class ObjectItem {
    public Integer id;
    public int index;
    public int index_org;
    public int sel;
    public int lock;
    public int dele;
    public int icon;
    public boolean ondata;
    public String name;
    public String cate;
    public String img = "none";
    public String Title;
    public String Poster = "";
    public ArrayList<Integer> channelIds;

    /**
     * The copy is taken from s alone; the item this is called on is not read.
     */
    public ObjectItem clone_tv(ObjectItem s) {
        ObjectItem item = new ObjectItem();
        item.id = s.id;
        item.index = s.index;
        item.index_org = s.index_org;
        item.sel = s.sel;
        item.lock = s.lock;
        item.dele = s.dele;
        item.icon = s.icon;
        item.ondata = s.ondata;
        item.name = s.name;
        item.cate = s.cate;
        item.img = s.img;
        item.Title = s.Title;
        item.Poster = s.Poster;
        // The list is shared rather than copied, so a change made through either item shows in
        // both.
        item.channelIds = s.channelIds;
        return item;
    }
}
