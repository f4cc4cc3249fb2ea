// Stand-in for the Easemob chat SDK 2.x (com.easemob.*, not served): TextMessageBody, a text body; toString gives the text.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
