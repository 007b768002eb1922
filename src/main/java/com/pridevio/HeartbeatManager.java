/*
 * Polls a heartbeat endpoint in a loop that reschedules itself: sendHeartbeat asks heartbeatApi,
 * and each reply picks the next step. When clicking is 0, the next call is scheduled after
 * remain_time if it is positive, else after intervalSeconds. When it is 1, the PayFailureDialog
 * shows the server message and no further call is scheduled, and any other value also ends the
 * loop. A failure retries after retryIntervalSeconds. INSTANCE is built when the class loads, and
 * its constructor needs YLManager's activity.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.bean.HeartbeatEventBean;
import com.pridevio.sdk.utils.ThreadPoolUtil;

public class HeartbeatManager {
     /**
      * Counts successful replies only; failures leave it unchanged.
      */
     public int counter = 0;
     public final int intervalSeconds = 180;
     public PayFailureDialog notifier ;
     public final int retryIntervalSeconds = 60;
     public HeartbeatApi heartbeatApi;

     public static HeartbeatManager INSTANCE = new HeartbeatManager();

    public static HeartbeatManager getInstance() {
        return INSTANCE;
    }

    public HeartbeatManager() {
        this.notifier = new PayFailureDialog(YLManager.getInstance().getActivity());
        this.heartbeatApi = new DefaultHeartbeatApi();
    }

    public void sendHeartbeat(){
         heartbeatApi.requestHeartbeat(new RedEnvelopeListener() {
             @Override
             public void onHeartbeatEventSuccess(final HeartbeatEventBean eventBean) {
                 if (eventBean.getClicking() == 0 ){
                     if (eventBean.getRemain_time() > 0){
                         scheduleHeartbeat(eventBean.getRemain_time());
                     } else {
                         scheduleHeartbeat(intervalSeconds);
                     }
                 } else if (eventBean.getClicking() == 1){
                     notifier.show(0,eventBean.getMsg());
                 }
                 counter ++;
             }

             @Override
             public void onFailure(String s) {
                 scheduleHeartbeat(retryIntervalSeconds);

             }
         });
    }

    /**
     * Each run calls sendHeartbeat, whose reply schedules the next run, so only one chain
     * continues per started loop.
     */
    public final void scheduleHeartbeat(int delaySeconds) {
        ThreadPoolUtil.heartbeatCancelableSchedule(new Runnable() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        },delaySeconds);
    }
}
