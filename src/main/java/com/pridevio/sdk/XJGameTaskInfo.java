package com.pridevio.sdk;

/**
 * A game task event, handed to the channel plug-in as given.
 */
public class XJGameTaskInfo {
}
