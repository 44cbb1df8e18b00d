/*
 * Matches the characters of an old text to positions in a new text and works out in-between
 * horizontal positions, so a text change can be animated character by character. diff builds the
 * list of matched pairs. needMove looks that list up by old index, and stayHere looks it up by new
 * index. getOffset blends a character's x position in the two texts by an animation fraction.
 */
package com.jalvirex.fxc.open.base.widget.htextview.util;

import com.jalvirex.fxc.open.base.widget.htextview.animatetext.CharacterDiffResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CharacterUtils {

    /**
     * Greedy matching: each old character takes the first equal new character not already taken.
     * For example, old "aa" and new "a" give one pair (0 to 0), and the second 'a' is left out.
     * Old characters with no partner never appear in the result.
     */
    public static List<CharacterDiffResult> diff(CharSequence oldText, CharSequence newText) {
        List<CharacterDiffResult> result = new ArrayList<>();
        Set<Integer> finishedIndex = new HashSet<>();
        for (int i = 0; i < oldText.length(); i++) {
            char oldC = oldText.charAt(i);
            for (int j = 0; j < newText.length(); j++) {
                if (!finishedIndex.contains(j) && oldC == newText.charAt(j)) {
                    finishedIndex.add(j);
                    CharacterDiffResult characterDiffResult = new CharacterDiffResult();
                    characterDiffResult.c = oldC;
                    characterDiffResult.fromIndex = i;
                    characterDiffResult.moveIndex = j;
                    result.add(characterDiffResult);
                    break;
                }

            }
        }
        return result;
    }

    /**
     * Returns the new index paired with old index j, or -1 when that old character has no match.
     */
    public static int needMove(int j, List<CharacterDiffResult> oldNewDiffResults) {
        for (CharacterDiffResult characterDiffResult : oldNewDiffResults) {
            if (characterDiffResult.fromIndex == j)
                return characterDiffResult.moveIndex;
        }
        return -1;
    }

    /**
     * True when new index j received a character from the old text.
     */
    public static boolean stayHere(int j, List<CharacterDiffResult> oldNewDiffResults) {
        for (CharacterDiffResult characterDiffResult : oldNewDiffResults) {
            if (characterDiffResult.moveIndex == j)
                return true;
        }
        return false;
    }

    /**
     * The width arrays must have at least firstStart and secondStart entries.
     */
    public static float getOffset(int secondStart, int firstStart, float per, float firstShowStart, float secondShowStart, float[] firstCharWidths, float[] secondCharWidths) {
        float start = firstShowStart;
        float end = secondShowStart;
        for (int i = 0; i < firstStart; i++) {
            start += firstCharWidths[i];
        }
        for (int i = 0; i < secondStart; i++) {
            end += secondCharWidths[i];
        }
        // per 0 gives the position in the second text and per 1 gives the position in the first.
        // For example, start 40, end 20 and per 0.25 give 20 + 20 * 0.25 = 25.
        return end + (start - end) * per;
    }
}
