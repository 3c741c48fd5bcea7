package com.seltavik.ld.dict.archit.model.item;

/**
 * An item row of an expandable content list.
 */
public class ItemEntry {
}
