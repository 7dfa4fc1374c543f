/*
 * Common row type so section headers and scrap items can share one list.
 */
package kr.co.draralia.m.model.scrap;

public interface ScrapModelBaseData 
{
	public boolean isSection();
	public boolean isChecked();
	public boolean isitem();
}
