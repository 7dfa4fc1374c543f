/*
 * A value with a suffix added only when the value is non-empty; generate() must run first, since
 * bempty starts false.
 */
package kr.co.draralia.m.utils;

public class TokenVal {
    String sval = "";
    String sopt = "";
    boolean bempty = false;
    public TokenVal(String val, String opt){
        this.sval = val;
        this.sopt = opt;
    }

    public void generate(){
        if(sval.equals("")) {
            bempty = true;
        }else {
            bempty = false;
        }
    }

    public boolean isEmpty(){
        return bempty;
    }

    public String getRet(){
        return bempty? "" : sval + sopt;
    }
}
