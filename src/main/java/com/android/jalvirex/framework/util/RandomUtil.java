/*
 * Draws random ints and shuffled integer ranges from one shared Random.
 */
package com.android.jalvirex.framework.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    /** [0, bound) 的随机数，bound<=0 时为 0 */
    public static int getRandom(int bound) {
        return bound <= 0 ? 0 : RANDOM.nextInt(bound);
    }

    /** [start, end) 内各数打乱顺序 */
    public static ArrayList<Integer> getRandomWithoutRepe(int start, int end) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        // start >= end leaves the list empty; (3, 6) yields some order of 3, 4 and 5.
        for (int i = start; i < end; i++) {
            list.add(i);
        }
        Collections.shuffle(list, RANDOM);
        return list;
    }
}
