/*
 * A Serializable holder of public fields; the anchors and colours are kept as raw strings, and
 * nothing here parses them.
 */
package com.calrevex.color.animenumbercolor.gape.beans;

import java.io.Serializable;

/**
 * A speech bubble: anchors ("lt(x,y)", "rb(x,y)" ...), corner radius and outline in dp, colours,
 * and its text (or the string key of its text).
 */
public class BubbleStyleConfig implements Serializable {
    public String zuibiao;
    public float daojiao;
    public float miaobianSize;
    public String bgColor;
    public String miaobianColor;
    public String duihua;
    public String duihuaLanguageKey;
}
