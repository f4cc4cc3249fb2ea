/*
 * Stand-in for the jzxiang time picker library (com.jzxiang.pickerview, not served): which fields the
 * picker offers.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    /** date, hour and minute */
    ALL
}
