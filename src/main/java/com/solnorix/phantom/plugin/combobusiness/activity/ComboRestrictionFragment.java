/*
 * Shows the limit conditions of the chosen combo as rows in a vertical container, and tells the
 * caller whether every row passes. It observes the shared ComboSelectionHolder from onViewCreated
 * until onDestroyView. On change notice 1 it drops two condition codes, clears the old rows and
 * builds new ones. A row with code 10001 gets an ETC card view whose verify button checks the card
 * online, stores the card number and type description, then starts a free-combo check. M0002 and
 * M0004 rows have their region ids turned into names, and other rows are bound as they are. Each
 * row is kept as a weak reference to a Verifiable, so allRestrictionsPassed can poll it.
 */
package com.solnorix.phantom.plugin.combobusiness.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnorix.admin.commons.listener.OnSingleClickListener;
import com.solnorix.dialog.button.ButtonListenerAdapter;
import com.solnorix.dialog.TwoButtonDialog;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.bean.CustomerInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.DriverInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.EnterpriseInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboDetailInfo;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.ComboRestriction;
import com.solnorix.phantom.plugin.combobusiness.bean.sale.VerifyEtcRechargeResult;
import com.solnorix.phantom.plugin.combobusiness.constants.TruckLicensePlateAdapter;
import com.solnorix.phantom.plugin.combobusiness.manager.ComboSelectionHolder;
import com.solnorix.phantom.plugin.combobusiness.manager.EtcRechargeVerifier;
import com.solnorix.phantom.plugin.combobusiness.task.CheckFreeComboForCarTask;
import com.solnorix.phantom.plugin.combobusiness.task.sale.QueryCardNoTask;
import com.solnorix.phantom.plugin.combobusiness.widget.ComboRestrictionView;
import com.solnorix.phantom.plugin.combobusiness.widget.EtcLimitConditionView;
import com.solnorix.phantom.plugin.combobusiness.widget.Verifiable;
import com.solnorix.plugin.admin.commons.osgi.AdminServiceProxy;
import com.solnorix.plugincommons.services.PluginServices;
import com.solnorix.utils.text.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * All of its state is refilled on each combo change notice, so the combo, customer and restriction
 * fields are null before the first notice arrives.
 */
public class ComboRestrictionFragment extends Fragment implements Observer{

    private LinearLayout restrictionContainer;

    /**
     * Shared selection holder, set in onViewCreated; update reads the chosen combo and customer
     * from it, and the ETC verify callback clears its selection.
     */
    ComboSelectionHolder comboManager;

    private List<ComboRestriction> restrictions;
    /**
     * Verifiable rows in build order, not screen order; a reference cleared by the collector is
     * skipped by allRestrictionsPassed rather than counted as failing.
     */
    ArrayList<WeakReference<Verifiable>> restrictionViews = new ArrayList<>();

    private CustomerInfo customerInfo;

    /**
     * The ETC card row of the latest build; loadEtcCardNo writes the looked-up card number into it
     * when the query returns.
     */
    private EtcLimitConditionView etcCardView;

    private ComboDetailInfo comboDetail;

    /**
     * Set only after a successful ETC verify; the getters below turn null into an empty string.
     */
    private String etcCardNo;
    private String etcCardTypeDesc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.om_fragment_limit, container, false);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The notice payload must be an Integer, because the cast unboxes it; any other object
        // throws, and values other than 1 are ignored.
        int changedOption = (int) data;
        //套餐选项改变时
        if (changedOption == 1) {
            comboDetail = comboManager.getComboDetail();
            customerInfo = comboManager.getCustomer();

            // This is the combo detail's own list, so the removals below also change the list the
            // holder keeps.
            restrictions = comboManager.getComboDetail().restrictions;

            // Walks from the end so that a removal does not shift the indexes still to be visited;
            // for codes [A, H9999, B], index 1 is removed and A at index 0 is still checked next.
            for (int i = restrictions.size() - 1 ; i >= 0; i--) {
                if ("H9999".equals(restrictions.get(i).conditionCode)){
                    restrictions.remove(i);
                } else if ("M0005".equals(restrictions.get(i).conditionCode)) {
                    restrictions.remove(i);
                }
            }

            // The rows of an earlier combo are dropped from the screen and from the pass check.
            restrictionContainer.removeAllViews();
            restrictionViews.clear();
            showRestrictions(restrictions);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        restrictionContainer = (LinearLayout) view.findViewById(R.id.ll_conditions);
        comboManager = ComboSelectionHolder.getInstance();
        comboManager.addObserver(this);
    }

    /**
     * Builds one row per restriction in list order, all sharing one LayoutParams with 5-pixel top
     * and bottom margins; addRestrictionView decides where each row lands.
     */
    private void showRestrictions(List<ComboRestriction> restrictions){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 5, 0, 5);

        ComboRestriction restriction;

        for (int i = 0 ; i < restrictions.size(); i ++){
            restriction = restrictions.get(i);

            if(restriction.getConditionCode().equals("10001")) {
                //增加绑定的ETC卡信息
                addEtcCardRestriction(layoutParams, restriction);

            } else if(restriction.getConditionCode().equals("M0002") ||
                    restriction.getConditionCode().equals("M0004")) {
                //增加区域信息
                ComboRestrictionView comboRestrictionView = new ComboRestrictionView(getActivity());
                // The setting is a comma-separated list of region ids, turned here into a
                // comma-separated list of region names for the row's description.
                String localIds = restriction.getConditionSetting();
                String region = "";

                if (!TextUtils.isEmpty(localIds)) {
                    StringBuilder sb = new StringBuilder();
                    for (String itemLocalId : localIds.split(",")) {
                        // An empty entry is skipped only when there is more than one entry, so
                        // "12,,34" yields two names.
                        if (TextUtils.isEmpty(itemLocalId) && localIds.split(",").length > 1) {
                            continue;
                        } else if (!TextUtils.isEmpty(itemLocalId) && !itemLocalId.contains("-") && StringUtils.isNumber(itemLocalId)) {
                            sb.append(PluginServices.regionService.getRegionName(Long.parseLong(itemLocalId))).append(',');
                        } else {
                            // Any other entry, such as "-1" or text, throws away the names
                            // gathered so far, leaves only the all-nation string and ends the
                            // loop.
                            sb = new StringBuilder();
                            sb.append(getString(R.string.all_nation)).append(',');
                            break;
                        }
                    }

                    int sbLength = sb.length();
                    // Drops the comma added after the last name, so "A,B," becomes "A,B".
                    if(sbLength > 0 && sb.charAt(sbLength - 1) == ',') {
                        sb.deleteCharAt(sbLength - 1);
                    }
                    region = sb.toString();
                }
                // An empty or null setting leaves the description as an empty string.
                restriction.setConditionSettingDesc(region);
                comboRestrictionView.bind(restriction);
                addRestrictionView(layoutParams, restriction, comboRestrictionView);
                restrictionViews.add(new WeakReference<Verifiable>(comboRestrictionView));
            } else {
                //普通的限制条件
                ComboRestrictionView comboRestrictionView = new ComboRestrictionView(getActivity());
                comboRestrictionView.bind(restriction);
                addRestrictionView(layoutParams, restriction, comboRestrictionView);
                restrictionViews.add(new WeakReference<Verifiable>(comboRestrictionView));
            }
        }
    }

    /**
     * 增加绑定的ETC卡限制区域
     */
    private void addEtcCardRestriction(LinearLayout.LayoutParams layoutParams, ComboRestriction restriction) {
        etcCardView = new EtcLimitConditionView(getActivity());
        // The verify button reads customerInfo and comboDetail at click time, so it uses whatever
        // the latest change notice stored.
        etcCardView.setVerifyOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                EtcRechargeVerifier etcRechargeVerifier = new EtcRechargeVerifier(etcCardView);
                String plateNumber = "";
                // Default plate type when the customer is neither a DriverInfo nor an
                // EnterpriseInfo; in that case the plate number also stays empty.
                int plateType = TruckLicensePlateAdapter.YELLOW.getPlateTypeInETC();
                if (customerInfo instanceof DriverInfo) {
                    DriverInfo driverInfo = (DriverInfo) customerInfo;
                    plateNumber = driverInfo.vehicleNumber;
                    plateType = TruckLicensePlateAdapter.getByPlateTypeInUc(driverInfo.vehiclePlateType).getPlateTypeInETC();
                } else if (customerInfo instanceof EnterpriseInfo) {
                    EnterpriseInfo enterpriseInfo = (EnterpriseInfo) customerInfo;
                    plateNumber = enterpriseInfo.vehicleNumber;
                    plateType = TruckLicensePlateAdapter.getByPlateTypeInUc(enterpriseInfo.vehiclePlateType).getPlateTypeInETC();
                }
                etcRechargeVerifier.verify(getActivity(),
                        customerInfo.userId,
                        comboDetail.id,
                        comboDetail.code,
                        plateNumber,
                        plateType,
                        new EtcRechargeVerifier.VerifyCallback() {
                            @Override
                            public void onVerified(VerifyEtcRechargeResult etcRechargeResult) {
                                // On success the holder's selection is cleared, the card number is
                                // read back from the row and the type description from the result,
                                // before the free-combo check.
                                comboManager.clearSelection();
                                etcCardNo = etcCardView.getEtcCardNo();
                                etcCardTypeDesc = etcRechargeResult.etcCardTypeDesc;
                                checkFreeComboForCar();
                            }
                        });
            }
        });

        // The allowed types come from online config, with "0,2" as the default, and are matched by
        // a plain text contains test on the user type, so type 2 passes with the default.
        String allowedCustomerType = AdminServiceProxy.getInstance().getOnlineConfig("combo_user_type", "0,2");
        if(allowedCustomerType.contains(String.valueOf(customerInfo.userType))) {
            String etcCardNum = customerInfo.etcCard;
            if(!TextUtils.isEmpty(etcCardNum)) {
                // A known card is shown without its last four characters, so "1234567890" is
                // filled in as "123456"; with no card on file, the card is looked up by plate.
                etcCardView.setFillInfo(etcCardNum.substring(0, etcCardNum.length() - 4));
            } else {
                loadEtcCardNo(customerInfo);
            }
        }

        etcCardView.bindRestriction(restriction);
        restrictionViews.add(new WeakReference<Verifiable>(etcCardView));
        addRestrictionView(layoutParams, restriction, etcCardView);
    }

    /**
     * 快速查询当前卡是否已经买过此套餐
     */
    private void checkFreeComboForCar() {
        // Returns without checking when the fragment is not attached, or when no change notice has
        // yet set the combo and customer.
        if (!isAdded()) return;
        if (comboDetail == null || customerInfo == null) return;
        new CheckFreeComboForCarTask(getActivity(), comboDetail.id, customerInfo.userId) {
            @Override
            public void onSuccess(CheckResult result) {
                super.onSuccess(result);
                // Only a non-null result that fails the check raises an alert; a passing or null
                // result shows nothing.
                if (result != null && !result.isCheckPass()) {
                    DialogParams dialogParams = new DialogParams(
                            getString(R.string.prompt),
                            getString(R.string.promt_free_commbo_has_bought_by_car),
                            DialogLevel.ALERT,
                            getString(R.string.ok));
                    // The dialog carries only a confirm label and no button listener.
                    TwoButtonDialog.create(getActivity(),dialogParams, (ButtonListenerAdapter) null).show();
                }
            }
        };
    }

    /**
     * 将指定的验证view添加到窗口中
     * 当有限制条件未满足时，已满足的条件向下排；
     * 未满足的条件往上排；
     */
    private void addRestrictionView(LinearLayout.LayoutParams layoutParams,ComboRestriction restriction,View comboRestrictionView){

        // Unverified rows are inserted at index 0 and verified rows are appended, so unmet
        // conditions sit above met ones. Several unmet rows end up in reverse build order: unmet A
        // then unmet B shows B, A, then the met rows.
        if(!restriction.isVerified()){
            restrictionContainer.addView(comboRestrictionView,0,layoutParams);
        }else{
            restrictionContainer.addView(comboRestrictionView,layoutParams);
        }
    }

    private void loadEtcCardNo(CustomerInfo ci){
        final Map<String, Object> params = new HashMap<>();
        // Plate number and colour are set only for user type 0, read as a driver, and type 2, read
        // as an enterprise; any other type sends an empty map. The cast throws if the type and the
        // class disagree.
        if(ci.userType == 0){
            DriverInfo info = (DriverInfo) ci;
            params.put("vanNumber", info.vehicleNumber);
            params.put("color", TruckLicensePlateAdapter.getByPlateTypeInUc(info.vehiclePlateType).getPlateTypeInETC());
        }else if(2 == ci.userType){
            EnterpriseInfo info = (EnterpriseInfo) ci;
            params.put("vanNumber", info.vehicleNumber);
            params.put("color", TruckLicensePlateAdapter.getByPlateTypeInUc(info.vehiclePlateType).getPlateTypeInETC());
        }
        new QueryCardNoTask(getActivity(), params) {
            @Override
            public void onSuccess(String etcCardNo) {
                super.onSuccess(etcCardNo);
                // The result is shown only when it is longer than four characters and the row
                // still exists, with the last four characters removed as in addEtcCardRestriction.
                if(!TextUtils.isEmpty(etcCardNo) && etcCardNo.length() > 4 && etcCardView != null){
                    etcCardView.setFillInfo(etcCardNo.substring(0, etcCardNo.length() - 4));
                }
            }
        }.execute();
    }

    /**
     * Polls each recorded row; an empty list or cleared references give true, and the first row
     * still unverified gives false.
     */
    public boolean allRestrictionsPassed() {
        for(int i = 0; i < restrictionViews.size(); i++) {
            Verifiable verifiable = restrictionViews.get(i).get();
            if(verifiable != null && !verifiable.isVerified()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addObserver in onViewCreated, so a destroyed view no longer receives change
        // notices.
        comboManager.deleteObserver(this);
    }

    /**
     * Empty until an ETC verify succeeds; a null value is returned as an empty string.
     */
    public String getEtcCardNo() {
        return TextUtils.isEmpty(etcCardNo)? "" : etcCardNo;
    }

    public String getEtcCardTypeDesc() {
        return TextUtils.isEmpty(etcCardTypeDesc)? "" : etcCardTypeDesc;
    }

}
