/*
 * Common type for these entries, where each implementation here returns a distinct childState()
 * code from 0 to 4.
 */
package kr.co.draralia.m.fragtab.resume.reg.regopen;

public interface ResumeRegopenBaseData {
	public abstract int childState();
}
