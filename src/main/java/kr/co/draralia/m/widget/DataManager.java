/*
 * Holder of nine public string fields set by the constructor, with getterm joining four of them
 * into one display line.
 */
package kr.co.draralia.m.widget;

class DataManager {
    public String stradid;
    public String straddr;
    public String strtitle;
    public String strworkcomnm;
    public String strpaycd;
    public String strpay;
    public String strterm;
    public String strproductcds;
    /**
     * This empty default is always replaced by the constructor argument.
     */
    public String strmobileorder = "";

    public DataManager(String adid, String addr, String title, String workcomnm, String paycd, String pay, String term,
                       String productcds, String mobileorder) {
        stradid = adid;
        straddr = addr;
        strtitle = title;
        strworkcomnm = workcomnm;
        strpaycd = paycd;
        strpay = pay;
        strterm = term;
        strproductcds = productcds;
        strmobileorder = mobileorder;
    }
    public String getterm(){
        // Fields are joined as they are, so a null shows as "null"; e.g. addr "A", paycd "M", pay
        // "100", term "T" gives "A | M 100 | T".
        return straddr + " | " + strpaycd + " " + strpay + " | " + strterm;
    }

}
