/*
 * Drives a payment: startPay creates an order through SdkPresenter, payWithOrder saves it and
 * opens the pay page, and pollOrder schedules an OrderPollTask under the order number to check its
 * result. PollResultCallback ends the order on a positive status by clearing the saved order,
 * cancelling polling, optionally loading red envelopes and scheduling payment reports; otherwise
 * it calls pollOrder again. If the schedule's onFail fires, the game callback gets -150 and the
 * saved order is removed.
 */
package com.pridevio;

import android.app.Activity;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.pridevio.sdk.bean.RedEnvelopeBean;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.SharedPreferencesUtil;
import com.pridevio.sdk.utils.ThreadPoolUtil;

import java.util.Random;

public class PayHelper {

  public Activity activity;

  public PayHelper(Activity activity) {
    this.activity = activity;
  }

  public void startPay(final YLPayParams ylPayParams) {
    // Both callbacks below dismiss this progress, so neither outcome leaves it showing.
    YLManager.getInstance().showProgress(activity);
    new SdkPresenter().pay(ylPayParams, new PayCallbacks() {
      @Override
      public void onPayStart(PayBean bean) {
        Log.d("paybean:" + bean.getOut_trade_no());
        // The pay page is opened before the progress is dismissed.
        payWithOrder(bean);
        YLManager.getInstance().dismissProgress();
      }

      @Override
      public void onFailure(String message) {
        new PayFailureDialog(YLManager.getInstance().getActivity()).show(1,message);
        YLManager.getInstance().dismissProgress();
      }
    });
  }

  /**
   * Shows the pay page for the order. The order is saved first, so the next login resumes it if
   * polling does not end it.
   */
  public void payWithOrder(PayBean bean) {
    // Saved under the current user's uid, so a user bean must already be set when an order is
    // paid.
    SharedPreferencesUtil.savePayOrder(YLManager.getInstance().getUserBean().getUid(), bean);
    new PayLauncher.PayLauncherBuilder().withPayBean(bean).build().show(activity);
  }

  public void pollOrder(final PayBean bean) {
    // The order number is the schedule key, the same key cancelLoopOrderSchedule uses once payment
    // succeeds.
    ThreadPoolUtil.loopOrderSchedule(bean.getOut_trade_no(), new OrderPollTask(this,bean), new MethodPasserCallback() {
      @Override
      public void onFail() {
        YLManager.getInstance().sdkCallBack.onPayResult(- 150); // 支付结果
        SharedPreferencesUtil.removePayOrder(YLManager.getInstance().getUserBean().getUid(),bean.getOut_trade_no());
      }
    });
  }

  public static class OrderPollTask implements Runnable{

    public final PayHelper payHelper;
    public final PayBean bean;

    public OrderPollTask(PayHelper payHelper, PayBean bean) {
      this.payHelper = payHelper;
      this.bean = bean;
    }

    @Override
    public void run() {
      new SdkPresenter().checkPayResult(bean, new PollResultCallback(this));
    }
  }

  public static class PollResultCallback implements PayCallbacks {
    public final OrderPollTask task;

    public PollResultCallback(OrderPollTask task) {
      this.task = task;
    }

    @Override
    public void onPayResult(PayResultBean payResultBean) {
      // Any status above 0 counts as paid; zero or negative leads to another poll.
      if (payResultBean.getStatus() > 0) {
        Log.d("订单：《" + task.bean.getOut_trade_no() + "》 支付成功");
        YLManager.getInstance().sdkCallBack.onPayResult(- 153); // 支付结果
        SharedPreferencesUtil.removePayOrder(YLManager.getInstance().getUserBean().getUid(), task.bean.getOut_trade_no());
        // Cancelling by order number stops further checks for this order.
        ThreadPoolUtil.cancelLoopOrderSchedule(task.bean.getOut_trade_no());
        // Red envelopes are loaded only when the user's flag is exactly 1; RedEnvelopeCallback
        // stores the result on YLManager.
        if(YLManager.getInstance().getUserBean().getRedpack_popup() == 1) {
          // 上报 给红包
          new SdkPresenter().loadRedEnvelope(YLManager.getInstance().getYLUserExtraData(), new RedEnvelopeCallback(this));
        }

        if (payResultBean.getIs_report()==1) {
        reportPaymentFor(task.payHelper, task.bean,payResultBean);
        }
      } else {
        // Not paid yet: the same order is handed back to pollOrder, and the failure is logged
        // afterwards.
        task.payHelper.pollOrder(task.bean);
        Log.d("支付查询订单号："+ task.bean.getOut_trade_no()+",失败");
      }
    }
  }

  public static Activity getActivity(PayHelper instance) {
    return instance.activity;
  }

  public static void reportPaymentFor(PayHelper instance, PayBean bean, PayResultBean result) {
    instance.reportPayment(bean, result);
  }

  public static class RedEnvelopeCallback implements RedEnvelopeListener{
    public final PollResultCallback callback;

    public RedEnvelopeCallback(PollResultCallback callback) {
      this.callback = callback;
    }

    @Override
    public void onRedEnvelopeSuccess(RedEnvelopeBean response) {
      YLManager.getInstance().setRedEnvelopeList(response);
    }
  }

  public final void reportPayment(final PayBean bean, final PayResultBean result) {
    // A new delay of 1, 3 or 5 is drawn on every call.
    int delay= randomReportDelay();
    ThreadPoolUtil.loopPayReport(bean.getOut_trade_no(),
       new Runnable() {
            @Override
            public void run() {
            // The money value is cast to int, which truncates, then raised to at least 1, so 0.5
            // or 0 is reported as 1 and 12.9 as 12.
            XJStatistics.getInstance().pay(result.getProductname(), result.getProductid(), String.valueOf(result.getDtorid()), true, Math.max((int)result.getMoney(), 1), bean.getOut_trade_no());
            XJADs.getInstance().onPay(result.getProductname(), result.getProductid(), String.valueOf(result.getDtorid()), true, Math.max((int)result.getMoney(), 1), bean.getOut_trade_no());
            reportPaymentFor(PayHelper.this, bean, result);
          }
        }, delay, result.getReport_times());
  }

  // 随机选取上报间隔
  public final int randomReportDelay(){
    int[] delays=new int[]{1,3,5};
    Random random = new Random();
    // nextInt(3) gives an index from 0 to 2, so 1, 3 and 5 are equally likely.
    return delays[random.nextInt(delays.length)];
  }
}
