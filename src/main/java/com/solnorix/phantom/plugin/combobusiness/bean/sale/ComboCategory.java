/*
 * Names a category and records whether its section is expanded, as 0 or 1.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.sale;

import java.io.Serializable;

public class ComboCategory implements Serializable {
    public String categoryName;
    public int expande; //0：未展开，1：已展开
}
