package com.jalvirex.fxc.open.base.widget.htextview.animatetext;

/**
 * One character kept between the old and the new text: its index before and after.
 */
public class CharacterDiffResult {
    public char c;
    public int fromIndex;
    public int moveIndex;
}
