package com.calrevex.color.animenumbercolor.gape.beans;

/**
 * New pictures came today: the screens show their floating banner.
 */
public class FloatingMessageEvent {
}
