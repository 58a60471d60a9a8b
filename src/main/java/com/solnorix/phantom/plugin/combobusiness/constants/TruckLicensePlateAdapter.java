/*
 * Translates truck plate types between the UC numbering and the ETC numbering and gives the
 * expected plate number length for each type. Both lookups scan the constants in order and fall
 * back to YELLOW.
 */
package com.solnorix.phantom.plugin.combobusiness.constants;

/**
 * 适配UC和ETC车牌类型
 */
@Deprecated
public enum TruckLicensePlateAdapter {

    YELLOW(0, "黄牌", 1, 7),
    BLUE(1, "蓝牌", 0, 7),
    GREEN(2, "绿牌", 4, 8),
    YELLOW_GREEN(3, "黄绿牌", 5, 8)
    ;

    private String mPlateDesc;
    private int mPlateTypeInETC;
    private int mPlateTypeInUc;
    private int mPlateNumberLength;

    /**
     * Arguments come in the order UC type, description, ETC type, length. YELLOW and BLUE use the
     * codes 0 and 1 in opposite order, so swapping the two type arguments would silently break
     * both lookups.
     */
    TruckLicensePlateAdapter(int plateTypeInUc, String plateDesc, int plateTypeInETC, int plateNumberLength) {
        mPlateTypeInUc = plateTypeInUc;
        mPlateDesc = plateDesc;
        mPlateTypeInETC = plateTypeInETC;
        mPlateNumberLength = plateNumberLength;
    }

    public static TruckLicensePlateAdapter getByPlateTypeInUc(int plateTypeInUc) {
        for (TruckLicensePlateAdapter plateAdapter : TruckLicensePlateAdapter.values()) {
            if (plateAdapter.mPlateTypeInUc == plateTypeInUc) {
                return plateAdapter;
            }
        }
        return YELLOW;
    }

    /**
     * For example, ETC type 4 gives GREEN with length 8, while an unknown code such as 9 gives
     * YELLOW.
     */
    public static TruckLicensePlateAdapter getByPlateTypeInEtc(int plateTypeInEtc) {
        for (TruckLicensePlateAdapter plateAdapter : TruckLicensePlateAdapter.values()) {
            if (plateAdapter.mPlateTypeInETC == plateTypeInEtc) {
                return plateAdapter;
            }
        }
        return YELLOW;
    }

    public int getPlateTypeInUc() {
        return mPlateTypeInUc;
    }

    public int getPlateTypeInETC() {
        return mPlateTypeInETC;
    }

    public int getPlateNumberLength() {
        return mPlateNumberLength;
    }
}
