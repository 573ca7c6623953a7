/*
 * Reads Bluetooth records that have not been uploaded from the local database, serializes them to
 * a JSON array string, and posts it to the server through the Retrofit client. The DAO is taken
 * from the application's DAO session in onCreate, so it is ready before any sync runs. Each
 * entity's sync flag is set to 1 in memory while the JSON is built, but the database is written
 * only after the server call succeeds. The write is a single transaction on the main thread. The
 * request itself runs on an IO thread.
 */
package com.dorlalix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorlalix.AysApplication;
import com.dorlalix.dao.Bluetooth;
import com.dorlalix.dao.BluetoothDao;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.utils.Utils;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Started service that uploads locally stored Bluetooth records whose SYNC_FLG is 0. It syncs once
 * on creation and again on every later start with the SYSC_DATA action.
 */
public class BluetoothSyncService extends Service {
    /**
     * Canonical class name, used as the log tag for the JSON payload and the server reply.
     */
    private static final String TAG = BluetoothSyncService.class.getCanonicalName();
    /**
     * Holds the service itself; the upload observer is given it as its context.
     */
    private Context mContext;
    /**
     * Obtained once in onCreate and used for both the pending-row query and the final batch
     * update.
     */
    private BluetoothDao bluetoothDao;

    /**
     * Starts or re-delivers to the service with the given action; only the SYSC_DATA action string
     * causes a sync on later starts.
     */
    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, BluetoothSyncService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        bluetoothDao = ((AysApplication)getApplication()).getDaoSession().getBluetoothDao();
        // On the first start, onStartCommand (startId 1) leaves the sync to this call.
        syncData();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a missing action or any other action does nothing; the service is not
        // sticky, so it is not restarted with a null intent after being killed.
        if(startId > 1 && intent != null && intent.getAction()!=null){
            if(intent.getAction().equals("com.dorlalix.bluetooth.SYSC_DATA")){
                syncData();
            }
        }
        return START_NOT_STICKY;
    }

    // Uploads all records not yet synced and marks them as synced once the server accepts them
    private void syncData(){
        // Raw WHERE clause with one bound argument, so only rows whose SYNC_FLG equals 0 come
        // back; an empty or null result skips the upload entirely.
        List<Bluetooth> list = bluetoothDao.queryRaw(" where SYNC_FLG=?","0");
        if(list != null && list.size()>0){
            // Builds the JSON array by hand, the text values quoted and escaped. Two records give
            // [{...},{...}].
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[");
            for (int i = 0; i< list.size(); i++){
                Bluetooth bluetooth = list.get(i);
                stringBuffer.append("{");
                stringBuffer.append("\"userId\":"+JSONObject.quote(String.valueOf(bluetooth.getUserId()))+",");
                stringBuffer.append("\"startTime\":\""+ Utils.dateToString(bluetooth.getStartTime(),"yyyy-MM-dd HH:mm")+"\",");
                stringBuffer.append("\"endTime\":\""+ Utils.dateToString(bluetooth.getEndTime(),"yyyy-MM-dd HH:mm")+"\",");
                stringBuffer.append("\"duration\":\""+ bluetooth.getDuration()+"\",");
                stringBuffer.append("\"address\":"+ JSONObject.quote(String.valueOf(bluetooth.getAddress()))+",");
                stringBuffer.append("\"deviceName\":"+ JSONObject.quote(String.valueOf(bluetooth.getDeviceName())));

                stringBuffer.append("}");
                if(i<list.size()-1){
                    stringBuffer.append(",");
                }
                // Only the in-memory entity changes here; the row keeps flag 0 in the database
                // until updateInTx runs on success.
                bluetooth.setSyncFlg(1);
            }
            stringBuffer.append("]");

            Log.e(TAG,stringBuffer.toString());

            Map<String, String> map = new HashMap<String, String>();
            // The whole array travels as one string under the single form key "data".
            map.put("data", stringBuffer.toString());

            ((Observable) RetrofitFactory.getInstance()
                    .syncBluetoothData(map))
                    .compose(new ObservableTransformer<Observable, ObservableSource>() {
                @Override
                public ObservableSource apply(@NonNull Observable upstream) {
                    // The request is made on an IO thread and the result is delivered on the main
                    // thread, so onHandleSuccess and its database write run there.
                    return upstream.subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(@NonNull Disposable disposable) throws Exception {

                                }
                            }).observeOn(AndroidSchedulers.mainThread());
                }
            }).subscribe(new BaseObserver<String>(mContext,null) {
                @Override
                public void onHandleSuccess(String msg) {
                    Log.e(TAG,"msg:"+msg);
                    // Persists every entity in the list, now flagged 1, in one transaction so they
                    // are not sent again by later syncs.
                    bluetoothDao.updateInTx(list);
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
