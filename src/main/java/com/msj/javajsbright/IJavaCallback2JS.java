package com.msj.javajsbright;

/**
 * Receives the page's answer to a call made from Java; the answer goes to the implementing
 * object's method annotated with JavaCallback4JS.
 */
public interface IJavaCallback2JS {
}
