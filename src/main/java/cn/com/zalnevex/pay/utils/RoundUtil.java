/*
 * Tests whether a point lies strictly inside a circle of radius r centred at (x, y).
 */
package cn.com.zalnevex.pay.utils;

/**
 *圆形实体工具类
 */
public class RoundUtil {

    public static boolean checkInRound(float x, float y, float r, float pointX, float pointY){
        // A point exactly on the edge returns false: for centre (0,0), r 5 and point (3,4), the
        // distance is 5, which is not below 5.
        return  Math.sqrt((x-pointX)*(x-pointX)+(y-pointY)*(y-pointY)) < r;
    }

}
