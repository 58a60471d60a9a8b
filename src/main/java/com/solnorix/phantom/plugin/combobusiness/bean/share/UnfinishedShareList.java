/*
 * Holds one page of share tasks in a serializable list.
 */
package com.solnorix.phantom.plugin.combobusiness.bean.share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of share tasks.
 */
public class UnfinishedShareList implements Serializable {
    /**
     * Starts as an empty list, and getDatas returns this same list instance.
     */
    public List<ActivityDriverInfo> datas = new ArrayList<>();

    public List<ActivityDriverInfo> getDatas() {
        return datas;
    }
}
