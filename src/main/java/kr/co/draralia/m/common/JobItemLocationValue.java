/*
 * Holds one selected sido/gugun/dong location plus a tag. A placeholder label or an empty string
 * both mean a level is unset; the getters turn unset levels into empty strings, and print logs
 * every field.
 */
package kr.co.draralia.m.common;

import kr.co.draralia.m.log.AlbaLog;

public class JobItemLocationValue
{
    /**
     * init writes these placeholders, and the isXxxEmpty checks treat them the same as an empty
     * string.
     */
    public static final String SIDO_DEF    = "시/도";
    public static final String GUGUN_DEF    = "구/군";
    public static final String DONG_DEF     = "읍/면/동";

    public String   tag = "";
    public String   sido = "";
    public String   gugun = "";
    public String   dong = "";

    public JobItemLocationValue(String tag, String sido, String gugun, String dong )
    {
        this.tag = tag;
        this.sido = sido;
        this.gugun = gugun;
        this.dong = dong;
    }

    /**
     * Example: after init(), getSido() returns "" while the sido field still holds the
     * placeholder.
     */
    public String getSido(){ return isSidoEmpty() ? "" : sido; }
    public String getGugun(){ return isGugunEmpty() ? "" : gugun; }
    public String getDong(){ return isDongEmpty() ? "" : dong; }

    public void init(){
        sido    = SIDO_DEF;
        gugun   = GUGUN_DEF;
        dong    = DONG_DEF;
    }

    public boolean isSidoEmpty(){
        // A null field throws here, because equals is called on it.
        if( sido.equals("") || sido.equals(SIDO_DEF))
            return true;
        else
            return false;
    }

    public boolean isGugunEmpty(){
        if( gugun.equals("") || gugun.equals(GUGUN_DEF))
            return true;
        else
            return false;
    }

    public boolean isDongEmpty(){
        if( dong.equals("") || dong.equals(DONG_DEF))
            return true;
        else
            return false;
    }

    public void print(){
        AlbaLog.print("=================SidoGugunDong===================");
        AlbaLog.print( "tag", tag );
        AlbaLog.print( "sido", sido ); 
        AlbaLog.print( "gugun", gugun );
        AlbaLog.print( "dong", dong );
        AlbaLog.print("=================SidoGugunDong===================");
    }

}
