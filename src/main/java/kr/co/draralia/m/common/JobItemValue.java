/*
 * Pairs a filter CATEGORY with a key/value selection, a display string, and a flag plus text for a
 * 'none' option.
 */
package kr.co.draralia.m.common;

public class JobItemValue
{
    /**
     * An inner, non-static class, so code outside JobItemValue needs an enclosing instance to
     * create one, as in outer.new Value(k, v).
     */
    public class Value {

        public Value( String Key, String Val ) {
            sKey = Key;
            sVal = Val;
        }

        public void set( String Key, String Val ){
            sKey = Key;
            sVal = Val;
        }

        public String sKey = "";
        public String sVal = "";
    };

    public String               display = "";
    private JobItemKind.CATEGORY category;
    private boolean             buseNone = false;
    private String              noneString = "";
    private Value               val = null;

    public JobItemValue( JobItemKind.CATEGORY citem,
                         boolean busenone,
                         String nonestring,
                         Value val )
    {
        category = citem;
        buseNone = busenone;
        noneString = nonestring;

        this.val = val;
    }

    public JobItemKind.CATEGORY getCategory(){ return category; }
    public boolean equalCategory( JobItemKind.CATEGORY CATEGORY ) { return CATEGORY == category ? true : false; }
    public void setUseNone( boolean buse ){
        buseNone = buse;
    }

    public boolean IsUseNone(){
        return buseNone;
    }

    public String getNoneString(){
        return noneString;
    }

    public void setVal( String sKey, String sVal ){

        // A Value passed to the constructor is updated in place rather than replaced, so any code
        // holding it from getValue sees the new key and value.
        if( val == null ) {
            val = new Value(sKey,sVal);
        } else {
            val.set( sKey, sVal );
        }
    }

    public Value getValue(){
        return val;
    }

}
