/*
 * Holds the server addresses the app calls, as static constants with no state. Most entries are
 * relative paths starting with "v1/" that are meant to be joined to BASEURL. APP_UPDATE,
 * CHECKMESSAGE, ABOUTUS, AGREEMENT, CARTRIALDETAILS and COOPERATIONPROCESS are already complete
 * URLs. DEPOSIT is a relative path under "app.php/" rather than "v1/". ORDERDETAIL and
 * ORDER_DETAILS hold the same path.
 */
package com.qf.rwxchina.xiaochefudriver;

/**
 * ABOUTUS, AGREEMENT, CARTRIALDETAILS, COOPERATIONPROCESS, IMAGEURL and BASEURL are all built from
 * BASEHOST, so changing the host moves them together. APP_UPDATE and CHECKMESSAGE are written out
 * in full and do not follow BASEHOST.
 */
public class HttpPath {

    //基础路径
    public static final String BASEHOST = "http://driver-api.example/";
    //图片路径
    public static final String IMAGEURL = BASEHOST;

    public static final String BASEURL = BASEHOST + "api.php/xcf_driver/";

    /**
     * APP更新
     */
    public static final String APP_UPDATE = "https://driver-api.example/apk/xcf_driver_update.php";

    //登录
    public static final String LOGIN = "v1/Other/Login/phone";

    //获取个人信息
    public static final String GETDRIVERINFO = "v1/My/Api/getDriverInfo";

    /**
     * 自选订单
     */
    public static final String CREATEORDER = "v1/Indent/Api/beginSelfIndent";

    //开始服务
    public static final String STARTDRIVING = "v1/Indent/Api/beginDriver";

    //检测司机状态
    public static final String CHECKSTATUS = "v1/My/Pub/getDriverStatus";
    /**
     * 获取登录验证码
     */
    public static final String GETCODE = "v1/Other/Verify/getVerify";
    /**
     * 上班打卡
     */
    public static final String STARTWORK = "v1/My/Api/beginwork";

    /**
     * 下班打卡
     */
    public static final String STOPWORK = "v1/My/Api/overwork";

    /**
     * 检测是否有发弹（未完成）订单
     */
    public static final String CHECKUNDONEORDER = "v1/Indent/Api/getDriverNotfinishedIndent";

    /**
     * 接单
     */
    public static final String ACCEPTORDER = "v1/Indent/Api/agreeIndent";

    /**
     * 开始等待
     */
    public static final String STARTWAIT = "v1/Indent/Api/beginWait";

    /**
     * 暂停服务
     */
    public static final String PAUSEDRIVING = "v1/Indent/Api/pauseDriver";

    //继续服务
    public static final String CONTINUEDRIVING = "v1/Indent/Api/continueDriver";

    /**
     * 完成服务
     */
    public static final String FINISHDRIVING = "v1/Indent/Api/overDriver";

    /**
     * 确认收款
     */
    public static final String CONFIRMPAYMENT = "v1/Indent/Api/qrsk";

    //报单完成
    public static final String REPORTORDERFINISH = "v1/Indent/Api/overSelfIndent";

    /**
     * 已收款
     */
    public static final String ALRADYPAYMENT = "v1/Indent/Api/wysk";

    /**
     * 删除订单
     */
    public static final String DELETE_ORDER = "v1/Indent/Api/deleteIndent";

    /**
     * 获取计价规则
     */
    public static final String CHARGE_RULES = "v1/My/Api/getCompanyAppSetmoney";

    /**
     * 充值
     */
    public static final String DEPOSIT = "app.php/Indent/Api/rechargeDriver";

    /**
     * 检测消息服务器
     */
    public static final String CHECKMESSAGE = "http://driver-api.example/app.php/Msg/Index/s";

    /**
     * 获取消息列表
     */
    public static final String GETMESSAGELIST = "v1/Msg/Api/getMsgList";

    /**
     * 删除消息
     */
    public static final String DELETEMESSAGE = "v1/Msg/Api/deleteMsg";

    /**
     * 获取订单数目以及本月流水数目
     */
    public static final String ORDERCOUNTNUMBER = "v1/Indent/Api/indexDriver";

    /**
     * 获取订单详情
     */
    public static final String ORDERDETAIL = "v1/Indent/Api/getIndentMore";

    /**
     * 评价
     */
    public static final String EVALUATION = "v1/Indent/Api/comment";


    /**
     * 获取余额数据
     */
    public static final String BANLANCEDATA = "v1/My/Api/myMoneyIndex";

    /**
     * 获取余额详细列表
     */
    public static final String BANLANCEDETAIL = "v1/My/Api/getMyIndentList";

    /**
     * 获取充值详细列表
     */
    public static final String DEPOSITLIST = "v1/My/Api/getMyRechargeList";

    /**
     * 获取银行卡列表
     */
    public static final String BANKCARDLIST = "v1/My/Api/getBankCardList";

    /**
     * 添加银行卡
     */
    public static final String ADDBANKCARD = "v1/My/Api/addBankCard";

    /**
     * 提现数据界面
     */
    public static final String WITHDRAWDATA = "v1/My/Api/bankCardIndex";

    /**
     * 提现
     */
    public static final String WITHDRAW = "v1/My/Api/addWithdrawals";

    /**
     * 提现详细列表
     */
    public static final String WITHDRAWDETAILLIST = "v1/My/Api/getWithdrawalsList";
    /**
     * 提现详细
     */
    public static final String WITHDRAWSTATUS = "v1/My/Api/getWithdrawalsMore";

    /**
     * 上传司机坐标
     */
    public static final String UPLOADPOSITION = "v1/My/Api/upGps";
    /**
     * 续命Token
     */
    public static final String EXTENDTOKEN = "v1/My/Api/addTokenLife";

    /**
     * 上传订单经纬度
     */
    public static final String UPLOADDISTANCE = "v1/Indent/Api/upIndentGps";

    /**
     * 获取附近司机的经纬度
     */
    public static final String NEARBYDRIVER = "v1/Indent/Api/getNearDriverList";

    /**
     * 订单详情
     */
    public static final String ORDER_DETAILS = "v1/Indent/Api/getIndentMore";

    /**
     * 关于我们
     */
    public static final String ABOUTUS = HttpPath.BASEHOST + "h5/xieyi/xcf_about.html";

    /**
     * 协议
     */
    public static final String AGREEMENT = HttpPath.BASEHOST + "h5/xieyi/xcf_driver.html";


    /**
     * 车审
     */
    public static final String CARTRIALLIST = "v1/Indent/Api/getCarTrialList";

    /**
     * 车审详情
     */
    public static final String CARTRIALDETAILS = HttpPath.BASEHOST + "h5/xcf_sjsc/html/index.html";

    /**
     * 合作流程
     */
    public static final String COOPERATIONPROCESS = HttpPath.BASEHOST + "app.php/H5/Index/companyProcess?uid=";
}
