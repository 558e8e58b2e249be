/*
 * Android service that offers no binding, because onBind returns null.
 */
package cn.mivarex.cbn123.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FindAllCity extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
