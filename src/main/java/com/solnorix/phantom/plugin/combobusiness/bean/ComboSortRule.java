/*
 * Serializable holder that pairs a user type with an ordered list of sort rules, each one a key
 * and an expand value.
 */
package com.solnorix.phantom.plugin.combobusiness.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ComboSortRule implements Serializable {

    public int userType;
    public ArrayList<SortRule> rule;

    public static class SortRule implements Serializable {
        public String key;
        public int expand;
    }
}
