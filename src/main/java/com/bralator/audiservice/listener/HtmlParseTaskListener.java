package com.bralator.audiservice.listener;

/**
 * Interface based listener.
 * Define method result whenever an HTML conversion ends or identifies an error.
 */
public interface HtmlParseTaskListener {
    /**
     * Delivers the converted html together with the url it came from.
     */
    void onParseFinished(String url, String html);
    /**
     * Only the failing url is passed, with no error detail.
     */
    void onParseError(String url);
}
