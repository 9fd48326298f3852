/*
 * Holds one drawable resource id for a list row.
 */
package com.dalmevan.photodesign;

public class model {
    int res;

    public model(int res) {
        this.res = res;
    }
}
