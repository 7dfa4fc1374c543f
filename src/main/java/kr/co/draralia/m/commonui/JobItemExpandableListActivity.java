/*
 * Lets the user tick up to five job sub-categories in a two-level expandable list and hands the
 * choice back to the calling screen as result extras. onCreate fills the group names and per-group
 * sub-item lists from BaseData, then re-ticks any selection passed in through the "groupkey" and
 * "subkey" extras. Each tick is kept twice: as the item's state flag, which the adapter draws, and
 * as a key in selectPos made of the group position followed by the child position. onChildClick
 * keeps both in step and enforces the limit, and the save menu item decodes the selectPos keys
 * back into group codes, sub-item keys and titles.
 */
package kr.co.draralia.m.commonui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kr.co.draralia.m.R;
import kr.co.draralia.m.common.BaseData;
import kr.co.draralia.m.commonui.list.item.EntryJobItemExpand;
import kr.co.draralia.m.commonui.list.item.JobItemExpandableListAdapter;
import kr.co.draralia.m.log.AlbaLog;

/**
 * Registered directly as the list's child click listener, so one instance both owns the selection
 * state and reacts to taps on it.
 */
public class JobItemExpandableListActivity extends SherlockFragmentActivity implements  ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnChildClickListener {
    static private final String LOG_TAG = "JobItemExpandableListActivity";
    ExpandableListView mexList;
    /**
     * Parallel to mgroupSubItems: entry i names the group whose children are
     * mgroupSubItems.get(i). BaseData fills both in onCreate before the adapter is built on them.
     */
    ArrayList<String> mgroupNames = new ArrayList<String>();
    ArrayList<ArrayList<EntryJobItemExpand>> mgroupSubItems = new ArrayList<ArrayList<EntryJobItemExpand>>();
    int mcurrentgroup = -1;
    int moldgroupPosition = -1;
    int moldchildPosition = -1;
    CheckBox moldCheckBox = null;
        
    private JobItemExpandableListAdapter expListAdapter; 
    /**
     * Key is the group position followed by the child position as one string, e.g. group 2 child
     * 10 gives "210", and the value keeps the child position. Later decoding takes the first
     * character as the group, so it relies on group positions staying single digits.
     */
    private HashMap<String, LocData> selectPos = new HashMap<String, LocData>(); // 체크한 값의 포지션
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.match_edit_save_menu, menu);
        MenuItem saveItem = menu.findItem(R.id.icon0);
        // The save button returns select=false when nothing is ticked. Otherwise it rebuilds the
        // chosen keys and titles from selectPos and refuses more than five.
        saveItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (!isselect()) {
                    // The launching intent is reused as the result, so on this path its incoming
                    // groupkey and subkey extras go back unchanged alongside select=false.
                    Intent data= getIntent(); 
                    data.putExtra("select", false); 
                    setResult(RESULT_OK, data); 
                    finish(); 
                } else {
                    AlbaLog.print(LOG_TAG, "onClickNavigationBarRightButton()", "upjongSelSize() : "+upjongSelSize());
                    // Counts ticked state flags across every group; onChildClick already caps
                    // selectPos at five, and this checks the limit again on the save path.
                    if (upjongSelSize() <= 5) {
                        String grouplist = groupKeySave(); // 선택한 그룹별 리스트 포지션 값 가져오기
                        AlbaLog.print(LOG_TAG, "onClickNavigationBarRightButton()", "grouplist : "+grouplist);                        
                        String subKeySave = "";
                        String subTitleSave = "";
                        // split drops the trailing empty piece left by the final "@", so "210@05@"
                        // gives two entries, "210" and "05".
                        String[] position = grouplist.split("@");
                        AlbaLog.print(LOG_TAG, "onClickNavigationBarRightButton()", "position.length : "+position.length);
                        for (int i = 0; i < position.length; i++) {
                            // 그룹은 한자리, 서브 리스트는 한자리 또는 두자리
                            String groupPostion = position[i].substring(0, 1).trim();
                            AlbaLog.print(LOG_TAG, "onClickNavigationBarRightButton()", "groupPostion : "+groupPostion);
                            String chilidPosition = "";
                            // A three-character key carries a two-digit child: "210" gives group 2
                            // and child 10. "05" falls to the else branch and gives group 0, child
                            // 5.
                            if (position[i].length() == 3) { // 두자리 일 경우
                                chilidPosition = position[i].substring(1, 3).trim();
                            } else {
                                chilidPosition = position[i].substring(1, 2).trim();
                            }
                            AlbaLog.print(LOG_TAG, "onClickNavigationBarRightButton()", "chilidPosition : "+chilidPosition);
                            // Both positions index straight into the lists loaded in onCreate, so
                            // each stored key must still point at an existing item.
                            ArrayList<EntryJobItemExpand> subitem = mgroupSubItems.get(Integer.parseInt(groupPostion)); 
                            EntryJobItemExpand item = subitem.get(Integer.parseInt(chilidPosition));
                            subKeySave += item.getKey()+","; // 리스트의 키값
                            subTitleSave += item.getTitle()+" / "; // 리스트의 타이틀
                        }
                        // subkey and title both end with a trailing separator, e.g. "k1,k2," and
                        // "t1 / t2 / ".
                        Intent data= getIntent(); // 이전 화면으로 값 전달하기
                        data.putExtra("select", true); // 값 넣기 ;선택했으면 true 입력
                        // groupCode walks the same unchanged map, so its i-th group code lines up
                        // with the i-th entry of subkey.
                        data.putExtra("groupkey", groupCode()); // 그룹 리스트 키값 값 가져오기
                        data.putExtra("subkey", subKeySave); // 인텐트로 값 넣기
                        data.putExtra("title", subTitleSave); // 화면에서 보여짐 값                    
                        setResult(RESULT_OK, data); 
                        finish(); 
                    }else {
                        PushToast.show(getApplicationContext(), "최대 5개 까지 선택하실 수 있습니다.");
                    }
                }
                
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The up button closes without calling setResult, so the caller receives RESULT_CANCELED.
        case android.R.id.home:
            finish();
            break;
            
        default:
            break;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        setContentView(R.layout.jobitem_expend_main);  
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getSupportActionBar().setTitle("업직종 설정");
        
        // "groupkey" holds "@"-separated group codes and "subkey" holds ","-separated sub-item
        // keys, paired by position. A missing extra becomes an empty string, which skips the
        // restore below.
        String sGroupKey = getIntent().getStringExtra("groupkey"); // 이전에 선택한 값 가져오기                
        String sSubKey = getIntent().getStringExtra("subkey"); // 이전에 선택한 값 가져오기        
        AlbaLog.print(LOG_TAG, "onCreate()", "sGroupKey :"+sGroupKey);
        AlbaLog.print(LOG_TAG, "onCreate()", "sSubKey :"+sSubKey);
        if (sGroupKey == null)
            sGroupKey = "";
        if (sSubKey == null)
            sSubKey = "";
        
        mexList = (ExpandableListView)findViewById(R.id.listview);
        mexList.setOnChildClickListener(this); // 서브 리스트 클릭 이벤트
        mexList.setItemsCanFocus(false);
        // With multiple choice and non-focusable items, taps land on the row itself and reach
        // onChildClick.
        mexList.setChoiceMode(ExpandableListView.CHOICE_MODE_MULTIPLE);
        mexList.setGroupIndicator(null);
        
        // Both lists must be filled before the adapter is created below, because it is built on
        // these same list objects.
        BaseData.getjobLcodeList(mgroupNames);
        BaseData.getjobScodeList(mgroupSubItems); 
        
        expListAdapter = new JobItemExpandableListAdapter(this, mgroupNames, mgroupSubItems, false);
        mexList.setAdapter(expListAdapter);
        
        // Restores only when both extras are present. For each i, group[i] and subkey[i] are
        // resolved to positions through BaseData, so subkey needs at least as many entries as
        // group; for example "g1@g2@" with "s1,s2," restores two ticks.
        if (!sGroupKey.equals("") && !sSubKey.equals("")) { // key 값이 왔을 경우 체크할 position 가져오기
            String[] group = sGroupKey.split("@");
            String[] subkey = sSubKey.split(",");
            int[] groupPos = new int[group.length];
            int[] subPos = new int[group.length];
            for (int i = 0; i < group.length; i++) { // 그룹 개수만큼 가져오기
              groupPos[i] = BaseData.getJobkeyToLcodeidx(group[i]);                
              subPos[i] = BaseData.getJobkeyToScodeidx(mgroupSubItems, groupPos[i], subkey[i]);
              // Expanding the group shows the restored tick without the user opening it.
              mexList.expandGroup(groupPos[i]); // 체크 값의 그룹을 펼친다.
              // 체크값
              mgroupSubItems.get(groupPos[i]).get(subPos[i]).state = true;  
              // Uses the same group+child key format as onChildClick, so a restored tick can be
              // unticked and counts toward the limit of five.
              selectPos.put((String.valueOf(groupPos[i])+String.valueOf(subPos[i])).trim(), new LocData(subPos[i]));
            }
        }
        // Makes the list re-read the adapter so the restored state flags appear as ticks.
        expListAdapter.notifyDataSetChanged();
        expListAdapter.notifyDataSetInvalidated();
    }
 
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        
        AlbaLog.print(LOG_TAG, "onContentChanged");
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        mcurrentgroup = groupPosition;
    }
 
    /**
     * Concatenates every selectPos key followed by "@", e.g. "210@05@", and an empty map gives "".
     * The order follows HashMap iteration, not the order of ticking.
     */
    private String groupKeySave() {
        String str = "";
        
        Set<Map.Entry<String, LocData>> set = selectPos.entrySet();
        Iterator<Map.Entry<String, LocData>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, LocData> e = it.next();
            AlbaLog.print(LOG_TAG, "groupKeySave()", "e.getKey() :"+e.getKey());
            str = str + e.getKey() + "@";
        }
        return str;
    }
    
    /**
     * Turns each key's first character, the group position, into its group code through
     * setGroupKey, so "210@05@" becomes the codes for groups 2 and 0, each followed by "@". Two
     * ticks in one group repeat that group's code, which keeps it paired with each sub key.
     */
    private String groupCode() {
        String str = "";
        String[] groupCode = groupKeySave().split("@");
        for (int i = 0; i < groupCode.length; i++) {
            str += setGroupKey(groupCode[i].substring(0,1)) + "@";
        }
        return str;
    }
    
    /**
     * Fixed table from the group positions "0" to "7" to an eight-character group code. Any other
     * input returns an empty string.
     */
    private String setGroupKey(String groupPos) {
        return  groupPos.equals("0") ? "03000000" :
            groupPos.equals("1") ? "06000000" : 
                groupPos.equals("2") ? "04000000" : 
                    groupPos.equals("3") ? "05000000" : 
                        groupPos.equals("4") ? "01000000" : 
                            groupPos.equals("5") ? "07000000" : 
                                groupPos.equals("6") ? "02000000" : 
                                    groupPos.equals("7") ? "08000000" : "";                
    }
    
    /**
     * Reverse of setGroupKey: a known group code gives its position as a string, and anything else
     * gives "".
     */
    private String getGroupKey(String groupkey) {
        return  groupkey.equals("03000000") ? "0" :
            groupkey.equals("06000000") ? "1" : 
                groupkey.equals("04000000") ? "2" : 
                    groupkey.equals("05000000") ? "3" : 
                        groupkey.equals("01000000") ? "4" : 
                            groupkey.equals("07000000") ? "5" : 
                                groupkey.equals("02000000") ? "6" : 
                                    groupkey.equals("08000000") ? "7" : "";      
    }
            
    /**
     * Returns at the first ticked item found, so at most one full scan of all groups is needed.
     */
    private boolean isselect() { // 서브 리스트들 중엥서 선택한 값이 있는가.                  
        for (int i = 0; i < mgroupSubItems.size(); i++) {
            for (int j = 0; j < mgroupSubItems.get(i).size(); j++) {                
                if (mgroupSubItems.get(i).get(j).state) {            
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Counts ticked items by their state flags. This equals selectPos.size() as long as every tick
     * and untick updates both together, as onCreate and onChildClick do.
     */
    private int upjongSelSize() { // 선택한 subItem선 사이즈 수 구하기
        int selSize = 0;
        for (int i = 0; i < mgroupSubItems.size(); i++) {
            for (int j = 0; j < mgroupSubItems.get(i).size(); j++) {                
                if (mgroupSubItems.get(i).get(j).state) {            
                    selSize += 1;
                }
            }
        }
        return selSize;
    }

    /**
     * Holds only the child position of a tick; the group position lives in the selectPos key.
     */
    class LocData { 
        public int index;
        public LocData(int index) {
            this.index = index;
        }
    }
    
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {

        // Toggles the tapped item and mirrors the change into selectPos under the group+child key,
        // e.g. group 1 child 3 becomes "13".
        EntryJobItemExpand c = (EntryJobItemExpand) expListAdapter.getChild(groupPosition, childPosition);
        
        // 체크 값 상태 반대로
        c.state = !c.getState();  
        
        // 키 값은 (부모+자식) 포지션
        if (c.state) { // 체크값이면 리스트에 저장
            selectPos.put(("" + groupPosition + childPosition).trim(), new LocData(childPosition));
        } else { // 체크를 해제하면 리스트에서 삭제
            selectPos.remove(("" + groupPosition + childPosition).trim());
        }

        // Only a new tick can push the map past five. That sixth tick is taken back out and its
        // flag cleared, and the earlier five stay as they were.
        if (selectPos.size() > 5) {
            selectPos.remove(("" + groupPosition + childPosition).trim());
            mgroupSubItems.get(groupPosition).get(childPosition).state = false;
            PushToast.show(getApplicationContext(), "최대 5개 까지 선택하실 수 있습니다.");
        }
                        
        moldgroupPosition = groupPosition;
        moldchildPosition = childPosition;
        
        // Redraws the rows so each checkbox matches its flag, including a tick just undone by the
        // limit.
        expListAdapter.notifyDataSetChanged();
        expListAdapter.notifyDataSetInvalidated();
        return false;
    }
}
