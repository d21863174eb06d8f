package com.bralator.audiservice.model;

/**
 * A block of text (title and content, both may be HTML); the emergency block has none.
 */
public class Block {

    private String title;
    private String content;
    private boolean emergency;

    public Block() {
    }

    public Block(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }
}
