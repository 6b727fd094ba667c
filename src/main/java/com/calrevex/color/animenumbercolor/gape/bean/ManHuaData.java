/*
 * A Serializable holder of public fields only; pages are kept as ManHuaGroup entries and the texts
 * as keys, not as resolved strings.
 */
package com.calrevex.color.animenumbercolor.gape.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comic theme's pages and the string keys of its label, name and introduction.
 */
public class ManHuaData implements Serializable {
    public List<ManHuaGroup> manhua;
    public String groupLableLanguageKey;
    public String groupNameLanguageKey;
    public String introductionLanguageKey;
}
