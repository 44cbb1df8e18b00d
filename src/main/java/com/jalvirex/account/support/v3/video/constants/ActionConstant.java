package com.jalvirex.account.support.v3.video.constants;

/**
 * Marks the actions that handle the video witness requests' results.
 */
public interface ActionConstant {
}
