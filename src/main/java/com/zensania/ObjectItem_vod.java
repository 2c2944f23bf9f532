package com.zensania;

/**
 * The item type that the adapters' notifyDataChanged names.
 */
public class ObjectItem_vod {
}
