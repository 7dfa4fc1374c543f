/*
 * Small string helpers: a blank test, joining of TokenVal outputs with a separator, and
 * thousands-grouped formatting of counts that falls back to "0" on failure.
 */
package kr.co.draralia.m.utils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Stack;

public class StringUtils {
    public static boolean isEmptyOrBlank(String str) {
        boolean bempty = true;
        if(str != null){
            str = str.trim();
            if(str.length() > 0) bempty = false;
        }
        return bempty;
    }
    public static String makeTokenText(List<TokenVal> tokenlist, String token){
        String sret = "";
        Stack<String> strs = new Stack<String>();
        // Pushing from last to first and then popping restores list order; empty tokens are
        // skipped so separators never double, e.g. values "a", "", "b" with "," give "a,b".
        for(int i = tokenlist.size() - 1 ; i >= 0 ; i--){
            tokenlist.get(i).generate();
            if(!tokenlist.get(i).isEmpty())
                strs.push(tokenlist.get(i).getRet());
        }
        int nsize = strs.size();
        for(int i = 0 ; i < nsize ; i++) {
            sret += strs.pop();
            if(i < nsize - 1 ) sret += token;
        }
        return sret;
    }

    public static String formatIntToStrCount(Integer count) {
        String sret = "0";
        try {
            // Pattern "#,##0" groups thousands with no decimals, e.g. 1234567 becomes "1,234,567"
            // in a comma locale; a null count throws and leaves "0".
            DecimalFormat df_sum = new DecimalFormat("#,##0");
            sret = df_sum.format(count);
        }catch (Exception e){}
        return sret;

    }

    public static String formatStrToStrCount(String count) {
        String sret = "0";
        try {
            // Null, non-numeric or out-of-int-range text makes parseInt throw, so "0" is returned.
            int ncount = Integer.parseInt(count);
            DecimalFormat df_sum = new DecimalFormat("#,##0");
            sret = df_sum.format(ncount);
        }catch (Exception e){}
        return sret;

    }
}
