/*
 * Declares what a combo sale item exposes to its host: a key-value map, the combo product and
 * group product it holds, product id and total price, flags for single-product and required-check
 * items, plate and selection validity checks, and a read-write IMEI value.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.GroupProductVO;

import java.util.HashMap;

public interface ComboItemProvider {
    public HashMap<String, Object> getComboKeyValue();

    public ComboProduct getComProduct();

    public GroupProductVO getGroupProduct();

    public boolean isSingleProduct();

    public boolean isCheckRequired();

    public long getProductId();

    public float getTotalPrice();

    public boolean isPlateValid();

    public boolean isSelectionValid();

    public String getIMEIValue();

    public void setIMEIValue(String imeiValue);
}
