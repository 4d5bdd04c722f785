// Stand-in for Pikolo's SimpleColorSelectionListener (com.madrapps.pikolo.listeners; not served)
// under the obfuscated name com.madrapps.pikolo.b.b_2 that the code calls: c(color) is told each
// colour the user picks.
package com.madrapps.pikolo.b;

public abstract class b_2 {
    /** onColorSelected(color). */
    public void c(int color) {
    }
}
