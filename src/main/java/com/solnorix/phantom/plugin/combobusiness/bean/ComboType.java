package com.solnorix.phantom.plugin.combobusiness.bean;

public enum ComboType {
    /*平安云油*/
    PADY(1),
    /*GPS云油*/
    GPSY(2),
    /*卡通城出油*/
    TCCY(3),
    /*随风送吉*/
    SFSJ(4),
    /*GPS续命宝*/
    GPSX(5),
    /*助职业务*/
    ZZYW(6),
    /*企业ETC*/
    QYET(7),
    /*扫码业务*/
    SJYW(8),
    /*货站业务*/
    HZYW(9),
    /*招聘业务*/
    ZPYW(10),
    /*保险包*/
    BXBU(12);

    //充值详情id
    public final int typeId;

    private ComboType(final int typeId) {
        this.typeId = typeId;
    }

}
