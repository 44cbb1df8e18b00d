/*
 * Collects log text in one StringBuilder; appendln adds a newline after each piece, and toString
 * returns everything appended so far.
 */
package com.android.jalvirex.framework.util.logger;

public class LogBuilder {

    private StringBuilder sb = new StringBuilder();

    public LogBuilder() {

    }

    public void appendln(String s) {
        sb.append(s);
        sb.append("\n");
    }

    public void append(String s) {
        sb.append(s);
    }

    /**
     * A null argument is appended as the text "null".
     */
    public void appendln(Object s) {
        sb.append(s);
        sb.append("\n");
    }

    public void append(Object s) {
        sb.append(s);
    }

    @Override
    public String toString() {
        return sb.toString();
    }

}
