/*
 * Holds the log tag strings for Unity and for UniWebView.
 */
package com.norteto.heroesrush;

public class LogHelper
{
    protected static final String LOG_TAG_UNITY = "Unity";
    protected static final String LOG_TAG_UNIWEBVIEW = "UniWebView";
}
