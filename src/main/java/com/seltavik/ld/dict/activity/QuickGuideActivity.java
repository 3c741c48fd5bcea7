/*
 * Declares an empty class with no members and no superclass.
 */
package com.seltavik.ld.dict.activity;

public class QuickGuideActivity
{
}
