/*
 * Logging entry points whose bodies are empty, so calling them has no effect.
 */
package cn.com.zalnevex.logger.log;

public class Logger {
    public static void json(String content) {
    }


    public static void d(final Object content) {
    }


}
