package cn.zalreria.iprotect.service;

/**
 * Told after each key of a keyboard that has no edit view: keyboard name, plaintext length and
 * complexity ('W', 'M' or 'S').
 */
public interface CKeyBoardUpdateCallBack {
    void onUpdate(String kbdName, int length, char complexDegree);
}
