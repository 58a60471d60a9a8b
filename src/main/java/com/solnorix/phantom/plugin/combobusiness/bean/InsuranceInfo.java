/*
 * Contract each insurance form implements: validate its fields, then supply them either as POST
 * parameters or as query parameters on a URI builder.
 */
package com.solnorix.phantom.plugin.combobusiness.bean;

import android.net.Uri;

import java.util.HashMap;

/**
 * 保险各个类型的信息接口
 */
public interface InsuranceInfo {

    /**
     * 判断数据完整性(字段合法就算)
     */
    boolean checkDataIntegrity();

    //对post请求的参数处理
    HashMap<String, Object> assembleParams();

    //对h5页面的begin参数处理
    Uri.Builder buildUrl();

    String getInsuredId();

    String getInsuredName();
}
