/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener, a library no package registry serves.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
