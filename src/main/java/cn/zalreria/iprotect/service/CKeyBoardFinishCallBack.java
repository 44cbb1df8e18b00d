package cn.zalreria.iprotect.service;

/**
 * Told when the secure keyboard's input is finished (done key, or the field is full).
 * Returning true lets the edit view close the keyboard.
 */
public interface CKeyBoardFinishCallBack {
    boolean onFinish();
}
