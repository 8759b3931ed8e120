/*
 * Single callback the host passes to ShowThumbsUp for task completion.
 */
package com.norvofen.thumbsup;

/**
 * Implemented by the host app; OnSuccess comes on the main thread once a task is done.
 */
public interface SdkCallBack {
    void OnSuccess();
}
