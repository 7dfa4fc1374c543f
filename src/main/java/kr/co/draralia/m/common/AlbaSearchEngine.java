/*
 * Searches a fixed list of names with a typed key, one character per position. Each position first
 * looks for the exact character and otherwise accepts any character in the codetable row for a
 * Korean initial consonant. getInstance supplies one shared engine, and start launches a
 * background thread that reads the raw resource into codetable. loadFileData must fill list before
 * searchByKey runs. Loading holds the instance lock, and so do the table reads in the search
 * helpers, so a search waits for a load in progress; destory stops the loader and drops the shared
 * instance.
 */
package kr.co.draralia.m.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import kr.co.draralia.m.R;

public class AlbaSearchEngine {

    /**
     * Shared engine: getInstance creates it on the first call and destory clears it, so the next
     * call builds a fresh engine with an empty codetable.
     */
    private static AlbaSearchEngine instance = null;
    Context context = null;
    
    /**
     * Names to search; it stays null until loadFileData runs, and searchByTradeAndKey reads it for
     * the first key character.
     */
    public TradeItem[] list = null;
    
    /**
     * Milliseconds the loader sleeps after a load before its loop checks the working flag again.
     */
    public final static int THREAD_PROCESS_INTERVAL 	= 200;
    
    protected Thread m_thrParser = null;
    /**
     * Stops start from launching a second loader until destory resets it.
     */
    private boolean m_bIsReadyToParse = false;

    /**
     * Names that loadFileData turns into the searchable list, in this order.
     */
    private String[] mListStr = {"알바", "알", "안녕"};
    /**
     * Row k holds the characters accepted for the consonant at position k of the consonant array
     * in convertToNameKey; each row is one line of the resource.
     */
    protected ArrayList<char[]> codetable = new ArrayList<char[]>();

	public AlbaSearchEngine(Context cxt)
	{
		context = cxt;
	}

    public void start()
    {
        if( !m_bIsReadyToParse )
        {
            m_bIsReadyToParse = true;

            if( m_thrParser == null )
            {
                // The thread loads into the engine returned by getInstance, so only that shared
                // instance gets the table, not one built directly with the constructor.
                m_thrParser = new CParser();
                m_thrParser.start();
            }
        }
    }
   
    private class CParser extends Thread
    {
        private volatile boolean m_bIsWorking = true;

        public void kill()
        {
            // This only ends the loop at its next check; a load already running still finishes.
            m_bIsWorking = false;
        }

        public void run()
        {
            // A successful pass loads the resource into codetable once and ends the loop; it also
            // ends on kill() or an error other than interruption.
            while (m_bIsWorking)
            {
                try 
                {
                	AlbaSearchEngine.getInstance(context).loadEncodingCode( context.getResources().openRawResource(R.raw.euckr_code), "utf-8"); 
                	m_bIsWorking = false;
                	String path = context.getFilesDir().getPath() + File.separator;
                    sleep(THREAD_PROCESS_INTERVAL);
                }
                catch (InterruptedException ex) { ex.printStackTrace(); }
                catch (Exception ex) { ex.printStackTrace(); m_bIsWorking = false; }
            }
        }
    }   
    
    public static AlbaSearchEngine getInstance(Context cxt)
    {
    	if(instance == null) {
    		instance = new AlbaSearchEngine(cxt);
    	}
    	
    	return instance;
    }
		
    /**
     * Each call replaces list with a new array built from mListStr.
     */
    public void loadFileData()
    {
    	ArrayList<TradeItem> totallist = new ArrayList<TradeItem>();
    	
    	for(int i = 0; i < mListStr.length; i++) {
    		totallist.add(new TradeItem(mListStr[i]));
    	}
    	
    	list = totallist.toArray(new TradeItem[0]);
    }
    
    public void destory()
    {
    	// Clearing the flag lets start launch a new loader later; kill does not wait for the
    	// thread to stop.
    	m_bIsReadyToParse = false;
        if(m_thrParser != null) {
            ((CParser)m_thrParser).kill();
            m_thrParser = null;
        }
    	if(instance != null)
    		instance = null;
    }

    /*************************************************************************************************************************
     *  초성 / 완성형 검색
     *************************************************************************************************************************/
    
    public TradeItem[] searchByKey(final String key)
    {
    	return searchByTradeAndKey(null, key);
    	
    }
    
    /**
     * The trade argument is not read. Each character narrows the matches of the characters
     * before it at its own position. Example: key "ㅇㅂ" keeps the names whose first syllable
     * starts with ㅇ and whose second starts with ㅂ. An empty key returns null.
     */
    public TradeItem[] searchByTradeAndKey(String trade, String key)
    {
    	TradeItem[] list = null;
    	
    	char[] keychars = key.toCharArray();
    	for(int i = 0; i < keychars.length; i++) {
    		// The first character filters the full list and later ones filter the previous result,
    		// so once a step finds nothing every later step stays empty.
    		TradeItem[] newlist = (i == 0) ? this.list : list;
    		list = searchNameByFullSound(newlist, keychars[i], i);
    		if( list.length == 0 ) {
    			// Consonant matching runs only when no exact match exists at this position.
    			// Example: key 'ㅇ' against 알바, 알, 안녕 finds no exact match at index 0, so each
    			// first syllable is checked against codetable row 7, the row for ㅇ.
    			list = searchNameByFirstSound(newlist, keychars[i], i);
    		}
    	}
    	
    	return list;
    }
    
    private int convertToNameKey(char word)
    {
    	char[] kor = {'ㄱ','ㄴ','ㄷ','ㄹ','ㅁ'
    				 ,'ㅂ','ㅅ','ㅇ','ㅈ','ㅊ'
    				 ,'ㅋ','ㅌ','ㅍ','ㅎ'};
    	// Arrays.binarySearch needs kor in ascending order, which these jamo are; a hit gives 0 to
    	// 13 as the table row.
    	int found = Arrays.binarySearch(kor, word);
    	int i = 0;
    	
    	if(found >= 0 && found < kor.length)
			return found;
		else {
        	//codetable 크기에 따라 return까지 시간이 걸릴 수 있다.
			synchronized (this) {
				// Any other character maps to the first row that contains it; binarySearch finds
				// it only if that resource line is in ascending character order, and -1 means no
				// row has it.
				for(i = 0; i < codetable.size(); i++) {
					char[] buf = codetable.get(i);
		        	if(Arrays.binarySearch(buf, word) >= 0)
		        		return i;
				}
			}
		}
    	
    	return -1;
    }
    
    private TradeItem[] searchNameByFirstSound(final TradeItem[] dataarr, final char key, int index)
    {
    	List<TradeItem> newfound = new ArrayList<TradeItem>();
        SortedMap<String, TradeItem> sm = new TreeMap<String, TradeItem>();
        
    	for(int i = 0; i < dataarr.length; i++) {
    		String name = dataarr[i].getName();
    		
    		// Names with fewer than index + 1 characters are skipped.
    		if(index <= name.length() -1) {
    			char[] charnames = name.toCharArray();
    	        int namekey = this.convertToNameKey(key);

    	        char[] wordcodes;
    	        synchronized (this) {
    	        	// This returns at the first name long enough for index, so an unknown key or a
    	        	// table that is not loaded yet gives an empty result.
    	        	if(namekey == -1 || namekey >= codetable.size())
    	        		return new TradeItem[0];

    	        	wordcodes = codetable.get(namekey);
    	        }
        		for(int k = 0; k < wordcodes.length; k++) {
        			if(charnames[index] == wordcodes[k]) {
        				// The TreeMap is keyed by name, so results come out sorted by name and
        				// items that share a name collapse to the last one seen.
        				sm.put(dataarr[i].getName(), dataarr[i]);
        			}
        		}

    		}
    	}
    	
        Set<?> s = sm.entrySet(); 
    	Iterator<?> i = s.iterator();
		while(i.hasNext()) {
			Map.Entry m = (Map.Entry)i.next();
			TradeItem value = (TradeItem)m.getValue();
			newfound.add(value);
		}
   
		return newfound.toArray(new TradeItem[0]);
    }

    private TradeItem[] searchNameByFullSound(final TradeItem[] dataarr, final char key, int index)
    {
    	List<TradeItem> newfound = new ArrayList<TradeItem>();
        SortedMap<String, TradeItem> sm = new TreeMap<String, TradeItem>();
        
    	for(int i = 0; i < dataarr.length; i++) {
    		String name = dataarr[i].getName();
    		
    		if(index <= name.length() -1) {
    			char[] charnames = name.toCharArray();
        		// A lower-case key also matches its upper-case letter in the name.
        		if(charnames[index] == key || charnames[index] == Character.toUpperCase(key)) {
    				sm.put(dataarr[i].getName(), dataarr[i]);
    			}

    		}
    	}
    	
        Set<?> s = sm.entrySet(); 
    	Iterator<?> i = s.iterator();
		while(i.hasNext()) {
			Map.Entry m = (Map.Entry)i.next();
			TradeItem value = (TradeItem)m.getValue();
			newfound.add(value);
		}
   
		return newfound.toArray(new TradeItem[0]);
    }

    /*************************************************************************************************************************
     *  EUC-KR 코드 테이블
     *************************************************************************************************************************/
    
    public TradeItem[] getAllData()
    {
    	return this.list;
    }
    
    /**
     * Being synchronized, this blocks searches that read codetable until every line is stored.
     */
    public synchronized void loadEncodingCode(InputStream fs, String encoding) throws IOException
    {
    	String inputline = null;
    	
    	InputStreamReader is = new InputStreamReader(fs, encoding);
    	BufferedReader br = new BufferedReader(is);
    	int count = 0;
    	
		while ((inputline = br.readLine()) != null) {

			char[] chars = inputline.toCharArray();
			// count restarts at 0 on each call, so a later call inserts its rows ahead of rows
			// already present.
			codetable.add(count++, chars);
        }

		fs.close();
		is.close();
		br.close();
    }
}
