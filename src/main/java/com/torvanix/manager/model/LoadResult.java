package com.torvanix.manager.model;

/**
 * What one unit's load brought back, kept beside the ad in the cache. The stand-in networks
 * carry nothing in it.
 */
public class LoadResult {
}
