/*
 * Shows a job summary balloon over the location map and lets the user dial the job's phone number.
 * setData is the entry point: it resets the fields and starts a detail request for the tapped
 * item, and this view is registered as the listener for that request. The result arrives in
 * onJobDetailInfoCompleted, which fills the text and stores the number that the call button later
 * uses. The wait dialog is shown and hidden only by posting messages to a Handler.
 */
package kr.co.draralia.m.fragtab.mylocation.mapoverlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.telriza.nstracker.android.NSTrackManager;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.SendViewPage;
import kr.co.draralia.m.commonui.PushToast;
import kr.co.draralia.m.commonui.WaitDialog;
import kr.co.draralia.m.controller.JobController;
import kr.co.draralia.m.controller.PhoneCallController;
import kr.co.draralia.m.log.CyviRioLog;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.job.JobModel;
import kr.co.draralia.m.model.job.JobModelCollectionDetailData;
import kr.co.draralia.m.model.job.JobModelListData;
import kr.co.draralia.m.model.mylocation.MyLocationAlbaModelData;
import kr.co.draralia.m.model.phonecall.PhoneCallModel;

public class BalloonOverlayView extends FrameLayout implements JobModel.JobDetailInfoListener
{
	private static final String TAG = "BalloonOverlayView";
	
	private LinearLayout layout = null;
	private TextView tvcompany = null;
	private TextView tvtitle = null;
	private TextView tvother = null;
	private LinearLayout mProgressParent = null;
	private Button btntel = null;
	/**
	 * Kept so that click listeners, the toast and the wait dialog can all reach the context given
	 * to the constructor.
	 */
	Context mcontext = null;
	/**
	 * Empty until a detail request completes; the call button does nothing while it is empty.
	 */
	String mphonenum = "";
	/**
	 * The item passed to setData; it is also the record that PhoneCallController saves when a call
	 * is placed.
	 */
	MyLocationAlbaModelData mdata = null;
	JobModel mjobModel = null;
	JobController mjobController = null;
	Activity activity;
	
	@Override
	public void onJobDetailInfoFailed(String sError)
	{
		stopWaitCursor();
		mProgressParent.setVisibility(View.GONE);
		PushToast.show(mcontext, "상세정보를 가져올 수 없습니다.");
	}
	// 1006 shows the wait dialog, 1007 hides it
	private Handler mprocessHandler = new Handler()
	{
		@Override public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 1006:
			{
				synchronized(this)
				{
					WaitDialog.show(mcontext, null);
				}
			}
			break;
			case 1007:
			{
				synchronized(this)
				{
					WaitDialog.hide(mcontext);
				}
			}
			break;
			
			default: break;
			}
		}
	};
	
	public BalloonOverlayView(Context context, int balloonBottomOffset)
	{
		super(context);
		
		mcontext = context;
		// The context must be an Activity, or this cast throws ClassCastException; the analytics
		// calls below need the Activity.
		activity = (Activity) context;
		
		// The padding is in raw pixels, not dp.
		setPadding(10, 0, 10, 20);
		
		layout = new LinearLayout(context);
		layout.setVisibility(VISIBLE);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The balloon layout is inflated straight into the inner LinearLayout, so every child is
		// looked up through the returned view.
		View v = inflater.inflate(R.layout.balloon_overlay, layout);
		tvcompany = (TextView)v.findViewById(R.id.company_textview);
		tvtitle = (TextView)v.findViewById(R.id.title_textview);
		tvother = (TextView)v.findViewById(R.id.other_textview);
		
		btntel = (Button)v.findViewById(R.id.tel_button);
		mProgressParent = (LinearLayout) v.findViewById(R.id.ballonview_progressBar);
		
		ImageView close = (ImageView)v.findViewById(R.id.close_img_button);
		close.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// Only the inner layout is hidden and this frame stays attached; setData makes the
				// layout visible again.
				layout.setVisibility(GONE);
			}
		});
		

		btntel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dialing needs both an item from setData and a non-empty number, and only
				// onJobDetailInfoCompleted sets that number.
				if(mdata != null)
				{
					if(!mphonenum.equals(""))
					{
						String sparam = "tel:" + mphonenum;
						// ACTION_DIAL opens the dialer with the number filled in rather than
						// calling it directly.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(sparam));
						mcontext.startActivity(intent);
						
						PhoneCallModel phoneCallModel = new PhoneCallModel(mcontext);
						PhoneCallController phoneCallController = new PhoneCallController(phoneCallModel);
						// After the dialer opens, the call is saved for the current item and a
						// page view is sent to three trackers.
						phoneCallController.addPhoneCallData(mdata);

						GoogleAnalytics.getInstance(mcontext).getTracker("UA-00000000-0").sendView(SendViewPage.setPageViewSetting("5.1.1.1.1", "전화하기"));

						CyviRioLog.sendViewPageLog(activity, activity,
								SendViewPage.setPageViewSetting(
										"5.1.1.1.1", "전화하기"));


						NSTrackManager.getInstance().getTracker(activity, "00000").track(SendViewPage.setPageViewSetting("5.1.1.1.1", "전화하기"));
					}
				}
			}
		});

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY;
		// The inner layout is wrapped to its content with no gravity, so it sits at the frame's
		// top-left corner.
		addView(layout, params);
	}

	public void startWaitCursor()
	{
		mprocessHandler.sendEmptyMessage(1006);
		
	}
	
	public void stopWaitCursor()
	{
		mprocessHandler.sendEmptyMessage(1007);
	}
	
	public void setData(AlbaOverlayItem item)
	{
		// The progress bar and blank text stay visible until a completion callback arrives.
		mProgressParent.setVisibility(View.VISIBLE);
		layout.setVisibility(VISIBLE);
		tvcompany.setText("");
		tvtitle.setText("");
		tvother.setText("");
		
		mdata = item.data;
		mphonenum = "";
		// Each call builds a new model and controller and registers this view on the new model
		// only, so a late answer for the previous item is not taken for this one.
		if (mjobModel != null) {
			mjobModel.removeListener(this);
		}
		mjobModel = new JobModel();
		mjobModel.addListener(this);
		mjobController = new JobController(mcontext, mjobModel);
		AlbaLog.print(TAG, "setData()", "madid :" + item.data.stradid);
		// The detail lookup is keyed by the item's stradid.
		mjobController.getJobDetailInfo(mcontext, item.data.stradid);
	}

	@Override
	public void onJobDetailInfoCompleted(JobModelListData data) {
		// The spinner is hidden here, once the fields are filled.
		mProgressParent.setVisibility(View.GONE);
		tvcompany.setText(data.strcomnm);
		tvtitle.setText(data.strtitle);
		tvother.setText(data.getMapTerm());
		AlbaLog.print(TAG, "onJobDetailInfoCompleted()", "data.strcomnm :" + data.strcomnm );
		AlbaLog.print(TAG, "onJobDetailInfoCompleted()", "data.strtitle :" + data.strtitle );
		AlbaLog.print(TAG, "onJobDetailInfoCompleted()", "data.strpaycd :" + data.strpaycd );
		AlbaLog.print(TAG, "onJobDetailInfoCompleted()", "data.strpay :" + data.strpay);
		// The number is saved last, and from this point the call button can dial it.
		mphonenum = data.strtel;
	}

	@Override
	public void onJobInfoCollectionDetailCompleted(JobModelCollectionDetailData data)
	{
		//상세 데이터를 사용하지 않는다.
	}

	@Override
	public void onJobInfoCollectionDetailFailed(String sError)
	{
		//상세 데이터를 사용하지 않는다.
	}
}
