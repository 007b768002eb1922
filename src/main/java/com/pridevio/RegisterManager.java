/*
 * Lazily creates one shared instance. It asks its presenter for the media registration report and
 * then calls registered on XJStatistics and XJADs with the method and user id.
 */
package com.pridevio;

import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.plugins.XJStatistics;

public class RegisterManager {
    public SdkContract presenter = new SdkPresenter();
    public static RegisterManager instance;

    public static RegisterManager getInstance() {
        if (instance == null) {
            instance = new RegisterManager();
        }
        return instance;
    }

    public void registerAndReport(String method, String userId) {
        presenter.loadMediaRegistrationEventReport(new GameConfigurationView() {
            @Override
            public void onMediaRegistrationEventReportSuccess(CurrencyDataBean currencyDataBean) {
                // The success path reports only when getIsReg() is 1, while a failed request
                // reports unconditionally. Reporting is skipped only when the request succeeds
                // with any other value.
                if (currencyDataBean.getIsReg() == 1) {
                    // 注册统计
                    XJStatistics.getInstance().registered(method, userId);
                    // 注册上报
                    XJADs.getInstance().registered(method, userId);
                }
            }

            @Override
            public void onFailure(String s) {
                // 注册统计
                XJStatistics.getInstance().registered(method, userId);
                // 注册上报
                XJADs.getInstance().registered(method, userId);
            }
        });
    }
}
