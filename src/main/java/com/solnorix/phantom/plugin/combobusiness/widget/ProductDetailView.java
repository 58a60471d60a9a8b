/*
 * Edits one combo product line: a checkbox to include it, an optional serial number with scan and
 * connect buttons, optional amount and price fields, and a computed total. bind must run first,
 * because it sets the product, the selection, the unit price and the default amount that the
 * listeners and updatePrice read. Checkbox and text changes recompute totalPrice as unitPrice
 * times amount. Amount and price edits on a necessary product also notify the ComboDetailCallback
 * so a parent can refresh. Taps on the serial, scan, connect and replace views go to a
 * ClickListener. isPlateValid and getComboKeyValue turn the current field values into validation
 * and submission data.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorix.admin.commons.listener.DebouncedItemClickListener;
import com.solnorix.admin.commons.listener.SafeClickListener;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboProduct;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.GroupProductVO;

import java.util.HashMap;

/**
 * 商品数量，售价，金额
 */

public class ProductDetailView extends LinearLayout implements ComboItemProvider {
    private Context context;
    private ComboProduct product;
    public GroupProductVO groupProduct;
    /**
     * The amount-times-unit-price result from updatePrice, shown in unitPriceView and returned by
     * getTotalPrice.
     */
    private float totalPrice;
    private int amount;
    private float unitPrice;
    private boolean selected;
    private ComboDetailCallback detailCallback;
    private TextView imeiView;
    private Button scanButton;
    private Button connectButton;
    private TextView replaceView;
    private EditText amountEdit;
    private EditText priceEdit;
    private CheckBox chooseBox;
    private TextView comboNameView;
    private TextView unitPriceView;
    private TextView originalPriceView;
    private LinearLayout imeiLayout;
    private TableRow amountRow;
    private TableRow priceRow;
    private boolean supportGroup;

    public ProductDetailView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.om_product_detail_view, this, true);
        initViews();
        initListeners();
    }

    private void initViews() {
        chooseBox = (CheckBox) findViewById(R.id.cb_choose);
        imeiView = (TextView) findViewById(R.id.et_imeinum);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        priceEdit = (EditText) findViewById(R.id.et_price);
        scanButton = (Button) findViewById(R.id.btn_scan_qr);
        connectButton = (Button) findViewById(R.id.btn_connect_obu);
        comboNameView = (TextView) findViewById(R.id.tv_combo);
        unitPriceView = (TextView) findViewById(R.id.tv_unit_price);
        originalPriceView = (TextView) findViewById(R.id.tv_original_price);
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        imeiLayout = (LinearLayout) findViewById(R.id.ll_imei_num);
        amountRow = (TableRow) findViewById(R.id.tr_amount);
        priceRow = (TableRow) findViewById(R.id.tr_price);
        replaceView = (TextView) findViewById(R.id.tv_replace);

        // All inputs start disabled until the checkbox is ticked. The connect button is also
        // hidden until setShowConnectButton(true).
        imeiView.setEnabled(false);
        scanButton.setEnabled(false);
        connectButton.setEnabled(false);
        connectButton.setVisibility(GONE);
        priceEdit.setEnabled(false);
        amountEdit.setEnabled(false);
    }


    /**
     * Set through setClickListener before any click view can fire, because the handlers call
     * it without a null check.
     */
    private ClickListener clickListener;


    private void initListeners() {

        imeiView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap passes this view, so a single listener can serve many rows and tell
                // them apart.
                clickListener.onDetailClick(ProductDetailView.this);
            }
        });

        scanButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickListener.onScanClick(ProductDetailView.this);
            }
        });

        connectButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickListener.onConnectClick(ProductDetailView.this);
            }
        });

        replaceView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickListener.onReplaceClick(ProductDetailView.this);
            }
        });

        // An empty field means amount 0. Text that fails to parse leaves the previous amount
        // unchanged. The total is then recomputed and, for a necessary product, the parent is
        // notified.
        amountEdit.addTextChangedListener(new DebouncedItemClickListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String amountStr = editable.toString();
                if (TextUtils.isEmpty(amountStr)) {
                    amount = 0;
                } else {
                    try {
                        amount = Integer.parseInt(amountStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                updatePrice();
                notifyCallback();
            }
        });

        // An empty field means unitPrice 0. Text such as "." fails Float.parseFloat and leaves the
        // previous unitPrice in place.
        priceEdit.addTextChangedListener(new DebouncedItemClickListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String priceStr = editable.toString();
                if (TextUtils.isEmpty(priceStr)) {
                    unitPrice = 0;
                } else {
                    try {
                        unitPrice = Float.parseFloat(priceStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                updatePrice();
                notifyCallback();
            }
        });

        chooseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    imeiView.setEnabled(true);
                    priceEdit.setEnabled(true);
                    amountEdit.setEnabled(true);
                    scanButton.setEnabled(true);
                    connectButton.setEnabled(true);
                } else {
                    imeiView.setEnabled(false);
                    priceEdit.setEnabled(false);
                    amountEdit.setEnabled(false);
                    scanButton.setEnabled(false);
                    connectButton.setEnabled(false);
                }
                // selected must be updated before updatePrice, which reads it. A checkbox change
                // recomputes the total but does not notify detailCallback.
                selected = isChecked;
                updatePrice();
            }
        });
    }


    public interface ClickListener {

        void onDetailClick(ProductDetailView productView);

        void onScanClick(ProductDetailView productView);

        void onConnectClick(ProductDetailView productView);

        void onReplaceClick(ProductDetailView productView);
    }


    /**
     * 获取数量
     */
    public int getAmount() {
        return amount;
    }

    /**
     * 获取串号
     */
    @Override
    public String getIMEIValue() {
        // Returns whatever the serial view currently shows, including text set through
        // setIMEIValue, for example after a scan.
        return imeiView.getText().toString();
    }

    @Override
    public void setIMEIValue(String imeiNum) {
        this.imeiView.setText(imeiNum);
    }

    public void setShowConnectButton(boolean isShown) {
        connectButton.setVisibility(isShown ? VISIBLE : GONE);
    }

    private void notifyCallback() {
        // Only necessary products notify, and nothing happens if no callback has been set.
        if (product.isNecessary() && detailCallback != null) {
            detailCallback.onDetailChanged();
        }
    }

    @Override
    public boolean isSelectionValid() {
        return selected;
    }

    @Override
    public GroupProductVO getGroupProduct() {
        return groupProduct;
    }

    public void bind(ComboProduct product) {
        // product must be assigned before setChecked, because the checkbox listener calls
        // updatePrice, which reads product.isGift.
        this.product = product;
        if (this.product.isNecessary()) {
            chooseBox.setChecked(true);
            chooseBox.setEnabled(false);
            // setChecked only fires the listener when the state actually changes, so selected is
            // also set directly here.
            selected = true;
        } else {
            selected = false;
            chooseBox.setChecked(false);
        }
        comboNameView.setText(product.getProductName());
        // The unit price starts at the actual price; the price field replaces it once the user
        // types.
        unitPrice = product.getActualPrice();
        if (product.getNeedSerialNo()) {
            imeiLayout.setVisibility(View.VISIBLE);
        } else {
            imeiLayout.setVisibility(View.GONE);
        }
        // When the user must enter an amount, the total stays 0 until one is typed. Otherwise the
        // amount is fixed at 1, so the total equals the unit price.
        if (product.isNeedAmount()) {
            amountRow.setVisibility(VISIBLE);
            amount = 0;
        } else {
            amountRow.setVisibility(GONE);
            amount = 1;
        }

        // Products whose price is typed in hide the original price. The rest show the origin price
        // struck through.
        if (product.isNeedFillAmount()) {
            priceRow.setVisibility(VISIBLE);
            originalPriceView.setVisibility(GONE);
        } else {
            priceRow.setVisibility(GONE);
            originalPriceView.setText(context.getString(R.string.om_price_format, this.product.getOriginPrice()));
        }
        updatePrice();
    }

    private void updatePrice() {
        // An unselected gift is still priced, for example unitPrice 30 and amount 1 gives 30.0.
        // Any other unselected product totals 0.
        if (selected) {
            totalPrice = unitPrice * amount;
        } else if (product.isGift()) {
            totalPrice = unitPrice * amount;
        } else {
            totalPrice = 0;
        }
        unitPriceView.setText(context.getString(R.string.om_price_format, totalPrice));
    }

    @Override
    public long getProductId() {
        return product.getProductId();
    }

    @Override
    public HashMap<String, Object> getComboKeyValue() {
        HashMap<String, Object> productMap = new HashMap<String, Object>();
        productMap.put("productId", product.getProductId());
        if (product.getNeedSerialNo()) { // 需要串号
            productMap.put("serialNo", imeiView.getText().toString());
        }
        // rechargeAmount is the typed price for fill-in products, with an empty field giving the
        // Integer 0 and a number giving a Float. Gifts use the origin price, and all other
        // products use the actual price.
        if (product.isNeedFillAmount()) {
            String price = priceEdit.getText().toString();
            if (TextUtils.isEmpty(price)) {
                productMap.put("rechargeAmount", 0);
            } else {
                productMap.put("rechargeAmount", Float.parseFloat(price));
            }
        } else if (product.isGift()) { // 赠送走原价
            productMap.put("rechargeAmount", product.getOriginPrice());
        } else {
            productMap.put("rechargeAmount", product.getActualPrice()); // 单品传售价
        }
        return productMap;
    }

    public void setComboDetailCallback(ComboDetailCallback callback) {
        detailCallback = callback;
    }

    public interface ComboDetailCallback {
        void onDetailChanged();
    }

    @Override
    public float getTotalPrice() {
        return totalPrice;
    }

    /**
     * Checks the serial number, then the price, then the amount, and toasts only the first one
     * missing; a price that is not a number, such as a lone ".", counts as missing. Unselected
     * items always pass.
     */
    @Override
    public boolean isPlateValid() {
        if (selected && product.getNeedSerialNo() && TextUtils.isEmpty(imeiView.getText().toString())) {
            Toast.makeText(context, context.getString(R.string.om_format_serial_number, getComboProductName()), Toast.LENGTH_SHORT).show();
        } else if (selected && product.isNeedFillAmount() && !priceEdit.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
            Toast.makeText(context, context.getString(R.string.om_input_insurance_price), Toast.LENGTH_SHORT).show();
        } else if (selected && product.isNeedAmount() && TextUtils.isEmpty(amountEdit.getText().toString())) {
            Toast.makeText(context, context.getString(R.string.om_input_combo_amount, getComboProductName()), Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }


    @Override
    public ComboProduct getComProduct() {
        return product;
    }

    @Override
    public boolean isSingleProduct() {
        return false;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
        // The replace view becomes visible whatever value is passed; only isCheckRequired reflects
        // the flag.
        replaceView.setVisibility(VISIBLE);
    }

    @Override
    public boolean isCheckRequired() {
        return supportGroup;
    }

    public String getComboProductName() {
        return product.getProductName();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
