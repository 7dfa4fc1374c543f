/*
 * Shows modal alert dialogs with fixed text for service, network, GPS, platform, login and
 * empty-list cases. Each public method passes a title and message to one of two private builders:
 * ShowAlert, whose button only dismisses, or ShowAlertExit, whose button ends the whole process.
 * Neither dialog can be cancelled, so its button is the only way out. Every method catches any
 * exception thrown while building or showing the dialog, so callers get no sign when nothing
 * appeared.
 */
package kr.co.draralia.m.commonui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kr.co.draralia.m.utils.AlbaInfo;

public class AlertConfirm  {

	/**
	 * If ctx cannot host a dialog window, such as a non-Activity context, show() throws and the
	 * catch below hides it.
	 */
	private static void ShowAlert(final Context ctx, final String title, final String msg) {
		try 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);				
			builder.setTitle(title).setMessage(msg)
	               .setPositiveButton("확인", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                       dialog.dismiss();
	                   }
	               });
			
			AlertDialog alert = builder.create();
			// The back key and taps outside the dialog cannot close it; only the confirm button
			// does.
			alert.setCancelable(false);
			alert.show();
		}
		catch (Exception e){}
	}

	/**
	 * Same dialog as ShowAlert, but confirming terminates the app instead of returning to it.
	 */
	private static void ShowAlertExit(final Context ctx, final String title, final String msg) {
		try 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);				
			builder.setTitle(title).setMessage(msg)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						// Ends the process with status 0 without finishing activities, so
						// lifecycle callbacks such as onDestroy do not run.
						System.exit(0);
						
					}
				});
				
			AlertDialog alert = builder.create();
			alert.setCancelable(false);
			alert.show();
		}
		catch (Exception e){}
	}
	
	/**
	 * 서비스 정지 상태
	 * @param ctx
	 */
	public static void ShowAlertServicePause(final Context ctx) {
		try 
		{			
			ShowAlertExit(ctx, "서비스 알림", "현재 서비스 점검 중입니다.");
		}
		catch (Exception e){}
	}
	
	public static void ShowAlertDBCheckPause(final Context ctx, final String time) {
		try 
		{
			// time is appended as given; a null time shows up as the text null in the message.
			ShowAlertExit(ctx, "서비스 알림", "서비스점검중입니다. 이용에 불편을 드려 죄송합니다. 점검시간:" + time);
		}
		catch (Exception e){}
	}
	
	/**
	 * 네트워크 장애
	 * @param ctx
	 */
	public static void ShowAlertNetworkDisconnect(final Context ctx) {
		try 
		{
			// Same message as ShowAlertNetwork, but this variant quits the app when the user
			// confirms.
			ShowAlertExit(ctx, "", "네트워크에 접속할 수 없습니다.네트워크 연결상태를 확인해 주세요.");
		}
		catch (Exception e){}
	}
	
	
	/**
	 * 네트워크 장애 
	 * @param ctx
	 */
	public static void ShowAlertNetwork(final Context ctx) {
		try 
		{			
			ShowAlert(ctx, "", "네트워크에 접속할 수 없습니다.네트워크 연결상태를 확인해 주세요.");
		}
		catch (Exception e){}
	}
	
	/**
	 * GPS 장애
	 * @param ctx
	 */
	public static void ShowAlertGpsNotFound(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "", "현재 위치를 찾을 수 없습니다.");
		}
		catch (Exception e){}
	}
	
	/**
	 * 지원되지 않는 플랫폼
	 * @param ctx
	 */
	public static void ShowAlertNotSupportPlatformExit(final Context ctx) {
		try 
		{			
			// The minimum version text comes from AlbaInfo.getTargetName; if that call throws, the
			// catch skips the dialog entirely.
			String str = "Android " + AlbaInfo.getTargetName(ctx) + " 이상의 운영체제에서만 사용할 수 있습니다.\n펌웨어를 업그레이드 한 후 다시 시도해 주세요.";
			ShowAlertExit(ctx, "알림", str);
		}
		catch (Exception e){}
	}
	
	/**
	 * 스크랩 없음
	 * @param ctx
	 */
	public static void ShowAlertEmptyScrap(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "스크랩", "스크랩한 공고가 없습니다.");
		}
		catch (Exception e){}
	}
	
	/**
	 * 온라인 지원 내역 없음
	 * @param ctx
	 */
	public static void ShowAlertEmptyResumeSend(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "온라인지원", "온라인지원 내역이 없습니다.");
		}
		catch (Exception e){}
	}
	
	/**
	 * 이메일지원 내역 없음
	 * @param ctx
	 */
	public static void ShowAlertEmptyEmailResumeSend(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "이메일지원", "이메일지원 내역이 없습니다.");
		}
		catch (Exception e){}
	}
	
	/**
	 * 전화 지원 내역 없음
	 * @param ctx
	 */
	public static void ShowAlertEmptyPhoneCall(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "전화지원", "전화지원 내역이 없습니다.");
		}
		catch (Exception e){}
	}
	
	/**
	 * 등록한 이력서 없음
	 * @param ctx
	 */
	public static void ShowAlertEmptyResumeReg(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "", "등록한 이력서가 없습니다.");
		}
		catch (Exception e){}
	}
	
	/**
	 * 등록한 이력서 없음
	 * @param ctx
	 */
	public static void ShowAlertEmptyResumeRegEx(final Context ctx) {
		try 
		{
			// Same empty-resume case as ShowAlertEmptyResumeReg, with extra lines telling the user
			// to register a resume on the PC version first.
			ShowAlert(ctx, "", "등록한 이력서가 없습니다.\nPC버전에서 이력서 등록 후\n 다시 지원해 주세요.");
		}
		catch (Exception e){}
	}
	
	public static void ShowAlertEmptyID(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "", "아이디를 입력해 주세요");
		}
		catch (Exception e){}
	}
	
	public static void ShowAlertEmptyPW(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "", "비밀번호를 입력해 주세요");
		}
		catch (Exception e){}
	}
	
	public static void ShowAlertAuthFailed(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "", "입력하신 아이디 또는 비밀번호가 일치하지 않습니다.");
		}
		catch (Exception e){}
	}
	
	public static void ShowAlertEmptyMatchResult(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "", "맞춤알바 검색결과가 없습니다. 조건을 수정하세요.");
		}
		catch (Exception e){}
	}

	/**
	 * Shows the same dismiss-only dialog; it neither waits for nor cancels any loading.
	 */
	public static void ShowAlertLoadingMatchResult(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "", "로딩중입니다. 잠시만 기다려주세요.");
		}
		catch (Exception e){}
	}
	
	/**
	 * 개인회원 전용페이지 
	 * @param ctx
	 */
	public static void ShowAlertAuthPersonalFailed(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "", "개인회원 전용페이지입니다. 개인회원으로 로그인 해주세요");
		}
		catch (Exception e){}
	}
	
	/**
	 * 서비스 중단 상태
	 * @param ctx
	 */
	public static void ShowAlertServiceStopFailed(final Context ctx) {
		try 
		{
			ShowAlert(ctx, "", "회원님은 서비스 중지 상태입니다. 고객센터에 문의 바랍니다.");
		}
		catch (Exception e){}
	}
}
