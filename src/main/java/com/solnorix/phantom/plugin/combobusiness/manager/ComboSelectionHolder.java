/*
 * Holds the chosen combo and customer for the whole process and notifies java.util.Observable
 * observers. select stores both values, marks the object changed and passes DATA_CHANGED to
 * observers. clearSelection passes DATA_CLEARED and leaves the stored values as they are.
 */
package com.solnorix.phantom.plugin.combobusiness.manager;

import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;

import java.util.Observable;

/**
 * Singleton to hold combo information.
 */

public final class ComboSelectionHolder extends Observable {
    /**
     * Passed as the arg of update, so observers can tell a new selection from a clear.
     */
    public static final int DATA_CHANGED = 1;
    public static final int DATA_CLEARED = 2;
    /**
     * Created eagerly when the class loads.
     */
    private static ComboSelectionHolder instance = new ComboSelectionHolder();
    private CustomerInfo customer;
    private ComboDetailInfo comboDetail;

    private ComboSelectionHolder() {
    }

    public static ComboSelectionHolder getInstance() {
        if (instance == null) {
            instance = new ComboSelectionHolder();
        }

        return instance;
    }

    public ComboDetailInfo getComboDetail() {
        return comboDetail;
    }

    public CustomerInfo getCustomer() {
        return customer;
    }

    public void select(ComboDetailInfo comboDetail, CustomerInfo customer) {
        this.customer = customer;
        this.comboDetail = comboDetail;
        // notifyObservers does nothing unless setChanged was called first.
        setChanged();
        notifyObservers(DATA_CHANGED);
    }

    /**
     * Notifies observers only; the held combo and customer are kept.
     */
    public void clearSelection() {
        setChanged();
        notifyObservers(DATA_CLEARED);
    }
}
