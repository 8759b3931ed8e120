/*
 * No-argument callback used by MsgPage and Server.SendClickState.
 */
package com.norvofen.thumbsup.funchtion;

public interface CallBackF {
    void F();
}
