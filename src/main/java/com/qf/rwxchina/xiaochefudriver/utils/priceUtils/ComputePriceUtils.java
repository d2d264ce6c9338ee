package com.qf.rwxchina.xiaochefudriver.utils.priceUtils;

import android.content.Context;

import com.qf.rwxchina.xiaochefudriver.DB.DistanceInfo;
import com.qf.rwxchina.xiaochefudriver.utils.apputils.EditTextUtils;
import com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils.CommonParametersUtils;

/**
 * 计算费用的工具类
 */

public class ComputePriceUtils {

    /**
     * 计算行驶里程所需要的费用：超出基本距离的部分按每多少距离计一次单价，结果保存到本地
     */
    public static double computePrice(Context mContext, DistanceInfo distanceInfo, String startDistance, String exceedDistance, String exceedMoney) {
        // startDistance is parsed as the base distance, exceedMoney as the unit price and
        // exceedDistance as the unit distance. Each must be an integer string or parseInt throws.
        int basedistance = Integer.parseInt(startDistance);//基本距离
        int UnitPrice = Integer.parseInt(exceedMoney);//单价格
        int UnitDistance = Integer.parseInt(exceedDistance);//每多少距离
        float distances = distanceInfo.getDistance();
        Double DefaultPrice = 0.0;
        if (distances > basedistance) {
            // Example: distance 12, base 5 and unit distance 2 give 3.5 units before rounding to 0
            // places.
            double round = EditTextUtils.round((distances - basedistance) / UnitDistance, 0);
            DefaultPrice = round * UnitPrice;
            CommonParametersUtils.saveDrivingMoney(mContext, "" + EditTextUtils.round2(DefaultPrice, 2));
            return EditTextUtils.round(DefaultPrice, 2);
        }
        // Within the base distance, 0 is still saved, so earlier trip money is overwritten.
        CommonParametersUtils.saveDrivingMoney(mContext, "" + EditTextUtils.round2(DefaultPrice, 2));
        return EditTextUtils.round(DefaultPrice, 2);
    }
}
