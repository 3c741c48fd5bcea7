package com.seltavik.ld.dict.archit.model;

/**
 * Placeholder for an app's details while the cross-app directory is fetched.
 */
public class AppInfo {
}
