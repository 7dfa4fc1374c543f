/*
 * Backs a settings list whose rows are titles, spacers, a footer and setting entries, and getView
 * inflates a different layout for each row kind. In edit mode, the boolean array isCheckedConfrim
 * records which adapter positions are selected, and mstrIdx holds each selected entry's stridx at
 * the same position. setItemSize must run before setChecked, the query methods or an edit-mode
 * getView, because those arrays start null. Callers toggle selections with setChecked and read
 * them back through getChecked, getCheckSize or getMatchStrIdx. The constructor used fixes the
 * collaborator: a Handler that is told of edit-mode redraws, a main fragment whose addSetting the
 * footer button calls, or a widget setting object that switches the footer to widget behavior.
 */
package kr.co.draralia.m.fragtab.matchalba.list;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.draralia.m.R;
import kr.co.draralia.m.fragtab.matchalba.MatchAlbaMainFragment;
import kr.co.draralia.m.fragtab.matchalba.MatchAlbaSettingMainActivity;
import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListBaseData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListSpaceData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListTitleData;
import kr.co.draralia.m.utils.StringUtils;
import kr.co.draralia.m.widget.MatchWidgetSetting;

public class MatchAlbaSettingListAdapter extends ArrayAdapter<MatchAlbaSettingModelListBaseData>{

    private static final String TAG = "MatchAlbaSettingListAdapter";
    /**
     * This is the same list handed to ArrayAdapter, so adapter positions and mitems indices match;
     * isCheckedConfrim and mstrIdx are indexed by these positions too.
     */
    private ArrayList<MatchAlbaSettingModelListBaseData> mitems;
    private LayoutInflater mvi = null;
    private Context mcontext = null;
    /**
     * getView reads this on the next draw: entry rows show a checkbox instead of the more image,
     * and the footer's add area is hidden.
     */
    public boolean mbEditMode = false;
    /**
     * Only the Handler constructor sets this, and edit-mode entry rows post doUpdateUI to it, so
     * edit mode needs that constructor.
     */
    private Handler mcheckedChangeHandler = null;

    /**
     * Holds one flag per adapter position, including non-entry rows, which stay false; it is null
     * until setItemSize runs.
     */
    private boolean[] isCheckedConfrim;
    /**
     * Holds the selected entry's stridx at its position, "" after deselection or setCheckInit, and
     * null for positions not toggled since setItemSize.
     */
    private String[] mstrIdx = null;

    private ArrayList<String> mstrIdxList;

    private MatchAlbaMainFragment mfragObj = null;
    private MatchWidgetSetting mwidgetObj = null;
    /**
     * Only the widget constructor sets this to true; getView uses it to pick the footer's
     * behavior.
     */
    private boolean iswidgetSetting = false;

    public MatchAlbaSettingListAdapter(Context context, ArrayList<MatchAlbaSettingModelListBaseData> items, Handler handler) {
        super(context, 0, items);
        mitems = items;
        mcontext = context;
        mcheckedChangeHandler = handler;
        iswidgetSetting =false;
        mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public MatchAlbaSettingListAdapter(Context context, ArrayList<MatchAlbaSettingModelListBaseData> items, MatchAlbaMainFragment obj) {
        super(context, 0, items);
        mitems = items;
        mcontext = context;
        mfragObj = obj;
        iswidgetSetting =false;
        mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public MatchAlbaSettingListAdapter(Context context, ArrayList<MatchAlbaSettingModelListBaseData> items, MatchWidgetSetting obj) {
        super(context, 0, items);
        mitems = items;
        mcontext = context;
        mwidgetObj = obj;
        iswidgetSetting =true;
        mvi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Allocates fresh arrays and so discards any earlier selection. The length must exceed every
     * position passed to setChecked or drawn in edit mode, or indexing throws.
     */
    public void setItemSize(int length){
        isCheckedConfrim = new boolean[length];
        mstrIdx = new String[length];
        AlbaLog.print(TAG, "MatchAlbaSettingListAdapter()", "length" + length);
        AlbaLog.print(TAG, "MatchAlbaSettingListAdapter()", "isCheckedConfrim.length" + isCheckedConfrim.length);
    }


    public void setChecked(int position) {
        AlbaLog.print(TAG, "setChecked()", "position :" + position);

        MatchAlbaSettingModelListBaseData data = mitems.get(position);

        // Section, footer, title and spacer rows cannot be selected, so only
        // MatchAlbaSettingModelData rows reach the cast below.
        if(data.isSection() || data.isfooter() || data.isTitle() || data.isViewSpace()){

        }else{
            MatchAlbaSettingModelData ei = (MatchAlbaSettingModelData) data;
            // Flips the flag: a selected position becomes unselected and its id is blanked, while
            // an unselected one records ei.stridx. For example, toggling position 2 twice leaves
            // isCheckedConfrim[2] false and mstrIdx[2] "".
            if(isCheckedConfrim[position] == true){
                ei.bchecked = isCheckedConfrim[position];
                isCheckedConfrim[position] = false;
                mstrIdx[position] = "";
            }else if(isCheckedConfrim[position] == false){
                ei.bchecked = isCheckedConfrim[position];
                mstrIdx[position] = ei.stridx;
                isCheckedConfrim[position] = true;
            }

        }

    }



    /**
     * Returns the live array rather than a copy, so later setChecked or setCheckInit calls change
     * what the caller holds; unselected slots are "" or null and must be skipped.
     */
    public String[] getMatchStrIdx(){
        return mstrIdx;
    }

    public boolean getApplyPossibleCheck(){
        boolean bcheck = false;
        // The scan stops at the first set flag and yields true when at least one row is selected;
        // it throws if setItemSize has not run.
        int tempSize = isCheckedConfrim.length;
        ArrayList<Integer> tempIndex = new ArrayList<Integer>();
        for(int b = 0; b < tempSize; b ++){
            if(isCheckedConfrim[b]){
                bcheck = true;
                break;
            }
        }

        return bcheck;
    }

    /**
     * Clears the check flags and the ids in mstrIdx; ei.bchecked is not reset.
     */
    public void setCheckInit(){
        if(isCheckedConfrim != null){
            for(int i = 0; i < isCheckedConfrim.length; i++){
                isCheckedConfrim[i] = false;
                mstrIdx[i] = "";
            }
        }
    }

    /** 체크된 항목 수를 반환한다. */
    public int getCheckSize(){
        // Collects the selected indices the same way getChecked does and returns only their count.
        int tempSize = isCheckedConfrim.length;
        ArrayList<Integer> mArrayList = new ArrayList<Integer>();
        for(int b = 0; b < tempSize; b ++){
            if(isCheckedConfrim[b]){
                mArrayList.add(b);
            }
        }

        return mArrayList.size();
    }

    /** 실제 선택갏만 반환한다. */
    public ArrayList<Integer> getChecked(){
        // Positions come back in ascending order and are adapter positions, not entry ordinals:
        // with rows title, entry, entry and both entries selected, the result is [1, 2].
        int tempSize = isCheckedConfrim.length;
        ArrayList<Integer> mArrayList = new ArrayList<Integer>();
        for(int b = 0; b < tempSize; b ++){
            if(isCheckedConfrim[b]){
                mArrayList.add(b);
            }
        }
        return mArrayList;
    }

    public void enableEditMode(boolean bEdit){
        // Only stores the flag; rows reflect it when the list is next redrawn.
        mbEditMode = bEdit;
    }

    private int getitemcount(){
        // Counts rows that are not a footer, section, title or spacer. For example, title, entry,
        // spacer, title, entry, footer gives 2; the footer uses this count to decide whether more
        // settings can be added.
        int n = 0;
        for(int i = 0; i < mitems.size(); i ++){
            if(!mitems.get(i).isfooter() && !mitems.get(i).isSection() && !mitems.get(i).isTitle() && !mitems.get(i).isViewSpace()){
                n ++;
            }
        }
        return n;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not recycled, because every branch inflates a fresh layout; only a null
        // item returns convertView unchanged.
        View v = convertView;
        final MatchAlbaSettingModelListBaseData mbi = mitems.get(position);

        if (mbi != null) {
            if(mbi.isTitle()){

                String count = "";
                MatchAlbaSettingModelListTitleData si = (MatchAlbaSettingModelListTitleData)mbi;
                v = mvi.inflate(R.layout.match_main_list_item_title, null);
                // The title number comes from fixed positions 1, 4 and 7, which give 1, 2 and 3; a
                // title at any other position shows an empty number after the label.
                if(position == 1){
                    count = "1";
                }else if(position == 4){
                    count = "2";
                }else if(position == 7){
                    count = "3";
                }

                /** 맞춤알바번호 */
                TextView mycnt = (TextView)v.findViewById(R.id.mymatch_count);
                mycnt.setText("맞춤알바 " + count);

                /** 공고수 */
                TextView tvgun = (TextView)v.findViewById(R.id.gun_textView);
                // strcounter is formatted by StringUtils and wrapped in bold black HTML inside
                // parentheses, followed by the count suffix.
                tvgun.setText(Html.fromHtml("<b><font color=\"#000000\">( " + StringUtils.formatStrToStrCount(si.strcounter) + "건)</font></b>"));

            }else if(mbi.isViewSpace()){
                MatchAlbaSettingModelListSpaceData data = (MatchAlbaSettingModelListSpaceData)mbi;
                v = mvi.inflate(R.layout.match_main_list_item_space, null);
            }
            else if(mbi.isfooter()){
                v = mvi.inflate(R.layout.match_main_list_item_footer, null);
                LinearLayout btnadd = (LinearLayout)v.findViewById(R.id.match_setting_add);
                LinearLayout layout = (LinearLayout)v.findViewById(R.id.match_setting_add_parent);
                TextView match_txt = (TextView)v.findViewById(R.id.match_setting_textview);

                // The add area is shown only outside edit mode.
                if(!mbEditMode){
                    layout.setVisibility(View.VISIBLE);
                }else{
                    layout.setVisibility(View.GONE);
                }

                if(!iswidgetSetting){
                    int ncount = getitemcount();
                    AlbaLog.print(TAG, "getView()", "ncount :" + ncount);
                    // With fewer than three entries the add button stays visible. At three or
                    // more, for example ncount 3, the button is hidden, 30 px of top padding is
                    // added and the label drops the add wording.
                    if(ncount < 3){
                        btnadd.setVisibility(View.VISIBLE);
                        match_txt.setText("맞춤알바 설정추가");
                    }else {
                        layout.setPadding(0, 30, 0, 0);
                        btnadd.setVisibility(View.GONE);
                        match_txt.setText("맞춤알바설정");
                    }
                    btnadd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mfragObj is set only by the fragment constructor.
                            mfragObj.addSetting();
                        }
                    });
                }else{
                    /** 위젯만 들어왔을 경우,*/
                    if(getitemcount() == 0){
                        layout.setPadding(0, 30, 0, 0);
                        btnadd.setVisibility(View.GONE);
                        match_txt.setText("맞춤알바설정");
                    }
                }

            }
            else{
                final MatchAlbaSettingModelData mi = (MatchAlbaSettingModelData) mbi;
                v = mvi.inflate(R.layout.match_main_list_item_entry, null);

                LinearLayout editll = (LinearLayout) v.findViewById(R.id.edit_linearLayout);

                TextView tvloc =  		(TextView)v.findViewById(R.id.locations_textview);
                TextView tvjobkinds =	(TextView)v.findViewById(R.id.jobkinds_textview);
                TextView tvdayofyear =	(TextView)v.findViewById(R.id.dayofyear_textview);
                TextView tvdayofweek =	(TextView)v.findViewById(R.id.dayofweek_textview);
                TextView tvdayoftime =	(TextView)v.findViewById(R.id.dayoftime_textview);
                CheckBox checkbox = (CheckBox)v.findViewById(R.id.modify_checkBox);
                Button btndel = (Button)v.findViewById(R.id.delete_button);
                Button btnedit = (Button)v.findViewById(R.id.edit_button);
                ImageView imgmore = (ImageView)v.findViewById(R.id.more_img);

                tvloc.setText(mi.getLocation());
                tvjobkinds.setText(mi.getKinds());
                tvdayofyear.setText(mi.getdayofyear());
                tvdayofweek.setText(mi.getdayofweek());
                tvdayoftime.setText(mi.getdayoftime());
                AlbaLog.print(TAG, "", "mi.stridx :" +  mi.stridx);


                // The edit and delete buttons cast mcontext to MatchAlbaSettingMainActivity, so
                // they need that activity as the adapter's context; both pass this entry's stridx.
                btnedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MatchAlbaSettingMainActivity)mcontext).edit(mi.stridx);
                    }
                });

                btndel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MatchAlbaSettingMainActivity)mcontext).delete(mi.stridx);
                    }
                });


                if(!mbEditMode){
                    imgmore.setVisibility(View.VISIBLE);
                    editll.setVisibility(View.GONE);
                    checkbox.setVisibility(View.GONE);
                }else{
                    imgmore.setVisibility(View.GONE);
                    editll.setVisibility(View.GONE);

                    checkbox.setVisibility(View.VISIBLE);
                    if (checkbox != null) {

                        // The checkbox ignores touches; its state only mirrors
                        // isCheckedConfrim[position], which changes through setChecked.
                        checkbox.setClickable(false);
                        checkbox.setFocusable(false);

                        // The drawable is swapped to match the flag in addition to calling
                        // setChecked.
                        if(isCheckedConfrim[position]  == true){
                            checkbox.setButtonDrawable(R.drawable.btn_checkon);
                        }else{
                            checkbox.setButtonDrawable(R.drawable.btn_checkoff);
                        }

                        AlbaLog.print(TAG, "getView()", "isCheckedConfrim[" + position + "] :" + isCheckedConfrim[position]);
                        checkbox.setChecked(isCheckedConfrim[position]);
                        // Each edit-mode entry drawn posts doUpdateUI, so one redraw of n entries
                        // yields n messages.
                        mcheckedChangeHandler.post(doUpdateUI);
                    }
                }
            }
        }
        return v;
    }

    private Runnable doUpdateUI = new Runnable() {
        @Override
        public void run() {
            // Sends a message with what set to 1010 to the same handler that ran this Runnable,
            // telling its owner that entry rows were bound in edit mode.
            Message msg = Message.obtain();
            msg.what = 1010;
            mcheckedChangeHandler.sendMessage(msg);
        }
    };


}
