/*
 * Mutable holder for the string values of an open-settings request. Each value defaults to an
 * empty string rather than null.
 */
package kr.co.draralia.m.model.resume.regopen;

public class ResumeOpenSendDataSetting {
    public String muserid = "";
    public String madid = "";
    public String mopenyn = "";
    public String mopenday = "";
    public String mtelyn = "";
    public String mhtelyn = "";
    public String mmailyn = "";
    public String maddryn = "";
    public String mhoomepageyn = "";
    public String msafecallyn = "";
    public String mtel = "";
    public String mhtel = "";
    public String mvnum = "";
    public String mcallstarthhmi = "";
    public String mcallendhhmi = "";

}
