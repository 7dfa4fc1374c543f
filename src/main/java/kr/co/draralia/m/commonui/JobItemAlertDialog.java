/*
 * Shows a selection dialog for job categories or locations and reports the choice to registered
 * listeners. Callers fill the shared item list through BaseData with one of the set*Items methods
 * and set defaults and the all-check options. They then call exactly one builder: create for a
 * single choice with confirm and cancel, createListSelectDialog for a single choice that completes
 * on tap, or createMatchDialog for up to three choices plus an "all" row at index 0. Click
 * handlers record state in each item's checked and allcheck flags and in mnSelect, mCheck and
 * mbAll, and the complete methods read it. The setters must run before the builder, because it
 * reads them once while wiring the views.
 */
package kr.co.draralia.m.commonui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.BaseData;
import kr.co.draralia.m.common.JobItemKind;
import kr.co.draralia.m.common.JobItemLocationValue;
import kr.co.draralia.m.commonui.list.item.EntryJobItem;
import kr.co.draralia.m.commonui.list.item.JobItemMultiSelAdapter;
import kr.co.draralia.m.commonui.list.item.JomItemAdapter;
import kr.co.draralia.m.commonui.list.item.JomItemOneSelectAdapter;
import kr.co.draralia.m.log.AlbaLog;

/**
 * The dialog is its own checkbox and item-click listener; the checkbox listener is attached only
 * when museAllCheck is true, and the item-click listener only by create().
 */
public class JobItemAlertDialog extends AlertDialog implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
	private static final String TAG = "JobItemAlertDialog";
	
	AlertDialog.Builder mbuilder;
	View mcontentView;
	ListView mlistView;
	ListView mlistMultiView;
	
	/**
	 * One list instance is shared by every builder and adapter; the setters clear and refill it in
	 * place, so an adapter built afterwards sees the loaded entries.
	 */
	ArrayList<EntryJobItem> mitems = new ArrayList<EntryJobItem>();
	JomItemAdapter madapter;
	JobItemMultiSelAdapter mmultiadapter;
	JomItemOneSelectAdapter mOneSelectAdapter;
	
	/**
	 * When mlocation is anything but NONE, single-choice completion goes to
	 * onLocationItemComplete; otherwise it goes to onJobItemComplete with mcategory.
	 */
	JobItemKind.CATEGORY mcategory = JobItemKind.CATEGORY.NONE;
	JobItemKind.LOCATION mlocation = JobItemKind.LOCATION.NONE;
	CheckBox mckBoxAll;
	String mallCheckTitle = "모두 체크";
	boolean museAllCheck = false;
	/**
	 * All-check state that is sent to listeners; it is set by setAllCheck, by onCheckedChanged,
	 * and by the match dialog's row handler.
	 */
	boolean mbAll = false;

	/**
	 * Key of the item preselected in the single-choice builders; an empty string preselects
	 * nothing.
	 */
	public String msdefKey="";
	/**
	 * Comma-separated keys preselected in the match dialog; a first entry of "전체" selects the
	 * "all" row instead.
	 */
	public String msmultidefKey="";
	/**
	 * Returned unchanged in every callback, so one listener can tell several dialogs apart.
	 */
	public String mtag = "";

	/**
	 * Index of the selected row, or -1 for none; in the match dialog, 0 means the "all" row.
	 */
	int mnSelect = -1;

	Context mcontext;

    /**
     * Guarded by synchronizing on the list itself, both here and in every dispatch loop; adding
     * the same listener twice makes it receive each callback twice.
     */
    private final List<JobItemListener> mlisteners = new ArrayList<JobItemListener>();
    
    public interface JobItemListener {
		public void onJobItemComplete(JobItemKind.CATEGORY  category,EntryJobItem entry,boolean ballcheck,String tag); //단일일때		
		public void onMultiJobItemComplete(JobItemKind.CATEGORY  category,ArrayList<EntryJobItem> entry,boolean ballcheck,String tag);//멀틸일때 
		public void onLocationItemComplete(JobItemKind.LOCATION lockind,EntryJobItem entry,boolean ballcheck,String tag);
		public void onJobItemCancel();

	}
    

    public final void addListener(JobItemListener listener) {
        synchronized (mlisteners) {
            mlisteners.add(listener);
        }
    }

    public final void removeListener(JobItemListener listener) {
        synchronized (mlisteners) {
            mlisteners.remove(listener);
        }
    }



	public JobItemAlertDialog(Context context) {
	   super(context);
	   mcontext = context;
	}

	public JobItemAlertDialog(Context context, int theme) {
		super(context, theme);
		mcontext = context;
	}

	@Override
	public boolean isShowing() {		
		return super.isShowing();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Replaces the items with the location entries that BaseData loads for locKind and the given
	 * value.
	 */
	public void setLocationItems(JobItemKind.LOCATION locKind,JobItemLocationValue JobItemLocationVu, boolean islocName){
		mitems.clear();			
		BaseData.getJobLocationItems(mcontext,locKind,mitems,JobItemLocationVu);
	}

	public void setItems(JobItemKind.CATEGORY category){
		mitems.clear();
		
		BaseData.getJobCategoryItems(mcontext,category,mitems);
	}
	
	
	public void setUseAllCheck(boolean bUse){
		museAllCheck = bUse;		
	}
	
	public void setAllCheck(boolean bchecked){
		mbAll = bchecked;
	}
	
	public void setDefaultKey(String sdefkey){
		msdefKey = sdefkey;		
	}
	
	public void setMultiDefaultKey(String smultidefkey){
		msmultidefKey = smultidefkey;		
	}
	
	public void setAllCheckTitle(String title){
		mallCheckTitle = title;
		
	}
	
	public void setJobItemKindLocation(JobItemKind.LOCATION lockind){
		mlocation = lockind;
	}
		
	/**
	 * Like setLocationItems, but it loads the search variant of the location entries.
	 */
	public void setSearchLocationItems(JobItemKind.LOCATION locKind,JobItemLocationValue JobItemLocationVu){
		mitems.clear();
		BaseData.getSearchLocationItems(mcontext,locKind,mitems,JobItemLocationVu);
	}
	
	public void setJobItemKindCategory(JobItemKind.CATEGORY category){
		mcategory = category;
	}
	
	/**
	 * 확인/취소 버튼이 있는 하나짜리 선택창
	 */
	@Override
	public void create() {		
	    // Confirm reports the single selection through JobItemComplete; cancel notifies each
	    // listener through onJobItemCancel.
	    setButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				AlbaLog.print(TAG, "create()", "확인"+" ");
				JobItemComplete();
			}
		});
	    setButton2("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {				
				JobItemCancel();
			}
		});

		LayoutInflater factory = (LayoutInflater) mcontext.getSystemService
      	(Context.LAYOUT_INFLATER_SERVICE);
	    mcontentView = factory.inflate(R.layout.alertdialog_custom_item, null);
		setView(mcontentView);
		
		mckBoxAll = (CheckBox)mcontentView.findViewById(R.id.jobitem_all_checkBox); 
		TextView allSelTextView = (TextView)mcontentView.findViewById(R.id.jobitem_all_textview);
		LinearLayout allParent = (LinearLayout)mcontentView.findViewById(R.id.all_check_parent);
		
		// With all-check enabled, the label shows mallCheckTitle and toggling the box updates
		// mbAll; otherwise the whole row and its children are hidden.
		if(museAllCheck){
			allSelTextView.setText(mallCheckTitle);
			mckBoxAll.setOnCheckedChangeListener(this);
		}
		else{
			allParent.setVisibility(View.GONE);
			mckBoxAll.setVisibility(View.GONE);
			allSelTextView.setVisibility(View.GONE);
		}
		
		
		if(mitems != null){
			// This runs after mckBoxAll is looked up because it may check that box; it clears
			// every checked flag and then marks the first item whose key equals msdefKey.
			setDefaultValue();
   		   
		   // Bind to our new adapter.
		   mlistView = (ListView)mcontentView.findViewById(R.id.listView);   	
		   madapter = new JomItemAdapter(mcontext, mitems);   	   
		   mlistView.setItemsCanFocus(false);
		   // The ListView choice mode is set, but the visible check state comes from each item's
		   // checked flag, which onItemClick edits before redrawing through madapter.
		   mlistView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		   mlistView.setClickable(true);
		   
		   mlistView.setOnItemClickListener(this);
		   mlistView.setAdapter(madapter);
		   // Automatic notification is off, so every handler calls notifyDataSetChanged itself
		   // after editing the flags.
		   madapter.setNotifyOnChange(false);	
		}
		
		// The all checkbox accepts clicks only once some item is selected, either by the default
		// key or by a tap.
		if(mCheck){			
			mckBoxAll.setClickable(true);
		}
		else{
		   	mckBoxAll.setClickable(false);
		}
	}
	
	/**
	 * Builds a dialog with no buttons: each tap on a row finishes the selection at once. Here the
	 * checkbox's own text carries the title instead of a separate TextView.
	 */
	public void createListSelectDialog(){
		LayoutInflater factory = (LayoutInflater) mcontext.getSystemService
      	(Context.LAYOUT_INFLATER_SERVICE);
	    mcontentView = factory.inflate(R.layout.alertdialog_custom_item, null);
		setView(mcontentView);
		
		LinearLayout mcheckboxParent = (LinearLayout)mcontentView.findViewById(R.id.all_check_parent);
		mckBoxAll = (CheckBox)mcontentView.findViewById(R.id.jobitem_all_checkBox); 
		
		if(museAllCheck){
			mckBoxAll.setText(mallCheckTitle);
			mckBoxAll.setOnCheckedChangeListener(this);
		}
		else{
			mcheckboxParent.setVisibility(View.GONE);
			mckBoxAll.setVisibility(View.GONE);			
		}
		
		
		if(mitems != null){
			setDefaultValue();
   		   
		   // Bind to our new adapter.
			mlistView = (ListView)mcontentView.findViewById(R.id.listView);

			mOneSelectAdapter = new JomItemOneSelectAdapter(mcontext, mitems);
			mlistView.setItemsCanFocus(false);
			mlistView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			mlistView.setClickable(true);
		   
			// 항목을 누르면 바로 선택을 완료한다
			mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			   @Override
			   public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				   
				   boolean checked;
					   
				   // Tapping a row flips its flag, and checking it clears every other row.
				   // Example: row 2 checked, tap row 1 → row 1 checked, row 2 cleared, mnSelect 1.
				   // mnSelect changes only when a row becomes checked.
				   if(mitems.get(position).checked == false) {
					   checked = true;
				   }
				   else{
					   checked = false;  
				   }
				   mitems.get(position).checked = checked;
				   
				   if(checked){
					   mnSelect = position;
	   		  		   int i;
	   		   		   for(i = 0 ; i < mitems.size(); i++){
	   		   			   if(i != position){
	   		   				mitems.get(i).checked = false;   				
	   		   		   	   }
	   		   		   }		   
	   		   		mOneSelectAdapter.notifyDataSetChanged();
	   		   	   }
	   		   	   
	   		   	   mCheck = checked;
	   		   	   
	   		   	   if(mCheck){			
	   		   		   mckBoxAll.setClickable(true);
	   		   	   }	   
	   		   	   
	   		   	// Completion fires on every tap, whether the row was just checked or just
	   		   	// unchecked.
	   		   	JobItemComplete();
			   }
			   
			});	

			
			mlistView.setAdapter(mOneSelectAdapter);
			
			mOneSelectAdapter.setNotifyOnChange(false);	
		}
		
		if(mCheck){			
			mckBoxAll.setClickable(true);
		}
		else{
		   	mckBoxAll.setClickable(false);
		}
	}
	
	/**
	 * 매치 직무 선택창
	 */
	public void createMatchDialog() {		
		
	    // Confirm sends the current multi-selection through JobMultiItemComplete; cancel notifies
	    // listeners through onJobItemCancel.
	    setButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				AlbaLog.print(TAG, "createMatchDialog()", "확인"+" ");			
				JobMultiItemComplete();						
			}
		});
	    
	    setButton2("취소", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int whichButton) {
				   JobItemCancel();
			   }
			}); 

		LayoutInflater factory = (LayoutInflater) mcontext.getSystemService
      	(Context.LAYOUT_INFLATER_SERVICE);
	    mcontentView = factory.inflate(R.layout.match_add_multi_select_upjong_popup, null);
		setView(mcontentView);
		
	    LinearLayout mparent = (LinearLayout)mcontentView.findViewById(R.id.jobitem_all_parent);
		mckBoxAll = (CheckBox)mcontentView.findViewById(R.id.jobitem_all_checkBox); 
		TextView allSelTextView = (TextView)mcontentView.findViewById(R.id.jobitem_all_textview); 

		if(museAllCheck){
			allSelTextView.setText(mallCheckTitle);
			mckBoxAll.setOnCheckedChangeListener(this);
		}
		else{
			mparent.setVisibility(View.GONE);
			mckBoxAll.setVisibility(View.GONE);
			allSelTextView.setVisibility(View.GONE);
			
		}
		
		
		if(mitems != null){
			// This reads mitems.get(0) as the "all" row, so the list must hold at least one entry
			// here.
			setMultiDefaultValue();			
			
		   
		   // Bind to our new adapter.
			mlistMultiView = (ListView)mcontentView.findViewById(R.id.listview);
			mmultiadapter = new JobItemMultiSelAdapter(mcontext, mitems);			
			   
			mlistMultiView.setItemsCanFocus(false);
			mlistMultiView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mlistMultiView.setClickable(true);
			mlistMultiView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {					
					
					// The first tap on row 0 sets its allcheck flag, checks and locks the
					// checkbox, and clears rows 1 and up. A second tap only clears allcheck; the
					// checkbox stays checked and mnSelect stays 0.
					if(position == 0){
						mnSelect = 0;
						if(mckBoxAll.isChecked() == false){
							mckBoxAll.setChecked(true);
							mckBoxAll.setClickable(false);
							mbAll = true;
						}
						
						if(mitems.get(position).allcheck == false){
							mitems.get(position).allcheck = true;
							
							for(int i =1; i< mitems.size(); i++){
								mitems.get(i).checked = false;
							}
							mmultiadapter.notifyDataSetChanged();
							return;
						}
						else{
							mitems.get(position).allcheck = false;
						}
						
						
					}
					else{
						// Tapping any other row resets mnSelect to -1. If "all" was on, the row is
						// turned off and the checkbox is unlocked and unchecked; when the listener
						// is attached, onCheckedChanged also sets mbAll false.
						mnSelect = -1;
						if(mitems.get(0).allcheck == true){
							mitems.get(0).allcheck = false;
							
							if(mckBoxAll.isChecked()){
								mckBoxAll.setClickable(true);
								mckBoxAll.setChecked(false);
								mbAll = false;
							}
							
							mmultiadapter.notifyDataSetChanged();
						}
						   
						   boolean checked;
							   
						   if(mitems.get(position).checked == false) {
							   checked = true;
						   }
						   else{
							   checked = false;  
						   }
						   mitems.get(position).checked = checked;
						   
						   AlbaLog.print(TAG, "createMatchDialog()", "mitems.get("+position+").checked :"+mitems.get(position).checked);
						   mmultiadapter.notifyDataSetChanged();
						   
						   
						   // The row is toggled and the adapter is notified before the count is
						   // checked; when the count passes 3 the flag is reset to false and the
						   // adapter is notified again so the row shows as unchecked.
						   if(getMultiCheckSize() > 3){
							   // Example: with rows 2, 5 and 7 checked, tapping row 9 makes the
							   // count 4, so the toast shows and row 9 is cleared. Tapping an
							   // already checked row only lowers the count.
							   PushToast.show(mcontext, "선택 가능한 갯수는 3개까지 입니다.");
							   mitems.get(position).checked = false;
							   mmultiadapter.notifyDataSetChanged();
						   }
					}
				}
				
			});
			

				

			mlistMultiView.setAdapter(mmultiadapter);
			mmultiadapter.setNotifyOnChange(false);	
		}
	}
	
	/**
	 * Counts the checked flags across every row, including index 0.
	 */
	private int getMultiCheckSize(){
		int size = 0;
		for(int i=0; i<mitems.size(); i++){
			if(mitems.get(i).checked){
				size++;
			}
		}
		
		return size;
	}
	
	
	/**
	 * Holds the list most recently handed to a listener.
	 */
	private ArrayList<EntryJobItem> mSaveSelItems = new ArrayList<EntryJobItem>();
	
	/**
	 * Every call starts mSaveSelItems as a new list, so each listener and each confirm receives
	 * only the current selections.
	 */
	private ArrayList<EntryJobItem> getMultiItemList(int selectPos) {				
		mSaveSelItems = new ArrayList<EntryJobItem>();
		// A selectPos of 0 returns only the "all" row. Any other value returns the checked rows
		// from index 1 in list order; for example, rows 2 and 5 checked with mnSelect -1 give [row
		// 2, row 5].
		if(selectPos == 0){
			mSaveSelItems.add(mitems.get(0));
		}
		else{
			for(int i =1; i < mitems.size(); i++){
				if(mitems.get(i).checked){
					mSaveSelItems.add(mitems.get(i));
				}
			}
		}
			
		return mSaveSelItems;
	}
	
	/**
	 * Becomes true once a row is checked in the single-choice modes; it decides whether the all
	 * checkbox is clickable.
	 */
	private boolean mCheck = false;  
	
	/**
	 * If no key matches, mnSelect and mCheck keep their earlier values. Keys are compared with
	 * equals, and the first match wins.
	 */
	private void setDefaultValue(){
		if(museAllCheck == true && mbAll == true){
			mckBoxAll.setChecked(true);
		}
		
		int i;
		for(i = 0; i < mitems.size(); i++){
			mitems.get(i).checked = false;			
		}

		if( !msdefKey.equals("")){
		   for(i = 0; i < mitems.size(); i++){
			   if(mitems.get(i).key.equals(msdefKey)){
				   mitems.get(i).checked = true;
				   mnSelect = i;
				   mCheck = true;
				   break;   
			   }
		   }			   
		}
		else{
			return;
		}		
	}
	
	/**
	 * Row 0's checked flag is not cleared here, because the loop starts at 1; the "all" state
	 * lives in its allcheck flag.
	 */
	private void setMultiDefaultValue(){
		int i;
		for(i = 1; i < mitems.size(); i++){
			mitems.get(i).checked = false;			
		}
		
		mitems.get(0).allcheck = false;

		if( !msmultidefKey.equals("")){
			// The split does no trimming, so "A, B" yields " B", which does not equal a key "B".
			String[] multiselectcode = msmultidefKey.split(",");
			
			for(i =0; i<multiselectcode.length;i++){
				AlbaLog.print(TAG, "setMultiDefaultValue()", "multiselectcode["+i+"] :"+multiselectcode[i]);
			}
			
			// "전체" counts only as the first code: it turns on the "all" row and checks and locks
			// the checkbox if it was unchecked.
			if(multiselectcode[0].equals("전체")){			
				mitems.get(0).allcheck = true;
				
				if((mckBoxAll.isChecked()) == false){
					mckBoxAll.setChecked(true);
					mckBoxAll.setClickable(false);
					mbAll = true;
				}
					
				mnSelect = 0;
			}
			else{
				AlbaLog.print(TAG, "setMultiDefaultValue()", "mbAll :"+mbAll);
				// Without "전체", a true mbAll checks the box but leaves it clickable and sets
				// mnSelect to -1.
				if(mbAll == true && !mckBoxAll.isChecked()){
					mckBoxAll.setChecked(true);
					mnSelect = -1;
				}
			}
			
		   // Marks each row from index 1 whose key equals any code; codes with no matching key are
		   // ignored, and several rows can match.
		   for(i = 1; i < mitems.size(); i++){
			   for(int j = 0; j < multiselectcode.length; j++ ){
				   if(mitems.get(i).key.equals(multiselectcode[j])){
					   mitems.get(i).checked = true;
				   }
			   }
		   }			   
		}
		else{
			return;
		}	
	
	}	

	/**
	 * Row handler for create() only; the other builders attach their own anonymous handlers.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AlbaLog.print(TAG, "onItemClick()", "click");
		
		AlbaLog.print(TAG, "onItemClick()", "position :"+position);
		
		// A tap on the row that is already selected is ignored, so in create() a selection can be
		// changed only by tapping another row.
		if(position != mnSelect) {
		   boolean checked;
			   
		   if(mitems.get(position).checked == false) {
			   checked = true;
		   }
		   else{
			   checked = false;  
		   }
		   mitems.get(position).checked = checked;
		   
		   if(checked){
			   mnSelect = position;
			   int i;
			   for(i = 0 ; i < mitems.size(); i++){
				   if(i != position){
					   mitems.get(i).checked = false;   				
		   		   }
		   	   }		   
		   	   madapter.notifyDataSetChanged();
		   }
		   
		   mCheck = checked;
		   
		   if(mCheck){			
			   mckBoxAll.setClickable(true);
		   }	   
	   }	
	}

	/**
	 * Also fires on programmatic setChecked calls, so the match dialog's checkbox changes update
	 * mbAll through here, but only when museAllCheck attached this listener.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		synchronized (mlisteners) {
            mbAll = isChecked;  
        }		
	}
	
	/**
	 * For each listener, an mnSelect of -1 sends a null entry. Otherwise the selected item's
	 * bAllchecked is set to mbAll and that item is sent, on the location callback when mlocation
	 * is not NONE.
	 */
	protected void JobItemComplete(){
		synchronized (mlisteners) {
            for (JobItemListener listener : mlisteners) {
            	AlbaLog.print(TAG, "JobItemComplete()", "mnSelect :"+mnSelect);
           	   if(mnSelect == -1){
           		   if(mlocation != JobItemKind.LOCATION.NONE){
           		   	AlbaLog.print(TAG, "JobItemComplete()  0", "mtag :"+mtag);
           		   	AlbaLog.print(TAG, "JobItemComplete()  0", "mbAll :"+mbAll);
           		   	listener.onLocationItemComplete(mlocation,null,mbAll,mtag);
           		   }
           		   else{
           			AlbaLog.print(TAG, "JobItemComplete()  1", "mtag :"+mtag);
           			AlbaLog.print(TAG, "JobItemComplete()  1", "mbAll :"+mbAll);
           			listener.onJobItemComplete(mcategory,null,mbAll,mtag);
           		   }
           		   
           		   continue;
           	   }
           	   
         	   if(mlocation != JobItemKind.LOCATION.NONE){
          	   	AlbaLog.print(TAG, "JobItemComplete()  2", "mtag :"+mtag);         		   	
          	   	AlbaLog.print(TAG, "JobItemComplete()  2", "mbAll :"+mbAll);
          	   	AlbaLog.print(TAG, "JobItemComplete()  2", "mnSelect :"+mnSelect);
          	   	
          	   	mitems.get(mnSelect).bAllchecked = mbAll;
          	   	listener.onLocationItemComplete(mlocation,mitems.get(mnSelect),mbAll,mtag);
          	   	
          	}
          	else{
          		AlbaLog.print(TAG, "JobItemComplete()  3", "mtag :"+mtag);         		
          		AlbaLog.print(TAG, "JobItemComplete()  3", "mbAll :"+mbAll);
          		
          		mitems.get(mnSelect).bAllchecked = mbAll;
          		listener.onJobItemComplete(mcategory,mitems.get(mnSelect),mbAll,mtag);
          	}
            }
		}
	}
	
	/**
	 * mnSelect is 0 only after the "all" row was tapped or preselected; mbAll travels with the
	 * list in every callback.
	 */
	protected void JobMultiItemComplete(){
		synchronized (mlisteners) {
			for (JobItemListener listener : mlisteners) {
				AlbaLog.print(TAG, "JobMultiItemComplete()", "mnSelect :"+mnSelect);
				// getMultiItemList is called once per listener and each call builds its own
				// list of the current selections.
				listener.onMultiJobItemComplete(mcategory,getMultiItemList(mnSelect),mbAll,mtag);
			}
		}
	}
	/**
	 * Each listener is told about the cancel while holding the same lock used by add and remove.
	 */
	protected void JobItemCancel(){
		synchronized (mlisteners) {
            for (JobItemListener listener : mlisteners) {
            	listener.onJobItemCancel();
            }
		}
	}
	
	
}
