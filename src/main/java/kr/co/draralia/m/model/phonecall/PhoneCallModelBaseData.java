/*
 * Common type that lets section headers and call entries share one list.
 */
package kr.co.draralia.m.model.phonecall;

public interface PhoneCallModelBaseData {
	
    public boolean isSection();
    public boolean isChecked();
    public boolean isitem();
    
}
