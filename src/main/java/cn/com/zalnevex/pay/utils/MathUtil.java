package cn.com.zalnevex.pay.utils;

public class MathUtil {
    /***
     * 计算两个点之间的距离
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }

    /**
     * 以坐标原点为中心，旋转一个点到任意一个点所得到的角的角度
     *
     * @param x
     * @param y
     * @return 角度
     */
    public static double pointTotoDegrees(double x, double y) {
        return Math.toDegrees(Math.atan2(x, y));
    }
}
