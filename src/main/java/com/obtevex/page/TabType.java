/*
 * Four tab kinds, declared in the same order as ViewPagerAdapter's page positions.
 */
package com.obtevex.page;

enum TabType {
    TAB_RINGBELL,
    TAB_MP3,
    TAB_BELL,
    TAB_RING
}
