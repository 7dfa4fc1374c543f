/*
 * Reports kind 2 and, unlike the other kinds here, holds no layouts.
 */
package kr.co.draralia.m.fragtab.resume.reg.regopen;

public class ResumeRegopenSecuryNumberData implements ResumeRegopenBaseData{

	@Override
	public int childState() {
		return 2;
	}

}
