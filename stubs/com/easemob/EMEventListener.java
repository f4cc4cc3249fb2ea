// Stand-in for the Easemob chat SDK 2.x (com.easemob.*, not served): EMEventListener, told of new messages and conversation changes.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
