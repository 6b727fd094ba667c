package com.calrevex.color.animenumbercolor.gape.model;

/**
 * An element of a stored resource list.
 */
public class ResourceItem {
}
