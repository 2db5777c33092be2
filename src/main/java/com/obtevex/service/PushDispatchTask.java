package com.obtevex.service;

import android.os.AsyncTask;
import android.os.Bundle;

import com.obtevex.util.Logger;

class PushDispatchTask extends AsyncTask<Bundle, Void, Bundle>{

    final PushListenerService service;

    PushDispatchTask(PushListenerService service) {
        this.service = service;
    }

    @Override
    protected Bundle doInBackground(Bundle... dataArray) {
        Bundle data = dataArray[0];
        String pstyle = data.getString("PSTYLE");

        if(pstyle == null){	// 타입이 안들어오면 예외 처리
            Logger.logNewFeature("MyGcmListenerService","Type is empty!");
        }else if("T".equalsIgnoreCase(pstyle)){
            service.sendTextNotification(data);
        }else if("I".equalsIgnoreCase(pstyle)){
            service.sendImageNotification(data);
        }else if("TP".equalsIgnoreCase(pstyle)){

            service.sendTextNotification(data);

            service.showPopup(data, false);
        }else if("IP".equalsIgnoreCase(pstyle)){

            service.sendTextNotification(data);

            service.showPopup(data, true);
        }else{
            Logger.logNewFeature("MyGcmListenerService","Unknown type : " + pstyle);
        }

        // The result is unused, so nothing is handed back to the main thread.
        return null;
    }
}
