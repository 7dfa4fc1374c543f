/*
 * Holds the values for an application submission and reports whether its required identifiers are
 * missing.
 */
package kr.co.draralia.m.model.job;

public class JobModelOnlineSendParameterData {
	public String	stradid				= 	"";
	public String	strworkcomnm		=	"";
	public String	strpuserid			= 	"";
	public String	strcuserid			= 	"";
	public String	strtitle			=	"";
	public String	strrtitle			= 	"";
	public String	strcomment			= 	"";
	public String	strresume_adid		= 	"";
	public String	strpublishduration	= 	"";
	public String	strworkaddress		= 	"";
	public String	strusremail			= 	"";
	public String	strmanageName		= 	"";
	public String	strmanagerEmail		= 	"";
	public String	strProviderCode		= 	"";
	public String	strEndDay			= 	"";
	public String	strGender			= 	"";
	public String	strBirthday			= 	"";
	public String	strApplyname		= 	"";
	public String	strHtelcertyn		= 	"";
	public String	strRegdt			= 	"";
	public String	strRealchkyn		= 	"";
	
	public void print() {
	}
	
	/**
	 * Returns true when any of adid, puserid, cuserid or resume_adid is empty. Every field must be
	 * non-null, since equals is called on it.
	 */
	public boolean isInvalid() {
		if (   
				stradid.equals("") 
			|| strpuserid.equals("")
			|| strcuserid.equals("")
			|| strresume_adid.equals("")
		) {
			return true;
		}	
		
		return false;
	}
	
	/**
	 * Same check without strcuserid, so an empty cuserid alone returns false here.
	 */
	public boolean isEmailInvalid() {
		if (   
				stradid.equals("") 
			|| strpuserid.equals("")
			|| strresume_adid.equals("")
		) {
			return true;
		}	
		
		return false;		
	}
}
