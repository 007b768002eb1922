/*
 * Declares the event names that callers pass to request, together with a payload of the
 * implementation's type T. Each constant is a plain string, so the name sent is exactly its
 * literal value. The names cover messages and gift codes, password recovery and registration,
 * real-name checks, login, ordering and payment, reporting, logout and phone binding. Interface
 * fields are implicitly public static final, so callers can read them without any implementation.
 */
package com.pridevio;

/**
 * Action names passed as the event of request. T is the payload type chosen by each implementation.
 */
public interface ApiEndpoints<T> {

    /**
     * 获取消息信息
     */
    String GET_MESSAGE_INFO = "getMessageInfo";

    /**
     * 更新消息已读状态
     */
    String UPDATE_MSG_READ_STATE = "updateMsgReadState";

    /**
     * 我获得过的礼包码
     */
    String GET_GIFT_INFO = "getGiftInfo";

    /**
     * 获取礼包码
     */
    String GET_GIFT_CODE = "getGiftCode";

    /**
     * 找回密码请求验证码
     */
    String GET_FIND_PASSWORD_VERIFICATION_CODE = "getFindPasswordVerificationCode";

    /**
     * 找回密码验证验证码
     */
    String VERIFY_FIND_PASSWORD_VERIFICATION_CODE = "verifyFindPasswordVerificationCode";

    /**
     * 找回密码更换密码
     */
    String FIND_PASSWORD = "findPassword";

    /**
     * 注册请求验证码
     */
    String GET_REGISTER_VERIFICATION_CODE = "getRegisterVerificationCode";

    /**
     * 发送手机验证码
     */
    String SEND_CODE_TO_PHONE = "sendCode2Phone";

    String GET_BOUND_PHONE_ACCOUNT_LIST = "getBoundPhoneAccountList";

    /**
     * 手机快捷注册
     */
    String REGISTER_BY_PHONE = "registerByPhone";
    /**
     * 账户注册
     */
    String REGISTER_BY_ACCOUNT = "registerByAccount";
    /**
     * 获取公告
     */
    String GET_ANNOUNCEMENT = "getAnnouncement";
    /**
     * Constant names usually match their values in upper case, but not always. SEND_CODE_TO_PHONE
     * holds "sendCode2Phone" and SUBMIT_DATA_TO_SERVER holds "submitData2Server", so search by
     * value when tracing an event.
     */
    String GET_REAL_NAME_VERIFIED_STATE = "getRealNameVerifiedState";

    /**
     * These two phone events differ only by the "Code" suffix in both name and value, so choosing
     * the wrong constant still sends a valid-looking event.
     */
    String LOGIN_AND_REG_WITH_PHONE = "loginAndRegWithPhone";

    String LOGIN_AND_REG_WITH_PHONE_CODE = "loginAndRegWithPhoneCode";

    /**
     * The three nppa events share that prefix in their values too; each is a separate event, with
     * no order enforced here.
     */
    String NPPA_REAL_NAME_VERIFY = "nppaRealNameVerify";

    String NPPA_REAL_NAME_QUERY = "nppaRealNameQuery";

    String NPPA_SUBMIT_ACTION = "nppaSubmitAction";

    /**
     * 检查版本更新
     */
    String CHECK_VERSION_UPDATE = "checkVersionUpdate";
    /**
     * 获取登陆类型
     */
    String GET_LOGIN_TYPE = "getLoginType";
    /**
     * 登陆
     */
    String LOGIN = "login";

    /**
     * ORDER, PAY, PLATFORM_PAY and SUBMIT_PAY_DATA are independent strings. A flow that needs
     * several of them must send each one itself, because the interface links none of them.
     */
    String THIRD_PARTY_AUTO_LOGIN = "thirdPartyAutoLogin";

    String ORDER = "order";

    String PAY = "pay";

    /**
     * Each uploads event carries its payment channel in the value itself, one string per channel.
     */
    String UPLOADS_ALIPAY_INFO = "uploadsAlipayInfo";

    String UPLOADS_WECHAT_INFO = "uploadsWechatInfo";

    String UPLOADS_UPMP_ORDER_INFO = "uploadsUpmpOrderInfo";

    String PLATFORM_PAY = "platformPay";

    String SUBMIT_PAY_DATA = "submitPayData";

    /**
     * 支持的支付方式
     */
    String SUPPORT_PAYMENT_METHOD = "supportPaymentMethod";
    /**
     * 检查支付结果
     */
    String CHECK_PAY_STATE = "checkPayState";

    /**
     * The value is the bare word "token", so it must not be reused as a payload key that could be
     * confused with the event.
     */
    String TOKEN = "token";
    /**
     * 检查用户登陆状态
     */
    String GET_USER_STATUS = "getUserStatus";

    /**
     * 渠道数据提交至服务器
     */
    String SUBMIT_DATA_TO_SERVER = "submitData2Server";


    String GET_GAME_INFO = "getGameInfo";

    /**
     * 隐藏浮动窗口
     */
    String HIDE_FLOAT_WIN = "hideFloatWin";

    /**
     * 上报用户等级
     */
    String REPORT_LEVEL = "reportLevel";

    String REPORT_PAY_LEVEL = "reportPayLevel";
    /**
     * 登出
     */
    String LOGOUT = "logout";
    /**
     * 实名认证
     */
    String REAL_NAME = "realName";
    /**
     * 获取随机账号
     */
    String GET_RANDOM_ACCOUNT = "getRandomAccount";

    String GET_BIND_PHONE_VERIFICATION_CODE = "getBindPhoneVerificationCode";

    String BIND_PHONE = "bindPhone";

    /**
     * request returns nothing, so any result has to reach the caller through whatever channel the
     * implementation provides.
     */
    String MODIFY_PASSWORD = "modifyPassword";

    /**
     * 请求
     *
     * @param event     请求标识
     * @param data  请求数据
     */
    void request(String event, T data);

}
