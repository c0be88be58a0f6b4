// Stands in for material's package-private MaterialCalendar day/year selector (Y is the selector, H(mode) switches it) under its minified name.
package com.google.android.material.datepicker;

public class j_2 {
    public int Y = 1;

    public void H(int selector) { Y = selector; }
}
