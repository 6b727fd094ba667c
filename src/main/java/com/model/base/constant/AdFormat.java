/*
 * A fixed set of ad format names, compared by identity.
 */
package com.model.base.constant;

public enum AdFormat {
    BANNER, INTER, VIDEO, OPEN
}
