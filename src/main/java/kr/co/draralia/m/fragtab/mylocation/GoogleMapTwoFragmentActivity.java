/*
 * Obtains one location fix, returns it to the launching activity through setResult and then
 * finishes. With Google Play services it enables the map's my-location layer and waits for
 * onMyLocationChange; as a fallback, a Timer fires after 5 s and starts a one-second polling
 * thread. Without Play services the thread starts at once. The thread's ticks go to mHandler,
 * which requests network and then GPS updates, tries the last known network fix and finally stores
 * fixed coordinates. The first result stops polling, is stored in GoogleMapController and is
 * returned as RECEIVELOCATION 0 (map), 1 (LocationManager) or 2 (fixed coordinates).
 */
package kr.co.draralia.m.fragtab.mylocation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.Timer;
import java.util.TimerTask;

import kr.co.draralia.m.R;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.controller.GpsErrorLogController;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.gpsErrorLog.GeoErrorLogModel;
import kr.co.draralia.m.utils.AlbaInfo;
import kr.co.draralia.m.utils.NetWorkStatus;

/**
 * The LocationListener methods this class implements directly are empty. LocationManager updates
 * go to the two anonymous listeners below instead.
 */
public class GoogleMapTwoFragmentActivity extends FragmentActivity implements LocationListener,
                                                                                                                            GeoErrorLogModel.GeoErrorLogListener, GoogleMap.OnMyLocationChangeListener{

    private static final String TAG = "GoogleMapTwoFragmentActivity";

    // 위치 정보 수신 시간
    private static int TIMER_DELAY = 5 * 1000;
    /**
     * The timer first runs at 5000 ms and then every 1000 ms. A run that finds the polling thread
     * already started does nothing, and mHandler cancels the timer when the thread's first tick
     * arrives.
     */
    private static int TIMER_TICK = 1 * 1000;
    
    /**
     * Passed as minTime (30000 ms) and minDistance (100 m) to requestLocationUpdates. These limits
     * only space out updates after the first one, and the first update already finishes the
     * activity.
     */
    private static long MAPMINTIME = 10 * 3000;//30초
    private static float MAPMINDISTANCE = 100;//100M    
    private GoogleMap mmap;
    private RelativeLayout mparent =null; 
    private Thread thread = null;
    LocationManager locationManager = null;
    /**
     * Loop condition of the polling thread. stopPollingThread clears it and nothing sets it back
     * to true, so any thread started afterwards exits without sending a tick.
     */
    protected boolean mDelayRepeat  =true;  
    Dialog dialog = null;
    /**
     * Counted up by the polling thread once per completed sleep and never reset, so the tick
     * schedule runs once per activity instance.
     */
    private int delayCount;
    
    // timer
    private TimerTask mTask = null;
    private Timer mTimer = null;
    
    /**
     * The dialog is created once and reused. Posting through runOnUiThread lets code running off
     * the main thread call this.
     */
    public void showLoader(String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (dialog == null) {
                    dialog = new Dialog(GoogleMapTwoFragmentActivity.this, R.style.my_dialog_theme);
                }
                dialog.setContentView(R.layout.dialog_main);
                dialog.setCancelable(true);
                dialog.show();
            }
        });

    }
    
    protected  void hideLoader()
    {
        runOnUiThread(new Runnable() {
            public void run()
            {
                if (dialog != null && dialog.isShowing())
                {
                       
                        dialog.dismiss();   
                    
                }
            }
        });
    }

    /**
     * Clearing the flag ends the loop after the current sleep. The interrupt cuts that sleep
     * short; the loop's catch swallows the resulting exception, rechecks the flag and exits. The
     * reference is dropped only when the thread was still alive.
     */
    protected void stopPollingThread()
    {

            if(mDelayRepeat)
                mDelayRepeat=false;    
                
            if(thread != null)
            {
                if (thread.isAlive()) {            
                    thread.interrupt();
                    thread=null;
                }         
            }            
    }    
     

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );            
        this.setContentView( R.layout.googlemap_fragment_layout );
       
        mparent=(RelativeLayout)findViewById(R.id.googlemap_parent);          
                
        // Every path below that finishes the activity calls hideLoader first.
        showLoader("");        
       
        int nNetWork = NetWorkStatus.isConnect(getApplicationContext());
        // This path finishes without setResult, so the caller receives the default canceled result
        // and no RECEIVELOCATION extra.
        if (nNetWork == NetWorkStatus.NETWORK_NONE) {
            PushToast.show(getApplicationContext(), "네트워크가 불안합니다.");
            hideLoader();
            finish();
        } else {
            final int isSuccess = GooglePlayServicesUtil.isGooglePlayServicesAvailable( getApplicationContext() );
            AlbaLog.print(TAG, "onMyLocationChange()", "isSuccess :" + isSuccess);
            if ( ConnectionResult.SUCCESS == isSuccess )
            {
                setUpMapIfNeeded();
                // setUpMapIfNeeded() leaves mmap null when getMap() returns null; the timer
                // fallback then resolves the location.
                if (mmap != null)
                    mmap.setOnMyLocationChangeListener(this);
                // On this path the fallback thread only starts once the timer runs at 5 s, which
                // gives onMyLocationChange that long to answer first.
                setTimer();
                
            }
            else
            {
                // No map callback is registered here, so the polling thread alone produces the
                // result.
                googleVOneLocation();
            }
        }
    }
    
    
    /**
     * Starts at most one polling thread. Because of the null check, repeated calls from later
     * timer runs start nothing.
     */
    private void googleVOneLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(thread==null)
        {
            thread = new Thread(locDelayTimeRunnable);
            thread.start();
        }
    }
    
 /**
  * Posts one message per second to mHandler, chosen by delayCount. Ticks 1 and 2 send 0 (network
  * request), tick 5 sends 2 (last network fix), tick 7 sends 3 (fixed coordinates), and every
  * other tick above 2 sends 1 (GPS request). For example, with no fix and no cached location, the
  * activity finishes at tick 7 with state 2.
  */
 private Runnable locDelayTimeRunnable = new Runnable(){
        
        @Override
        public void run() {           

            
            while (mDelayRepeat) {

                 
                    // When the sleep is interrupted, delayCount is not incremented for that pass;
                    // the loop only rechecks mDelayRepeat.
                    try {
                        
                       
                        //1초에 한번씩
                         Thread.sleep(1000);                   
                         //1초가 끝나가면 찍어
                         delayCount++;                      
                             
                             if( delayCount > 2 )
                             {
                                 if(delayCount==5)
                                 {
                                     mHandler.sendEmptyMessage(2);                            
                                 }
                                 else if( delayCount ==7)
                                 {      
                                     mHandler.sendEmptyMessage(3);
                                 }
                                 else
                                 {
                                     mHandler.sendEmptyMessage(1);
                                 }
                             }
                             else
                             {
                                 mHandler.sendEmptyMessage(0);
                             }
                                                     
                    
               
                }
                    catch (Exception e)
                    {
                        
                    }
            }            
        }

};
    
    /* 위치 정보 업데이트시 호출되는 이벤트 핸들러 */
    private final LocationListener locationListener = new LocationListener() {
        // Network-provider result. It returns state 1, the same code the GPS listener and the
        // last-known fallback use, so the caller cannot tell these sources apart.
        public void onLocationChanged( final Location location ) {
            stopPollingThread();
            GoogleMapController.getInstance().setLocation(location);
            
            // The launching intent itself is returned as the result data, so the caller gets its
            // own extras back together with RECEIVELOCATION.
            final Intent intent = getIntent();
            
            GoogleMapController.setGpsState(1);
            intent.putExtra("RECEIVELOCATION", 1);
            setResult(Activity.RESULT_OK, intent);          
            hideLoader();
            finish();
            
          
        }
        public void onProviderDisabled( final String provider ) {
        }
        public void onProviderEnabled( final String provider ) {
        }
        public void onStatusChanged( final String provider, final int status, final Bundle extras ) {
        }
        
    };

    /**
     * Handles a fix exactly as the network listener does. mHandler registers it with case 1 from
     * tick 3 on.
     */
    private final LocationListener gpsLocationListener = new LocationListener() {
        public void onLocationChanged(final Location location) {
            stopPollingThread();
            GoogleMapController.getInstance().setLocation(location);
            
            final Intent intent = getIntent();
            
            GoogleMapController.setGpsState(1);
            intent.putExtra("RECEIVELOCATION", 1);
            setResult(Activity.RESULT_OK, intent);         
            hideLoader();
            finish();          
         
        }
        public void onProviderDisabled( final String provider ) {
           
        }
        public void onProviderEnabled( final String provider ) {
           
        }
        public void onStatusChanged( final String provider, final int status, final Bundle extras ) {
          
        }
        
    };    
    
    
    
    // TimerTask
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // The timer's background thread posts here so that googleVOneLocation runs on the
            // thread that created this handler.
            case 0:           
                googleVOneLocation();
                break;
            }
        }
        
    };    

    /**
     * Each call creates a new Timer. destoryTimer, and mHandler on the first tick, cancel it and
     * clear both references.
     */
    private void setTimer() {
        // 위치 정보 수신 타이머
        mTask = new TimerTask() {
            public void run() {
                mhandler.sendEmptyMessage(0);
                                                    
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mTask, TIMER_DELAY, TIMER_TICK);
    }
    
    /**
     * Cancels the timer and also stops the polling thread (back, destroy, a map callback).
     */
    private void destoryTimer()
    {
        // mHandler usually cancels the timer first, so this branch is often skipped.
        // stopPollingThread still runs in either case.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTask = null;
        }
        
        stopPollingThread();
        
    }

    // 뒤로 키가 눌러졌을때 처리 
    @Override
    public void onBackPressed()
    {
        // Back finishes without setResult, so the caller receives a canceled result. Any
        // LocationManager listeners are removed in onDestroy.
        hideLoader();
        destoryTimer();
        finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Calls getMap() again only while mmap is still null; once a map is set, this call does
        // nothing.
        setUpMapIfNeeded();
    }

    @Override
    protected void onPause() {
        super.onPause();
        
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 타이머 삭제
        destoryTimer();       
        // The listener callbacks never unregister themselves, so removing both listeners here
        // covers every way the activity can finish.
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(locationListener);
        lm.removeUpdates(gpsLocationListener);
    }

    private void setUpMapIfNeeded() {
        AlbaLog.print(TAG, "onMyLocationChange()", "mmap :"+mmap);
        if ( mmap == null )
        {
            // getMap() returns null while the map is not ready. mmap then stays null and the next
            // call tries again.
            mmap = ( ( SupportMapFragment ) getSupportFragmentManager().findFragmentById( R.id.map ) ).getMap();
            if ( mmap != null )
                setUpMap();
           
        }
    }
     
    private void setUpMap() {
        // Enabling the my-location layer is what makes the map deliver onMyLocationChange
        // callbacks.
        mmap.setMyLocationEnabled( true );
    }

    @Override
    public void onLocationChanged( Location location ) {
        
        
    }

    @Override
    public void onProviderDisabled( String provider ) {
        
    }

    @Override
    public void onProviderEnabled( String provider ) {
        
    }

    @Override
    public void onStatusChanged( String provider, int status, Bundle extras ) {
        
    }

    /**
     * destoryTimer runs first so that the fallback thread and timer cannot produce a second
     * result. A null location triggers an error report (app name, version, OS release and model)
     * and finishes without setResult. A real fix returns state 0.
     */
    @Override
    public void onMyLocationChange( Location location ) {
        destoryTimer();
        
        AlbaLog.print(TAG, "onMyLocationChange()", "location :"+location);
        if ( location == null ){
            GeoErrorLogModel model = new GeoErrorLogModel();
            model.addListener(this);
            GpsErrorLogController mErrorController = new GpsErrorLogController(model);
            mErrorController.requestGpsErrorLog(
            		getResources().getString(R.string.app_name),
            		AlbaInfo.getVersionName(getApplicationContext()),
            		AlbaInfo.getAndroidRelease(getApplicationContext()), 
            		AlbaInfo.getModel());
            PushToast.show(getApplicationContext(), "현재 위치 수신이 불안합니다. 다시 시도해 주세요");
            hideLoader();
           
            finish();
        } else {
            // Detaching the listener stops further map callbacks from repeating this result
            // handling while the activity is still finishing.
            mmap.setOnMyLocationChangeListener( null );
            GoogleMapController.getInstance().setLocation(location);          
            GoogleMapController.setGpsState(0);
            final Intent intent = getIntent();
            intent.putExtra("RECEIVELOCATION", 0);
            setResult(Activity.RESULT_OK, intent);
            
            hideLoader();
            finish();
        }
    }

    @Override
    public void onGeoErrorLogCompleted(String results) {
        
    }

    @Override
    public void onGeoErrorLogFailed(String error) {
        
    }
     
    
    protected Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
          // Runs on every tick, so after the first poll message the timer no longer starts new
          // threads; the polling thread itself goes on to ticks 5 and 7.
          if (mTimer != null) { mTimer.cancel(); mTimer = null; mTask = null; }
            
            switch(msg.what)
            {
            case 0:   //제일 처음 연속된 반응 네트워크를 연결한다면
                LocationManager lmanager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                // The listeners are removed in onDestroy(); each tick from 3 on except 5 and 7
                // registers the GPS listener again.
                lmanager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, MAPMINTIME, MAPMINDISTANCE, locationListener );   
                break;
            case 1: //3초 이후 GPS 위치 요청
                LocationManager gimanager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                // Registering the same listener object again replaces its earlier request, so the
                // repeated GPS ticks do not add separate requests.
                gimanager.requestLocationUpdates( LocationManager.GPS_PROVIDER, MAPMINTIME, MAPMINDISTANCE, gpsLocationListener );   
                break;
            case 2://5초에서 응답 없다면 마지막 네트워크 위치 사용
                LocationManager lastNet = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                Location lastLocation=lastNet.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                
                // With no cached network fix this case does nothing. The thread then goes on to
                // tick 6 (GPS again) and tick 7 (fixed coordinates).
                if( lastLocation != null )
                {    
                    stopPollingThread();//쓸데없는 쓰래드 종료
               
                    GoogleMapController.getInstance().setLocation(lastLocation);    
                    final Intent intent = getIntent();               
                    GoogleMapController.setGpsState(1);              
                    intent.putExtra("RECEIVELOCATION", 1);
                    setResult(Activity.RESULT_OK, intent);          
                    hideLoader();
                    finish();             
                }
                
                break;
            case 3://기본지정셋팅
                stopPollingThread();//쓸데없는 쓰래드 종료
                LocationManager defaultNet = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                // Only the fallback coordinates are stored; mlocation keeps whatever it held
                // before. A state-2 result therefore has to be read through getLatitude and
                // getLongtitude.
                GoogleMapController.setDefaultLocaction(37.566353,126.977953);
                
                final Intent intent = getIntent();
            
                GoogleMapController.setGpsState(2);
                intent.putExtra("RECEIVELOCATION", 2);
                setResult(Activity.RESULT_OK, intent);          
                hideLoader();
                finish();             
               
                break;
            } 
        }
    };       

    
 }
