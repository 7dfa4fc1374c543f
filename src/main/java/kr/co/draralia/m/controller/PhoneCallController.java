/*
 * Wraps a PhoneCallModel for phone-call records. Lookups, adds and deletes run on the caller's
 * thread inside the controller's monitor. getCounter starts a thread that posts message 1014 to
 * mhandler. mhandler then calls model.phoneCallCounter on the thread whose Looper it is bound to.
 */
package kr.co.draralia.m.controller;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import kr.co.draralia.m.db.page.ListPage;
import kr.co.draralia.m.model.job.JobModelListData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;
import kr.co.draralia.m.model.phonecall.PhoneCallModel;
import kr.co.draralia.m.model.phonecall.PhoneCallModelBaseData;
import kr.co.draralia.m.model.phonecall.PhoneCallModelData;

public class PhoneCallController  extends Controller  {

	private PhoneCallModel model;
	
	public PhoneCallController(PhoneCallModel model) {
		this.model = model;
	}
	
	/**
	 * The no-arg Handler constructor binds to the Looper of the thread that builds the controller,
	 * so that thread must have one, such as the main thread.
	 */
	public Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1014:
				// Inside the anonymous Handler, this is the Handler itself, so this lock is
				// separate from the controller monitor used by the other methods.
				synchronized (this) {
					model.phoneCallCounter();
				}
				break;
			}
		}
	};
	
	// Posts the counter message to the handler from a worker thread
	Runnable task = new Runnable() {
		public void run() {
			// Here this is the Runnable, so the lock covers only this task object.
			synchronized (this) {
				Message msg = mhandler.obtainMessage();
				msg.what = 1014;
				mhandler.sendMessage(msg);
			}
		}
	};		

	
	/**
	 * Returns at once after starting a new thread; the counter update happens later, on the
	 * handler's thread.
	 */
	public void getCounter() {
		synchronized (this) {
		Thread counterThread = new Thread(task);
		counterThread.start();
		}
	}
	
	public int getCountersync() {
		synchronized (this) {
			return model.getCountersync();
		}
	}
	
	public boolean islastidx(String jobidx){
		synchronized (this) {
			return model.islastidx(jobidx);
		}
	
	}
	
	public ListPage getPhoneCallDisplayList(List<PhoneCallModelBaseData> list, ListPage oldlistpage) {
		synchronized (this) {
			return model.getPhoneCallDisplayList(list, oldlistpage);
		}
	}
	public boolean addPhoneCallData(PhoneCallModelData data) {
		synchronized (this) {
			return model.addPhoneCallData(data);
		}
	}
	
	/**
	 * The overloads let a call record be added from a job-list row or a location search result, as
	 * well as from a PhoneCallModelData.
	 */
	public boolean addPhoneCallData(JobModelListData data) {
		synchronized (this) {
			return model.addPhoneCallData(data);
		}
	}
	
	public boolean addPhoneCallData(MyLocationAlbaModelData data) {
		synchronized (this) {

			return model.addPhoneCallData(data);
		}
	}

	public boolean deletePhoneCallData(List<PhoneCallModelBaseData> list) {
		synchronized (this) {
			return model.deletePhoneCallData(list);
		}
	}
}
