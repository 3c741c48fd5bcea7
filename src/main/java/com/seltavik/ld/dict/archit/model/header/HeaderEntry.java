package com.seltavik.ld.dict.archit.model.header;

/**
 * A header row of an expandable content list.
 */
public class HeaderEntry {
}
