package com.seltavik.ld.dict.archit.model.group;

/**
 * A group row of an expandable content list.
 */
public class GroupEntry {
}
