/*
 * Holds the paging state of a list screen and turns page numbers into row positions at ten rows a
 * page. Page 0 alone spans the first twenty rows (0 to 19), and each later page n spans rows
 * 10n+10 to 10n+19.
 */
package kr.co.draralia.m.db.page;

public class ListPage {
	// 한 페이지에 보여줄 행 수
	private static final int PAGE_ROW = 10;
	
	public int totalpage = 0;
	public int page = 0;
	
	public String  fistidx = "";
	public String  lastidx = "";
	public String  oldRegtime = "";
	
	public boolean isnext = false;		// 다음데이터가 있냐 없냐...
	
	
	/**
	 * Counts the pages after the first twenty rows, rounding up: 45 rows gives ceil(25/10) = 3,
	 * and 20 rows or fewer give 0.
	 */
	public static int getTotalpage(int ncount){
		int cnt = ncount-2*PAGE_ROW;
		if(cnt<0){
			cnt = 0;
		}
		double totalpage = Math.ceil(cnt/ (double)PAGE_ROW);
		return (int)totalpage;
	}
	
	public static int getFirstPos(int page){	
		return  (page==0) ? 0: (((page-1) * PAGE_ROW)+2*PAGE_ROW);
	}
	
	public static int getlastPos(int page){	
		return   ((page * PAGE_ROW)+2*PAGE_ROW-1); 
	}
	
	
	public static int getlastPos2(int page){	
		return   ((page * PAGE_ROW)+PAGE_ROW-1); 
	}
	
	public static int getCount(int page){	
		return   ((page * PAGE_ROW)+2*PAGE_ROW-1); 
	}
	
	public ListPage(int totalpage, int page, String firstidx, String lastidx, boolean isnext, String oldRegtime){
		this.totalpage = totalpage;
		this.page = page;
		this.fistidx=firstidx;
		this.lastidx = lastidx;
		this.isnext = isnext;				// 다음데이터가 있냐 없냐...
		this.oldRegtime = oldRegtime;
	}
	
	/**
	 * Same as the constructor, but oldRegtime keeps its previous value.
	 */
	public void attach(int totalpage, int page, String firstidx, String lastidx, boolean isnext){
		this.totalpage = totalpage;
		this.page = page;
		this.fistidx=firstidx;
		this.lastidx = lastidx;
		this.isnext = isnext;				// 다음데이터가 있냐 없냐...
	}
	
	
}
