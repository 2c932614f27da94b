/*
 * Mutable holder pairing an old and a new integer value.
 */
package com.valnerel.hotfm;

public class TempData {
    public int OldValue;
    public int NewValue;

    public TempData(int old, int new_){
        OldValue = old;
        NewValue = new_;
    }
    public TempData(){

    }
}
