/*
 * Keeps the résumé-related server responses: each update method takes a raw JSON string, parses it
 * with Gson into a response class, and reports the outcome to the listeners registered for that
 * kind of request. Each request kind has its own listener list, and that list is also the lock
 * held while it is changed or walked, so registration and dispatch for one kind never interleave.
 * Four list-style responses are also cached in volatile fields, which screens read back through
 * the getters after a list or detail callback that passes this model itself. Failure callbacks get
 * either the caller's error text or one of the fixed strings "Json error", "Exception" or "data
 * null".
 */
package kr.co.draralia.m.model.resume;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import kr.co.draralia.m.log.AlbaLog;
import kr.co.draralia.m.model.Model;
import kr.co.draralia.m.model.resume.email.EmailModelSendCounterData;
import kr.co.draralia.m.model.resume.email.EmailModelSendListData;

/**
 * Holds no request logic itself: some caller must invoke the matching update method when a
 * response or error arrives. A listener must be registered before that call to hear about it,
 * because each dispatch reaches only the listeners present at that moment.
 */
public class ResumeModel extends Model {

    /**
     * Tag passed to the three-argument AlbaLog.print overload, used only in the detail and e-mail
     * result paths.
     */
    private static final String TAG = "ResumeModel";

    /**
     * Last parsed registered-résumé list, written only by updateResumeRegList. It becomes null
     * when Gson yields null, and keeps its previous value when parsing throws.
     */
    private volatile ResumeModelRegListData mregListData = null;
    /**
     * Last parsed online send list, written only by updateResumeSendList, with the same null and
     * exception behaviour as the registered list.
     */
    private volatile ResumeModelSendListData msendListData = null;
    /**
     * Last parsed e-mail send list, written only by updateEmailSendList.
     */
    private volatile EmailModelSendListData memailListData = null;
    /**
     * Last parsed registered-résumé detail, written only by updateResumeRegDetailInfo.
     */
    private volatile ResumeModelRegDetailData mregDetailInfoData = null;

    /**
     * Each listener list is both the registry and the monitor: add, remove and every dispatch loop
     * synchronize on the list itself, not on the model.
     */
    private final List<ResumeRegListener> mregListeners = new ArrayList<>();
    private final List<ResumeRegDetailInfoListener> mregDetailinfoListeners = new ArrayList<>();
    private final List<ResumeSendListener> mresumesendListeners = new ArrayList<>();
    /**
     * Online result and cancel listeners live in their own lists. The e-mail counterparts below
     * are separate lists, so an online result never reaches an e-mail listener and the reverse.
     */
    private final List<OnlineSendResumeResultListener> msendresumeResultListeners = new ArrayList<OnlineSendResumeResultListener>();
    private final List<OnlineSendResumeCancelListener> msendresumeCancelListeners = new ArrayList<OnlineSendResumeCancelListener>();

    private final List<EmailSendListener> memailsendListeners = new ArrayList<EmailSendListener>();
    private final List<EmailSendResumeCancelListener> msendemailCancelListeners = new ArrayList<EmailSendResumeCancelListener>();
    private final List<EmailSendResumeResultListener> msendEmailresumeResultListeners = new ArrayList<EmailSendResumeResultListener>();



    /**
     * Callbacks for the registered-résumé counter and list requests. Counter success receives the
     * strresult string of the parsed counter data. List success receives this model, and the
     * listener reads the list through getRegListData.
     */
    public interface ResumeRegListener {

        public abstract void onResumeRegCounterCompleted(String iCount);

        public abstract void onResumeRegCounterFailed(String sError);

        public abstract void onResumeRegListCompleted(ResumeModel resumeModel);

        public abstract void onResumeRegListFailed(String sError);
    }

    /**
     * Duplicates are kept: adding the same listener twice makes it receive every callback twice. A
     * single remove call drops only the first occurrence.
     */
    public final void addResumeRegListener(final ResumeRegListener listener) {
        synchronized (this.mregListeners) {
            this.mregListeners.add(listener);
        }
    }

    /**
     * If a dispatch loop on this list is running on another thread, this call waits until the loop
     * ends. Do not call it from inside one of this list's own callbacks: the lock is reentrant, so
     * the removal goes through mid-iteration, and the ArrayList iterator can then throw
     * ConcurrentModificationException.
     */
    public final void removeResumeRegListener(final  ResumeRegListener listener) {
        synchronized (this.mregListeners) {
            this.mregListeners.remove(listener);
        }
    }


    /**
     * Success passes this model; the detail itself is read through getRegDetailInfoData.
     */
    public interface ResumeRegDetailInfoListener {

        public abstract void onResumeRegDetailInfoCompleted(ResumeModel resumeModel);

        public abstract void onResumeRegDetailInfoFailed(String sError);
    }

    public final void addResumeRegDetailInfoListener(ResumeRegDetailInfoListener listener) {
        synchronized (this.mregDetailinfoListeners) {
            this.mregDetailinfoListeners.add(listener);
        }
    }

    public final void removeResumeRegDetailInfoListener(ResumeRegDetailInfoListener listener) {
        synchronized (this.mregDetailinfoListeners) {
            this.mregDetailinfoListeners.remove(listener);
        }
    }



    /**
     * Callbacks for the online send counter and list requests, fed by updateResumeSendCounterData
     * and updateResumeSendList and their failure counterparts.
     */
    public interface ResumeSendListener {

        public abstract void onResumeSendCounterCompleted(String iCount);

        public abstract void onResumeSendCounterFailed(String sError);

        public abstract void onResumeSendListCompleted(ResumeModel resumeModel);

        public abstract void onResumeSendListFailed(String sError);
    }

    public final void addResumeSendListener(ResumeSendListener listener) {
        synchronized (this.mresumesendListeners) {
            this.mresumesendListeners.add(listener);
        }
    }

    public final void removeResumeSendListener(ResumeSendListener listener) {
        synchronized (this.mresumesendListeners) {
            this.mresumesendListeners.remove(listener);
        }
    }

    /**
     * Success receives the strresult field of the parsed response as a plain string, not a parsed
     * object.
     */
    public interface PhoneCallStaticsSendListener {

        public abstract void onPhoneCallStaticsSendCompleted(String result);

        public abstract void onPhoneCallStaticsSendFailed(String sError);
    }

    /**
     * The list it locks is declared further down. Java runs field initializers before any
     * constructor body, so the list already exists whenever this method can be called.
     */
    public final void addPhoneCallStaticsRegListener(PhoneCallStaticsSendListener listener) {
        synchronized (this.mphonecallStaticsListener) {
            this.mphonecallStaticsListener.add(listener);
        }
    }

    public final void removePhoneCallStaticsListener(PhoneCallStaticsSendListener listener) {
        synchronized (this.mphonecallStaticsListener) {
            this.mphonecallStaticsListener.remove(listener);
        }
    }

    /**
     * Listener list and lock for the phone-call statistics path, handled like the other lists.
     */
    private final List<PhoneCallStaticsSendListener> mphonecallStaticsListener = new ArrayList<PhoneCallStaticsSendListener>();



    /**
     * Success receives the RESULT value that ResumeModelOnlineSendResultData.getResult returns for
     * the parsed response.
     */
    public interface OnlineSendResumeResultListener {

        public abstract void onOnlineSendResumeResultCompleted(ResumeModelOnlineSendResultData.RESULT result);

        public abstract void onOnlineSendResumeResultFailed(String sError);
    }

    public final void addSendResumeResultListener(OnlineSendResumeResultListener listener) {
        synchronized (this.msendresumeResultListeners) {
            this.msendresumeResultListeners.add(listener);
        }
    }

    public final void removeSendResumeResultListener(OnlineSendResumeResultListener listener) {
        synchronized(this.msendresumeResultListeners) {
            this.msendresumeResultListeners.remove(listener);
        }
    }


    /**
     * Uses the same ResumeModelOnlineSendResultData.RESULT type as the online result, parsed from
     * the same response class, but it is dispatched through its own list.
     */
    public interface EmailSendResumeResultListener {

        public abstract void onEmailSendResumeResultCompleted(ResumeModelOnlineSendResultData.RESULT result);

        public abstract void onEmailSendResumeResultFailed(String sError);
    }

    public final void addSendEmailResumeResultListener(EmailSendResumeResultListener listener) {
        synchronized (this.msendEmailresumeResultListeners) {
            this.msendEmailresumeResultListeners.add(listener);
        }
    }

    public final void removeEmailSendResumeResultListener(EmailSendResumeResultListener listener) {
        synchronized(this.msendEmailresumeResultListeners) {
            this.msendEmailresumeResultListeners.remove(listener);
        }
    }



    /**
     * Success receives the RESULT of the parsed ResumeModelSendCancelData.
     */
    public interface OnlineSendResumeCancelListener {

        public abstract void onOnlineSendResumeCancelCompleted(ResumeModelSendCancelData.RESULT result);

        public abstract void onOnlineSendResumeCancelFailed(String sError);
    }

    public final void addSendResumeCancelListener(OnlineSendResumeCancelListener listener) {
        synchronized (this.msendresumeCancelListeners) {
            this.msendresumeCancelListeners.add(listener);
        }
    }

    public final void removeSendResumeCancelListener(OnlineSendResumeCancelListener listener) {
        synchronized(this.msendresumeCancelListeners) {
            this.msendresumeCancelListeners.remove(listener);
        }
    }




    /**
     * Shares the cancel response class with the online cancel path, but is notified only by the
     * e-mail cancel update methods.
     */
    public interface EmailSendResumeCancelListener {

        public abstract void onEmailSendResumeCancelCompleted(ResumeModelSendCancelData.RESULT result);

        public abstract void onEmailSendResumeCancelFailed(String sError);
    }

    public final void addSendEmailResumeCancelListener(EmailSendResumeCancelListener listener) {
        synchronized (this.msendemailCancelListeners) {
            this.msendemailCancelListeners.add(listener);
        }
    }

    public final void removeSendEmailResumeCancelListener(EmailSendResumeCancelListener listener) {
        synchronized(this.msendemailCancelListeners) {
            this.msendemailCancelListeners.remove(listener);
        }
    }





    /**
     * Fed by updateSupportSendResumeComplete and updateSupportSendResumeFailed. Success gets both
     * the result and the message text from ResumeModelSendExistsData.
     */
    public interface ResumeSendExistsListener {

        public abstract void onResumeSendExistsListenerCompleted(ResumeModelSendExistsData.RESULT result, String message);

        public abstract void onResumeSendExistsListenerFailed(String sError);
    }

    public final void addSendExistsListener(ResumeSendExistsListener listener) {
        synchronized (this.mresumeSendExistsListeners) {
            this.mresumeSendExistsListeners.add(listener);
        }
    }

    public final void removeSendExistsListener(ResumeSendExistsListener listener) {
        synchronized(this.mresumeSendExistsListeners) {
            this.mresumeSendExistsListeners.remove(listener);
        }
    }
    /**
     * Declared after its accessors; like the phone-call list, it is initialized before any method
     * runs.
     */
    private final List<ResumeSendExistsListener> mresumeSendExistsListeners = new ArrayList<ResumeSendExistsListener>();





    /**
     * Callbacks for the e-mail send counter and list requests. List success passes this model, and
     * the list is read through getSendEmailListData.
     */
    public interface EmailSendListener {

        public abstract void onResumeEmailSendCounterCompleted(String iCount);

        public abstract void onResumeEmailSendCounterFailed(String sError);

        public abstract void onResumeEmailSendListCompleted(ResumeModel resumeModel);

        public abstract void onResumeEmailSendListFailed(String sError);

    }



    public final void addResumeEmailSendListener(EmailSendListener listener) {
        synchronized (this.memailsendListeners) {
            this.memailsendListeners.add(listener);
        }
    }

    public final void removeResumeEmailSendListener(EmailSendListener listener) {
        synchronized (this.memailsendListeners) {
            this.memailsendListeners.remove(listener);
        }
    }



    /**
     * Locks this, a monitor that the update methods never hold, so it does not wait for a parse in
     * progress. The volatile field makes it return the last reference assigned. That is null
     * before the first list response, and also null after a response that parsed to null.
     */
    public final ResumeModelRegListData getRegListData() {
        synchronized(this) {
            return mregListData;
        }
    }


    /**
     * Same pattern as getRegListData, returning the detail cached by updateResumeRegDetailInfo.
     */
    public final ResumeModelRegDetailData getRegDetailInfoData() {
        synchronized(this) {
            return mregDetailInfoData;
        }
    }



    /**
     * Same pattern, returning the list cached by updateResumeSendList.
     */
    public final ResumeModelSendListData getSendListData() {
        synchronized(this) {
            return msendListData;
        }
    }


    /**
     * Same pattern, returning the list cached by updateEmailSendList.
     */
    public final EmailModelSendListData getSendEmailListData() {
        synchronized(this) {
            return memailListData;
        }
    }




    /**
     * Logs the caller's error between two banner lines, then forwards the same text to each e-mail
     * listener's counter-failure callback.
     */
    public final void updateEmailSendCounterFailed(String sError) {
        synchronized (this.memailsendListeners) {
            AlbaLog.print("==================== < 온라인 지원 목록 카운터 가져오기 실패 ===================");
            AlbaLog.print(sError);
            AlbaLog.print("==================== 온라인 지원 목록 카운터 가져오기 실패 >  ===================");


            for (EmailSendListener listener : this.memailsendListeners) {
                listener.onResumeEmailSendCounterFailed(sError);
            }

        }
    }


    /**
     * Exactly one of two callbacks fires per listener. For a body Gson parses into
     * EmailModelSendCounterData, each listener gets data.strresult. A malformed body gives "Json
     * error", and a null or empty body gives "data null". The parsed object is a local, so nothing
     * is cached and no getter exposes the count.
     */
    public final void updateEmailSendCounterData(String updatedata) {
        synchronized (this.memailsendListeners) {
            EmailModelSendCounterData data = null;

            try {
                final Gson gson = new Gson();
                data = gson.fromJson(updatedata, EmailModelSendCounterData.class);

            }
            catch (final JsonSyntaxException e) {
                // Only this branch logs the raw response text, so the log shows what failed to
                // parse.
                AlbaLog.print("==================== < 온라인 지원 목록 카운터 가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (EmailSendListener listener : this.memailsendListeners) {
                    listener.onResumeEmailSendCounterFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                // Any other exception thrown while parsing ends here. It is neither logged nor
                // passed on; listeners see only the word "Exception".
                AlbaLog.print("==================== < 온라인 지원 목록 카운터 가져오기 성공(error) ===================");
                for (EmailSendListener listener : this.memailsendListeners) {
                    listener.onResumeEmailSendCounterFailed("Exception");
                }
                return;
            }


            // Gson returns null rather than throwing for null or empty input, so that case is
            // caught here instead of in the catch blocks.
            if(data == null) {
                AlbaLog.print("==================== < 온라인 지원 목록 카운터 가져오기 성공(data null) ===================");
                for (EmailSendListener listener : this.memailsendListeners) {
                    listener.onResumeEmailSendCounterFailed("data null");
                }
                return;
            }

            // Every listener receives the same string reference.
            for (EmailSendListener listener : this.memailsendListeners) {
                listener.onResumeEmailSendCounterCompleted(data.strresult);
            }

        }
    }


    /**
     * Unlike the counter failure path, this forwards the error without logging it.
     */
    public final void updateEmailSendListFailed(String sError) {
        synchronized (this.memailsendListeners) {
            for (EmailSendListener listener : this.memailsendListeners) {
                listener.onResumeEmailSendListFailed(sError);
            }
        }
    }


    /**
     * Same three failure outcomes as the counter path. On success, each listener receives this
     * model rather than the data, so listeners must call getSendEmailListData.
     */
    public final void updateEmailSendList(String updatedata) {
        synchronized (this.memailsendListeners) {
            try {
                final Gson gson = new Gson();
                // The field is assigned before it is checked. A null parse clears the cached list,
                // while an exception thrown by fromJson skips the assignment. After a malformed
                // response, getSendEmailListData still returns the older list.
                memailListData = gson.fromJson(updatedata, EmailModelSendListData.class);
            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 온라인 지원 목록  가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (EmailSendListener listener : this.memailsendListeners) {
                    listener.onResumeEmailSendListFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 온라인 지원 목록  가져오기 성공(error) ===================");
                for (EmailSendListener listener : this.memailsendListeners) {
                    listener.onResumeEmailSendListFailed("Exception");
                }
                return;
            }


            // Reached when the response was null or empty. The cached field is now null too, so a
            // later getter call returns null.
            if(memailListData == null) {
                AlbaLog.print("==================== < 온라인 지원 목록  가져오기 성공(data null) ===================");
                for (EmailSendListener listener : this.memailsendListeners) {
                    listener.onResumeEmailSendListFailed("data null");
                }
                return;
            }

            // The listener reads the freshly cached list through this model while this method
            // still holds the e-mail listener lock.
            for (EmailSendListener listener : this.memailsendListeners) {
                listener.onResumeEmailSendListCompleted(this);
            }

        }
    }



    /**
     * Forwards the error text to e-mail result listeners without logging it.
     */
    public final void updateEmailsendResumeFailed(String sError) {

        synchronized (this.msendEmailresumeResultListeners) {

            for(EmailSendResumeResultListener listener : this.msendEmailresumeResultListeners) {
                listener.onEmailSendResumeResultFailed(sError);
            }

        }
    }

    /**
     * Parses into ResumeModelOnlineSendResultData, the same class as the online result path, and
     * nothing is cached. The log banners repeat those of the online path, so log text alone does
     * not tell the two paths apart.
     */
    public final void updateEmailsendResumeComplete(String updatedata) {
        synchronized (this.msendEmailresumeResultListeners) {
            ResumeModelOnlineSendResultData data = null;

            try {
                final Gson gson = new Gson();
                data = gson.fromJson(updatedata, ResumeModelOnlineSendResultData.class);

            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 온라인 지원하기 결과 가져오기 성공 (json error)===================");
                AlbaLog.print(updatedata);
                for(EmailSendResumeResultListener listener : this.msendEmailresumeResultListeners) {
                    listener.onEmailSendResumeResultFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 온라인 지원하기 결과  가져오기 성공 (error)===================");
                for(EmailSendResumeResultListener listener : this.msendEmailresumeResultListeners) {
                    listener.onEmailSendResumeResultFailed("Exception");
                }
                return;
            }


            if(data == null) {
                AlbaLog.print("==================== < 온라인 지원하기 결과  가져오기 성공 (dat null)===================");
                for(EmailSendResumeResultListener listener : this.msendEmailresumeResultListeners) {
                    listener.onEmailSendResumeResultFailed("data null");
                }
                return;
            }

            for(EmailSendResumeResultListener listener : this.msendEmailresumeResultListeners) {

                // getResult is called again for the log line that follows, once per listener.
                listener.onEmailSendResumeResultCompleted(data.getResult());
                // The log call is inside the loop. The result is logged once per listener, after
                // that listener's callback returns, and not at all when no listener is registered.
                AlbaLog.print(TAG, "updateEmailsendResumeComplete()", "data.getResult():" + data.getResult());
            }

        }
    }


    /**
     * Forwards the error text to e-mail cancel listeners without logging it.
     */
    public final void updatesendEmailResumeCancelFailed(String sError) {

        synchronized (this.msendemailCancelListeners) {

            for(EmailSendResumeCancelListener listener : this.msendemailCancelListeners) {
                listener.onEmailSendResumeCancelFailed(sError);
            }
        }
    }


    /**
     * Parses into ResumeModelSendCancelData and passes its RESULT on. The data-null branch prints
     * the same banner as the generic-exception branch.
     */
    public final void updatesendEmailResumeCancelComplete(String updatedata) {

        synchronized (this.msendemailCancelListeners) {

            ResumeModelSendCancelData data = null;
            try {
                final Gson gson = new Gson();
                data = gson.fromJson(updatedata, ResumeModelSendCancelData.class);
            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 온라인 지원 취소하기  결과 가져오기 성공 (json error)===================");
                AlbaLog.print(updatedata);
                for(EmailSendResumeCancelListener listener : this.msendemailCancelListeners) {
                    listener.onEmailSendResumeCancelFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 온라인 지원 취소하기 결과  가져오기 성공 (error)===================");
                for(EmailSendResumeCancelListener listener : this.msendemailCancelListeners) {
                    listener.onEmailSendResumeCancelFailed("Exception");
                }
                return;
            }

            // Reached for a null or empty response, which Gson turns into null without throwing.
            if(data == null) {
                AlbaLog.print("==================== < 온라인 지원 취소하기 결과  가져오기 성공 (error)===================");
                for(EmailSendResumeCancelListener listener : this.msendemailCancelListeners) {
                    listener.onEmailSendResumeCancelFailed("data null");
                }
                return;
            }

            // Each e-mail cancel listener gets the parsed result. A listener that registers after
            // this loop starts will not hear about this response.
            for(EmailSendResumeCancelListener listener : this.msendemailCancelListeners) {
                listener.onEmailSendResumeCancelCompleted(data.getResult());
            }
        }
    }







    /**
     * Logs the error between banner lines, then forwards it to each online send listener's
     * counter-failure callback.
     */
    public final void updateResumeSendCounterFailed(String sError) {
        synchronized (this.mresumesendListeners) {
            AlbaLog.print("==================== < 온라인 지원 목록 카운터 가져오기 실패 ===================");
            AlbaLog.print(sError);
            AlbaLog.print("==================== 온라인 지원 목록 카운터 가져오기 실패 >  ===================");


            for (ResumeSendListener listener : this.mresumesendListeners) {
                listener.onResumeSendCounterFailed(sError);
            }

        }
    }


    /**
     * Same flow as updateEmailSendCounterData, parsing ResumeModelSendCounterData and handing
     * strresult to online send listeners. Nothing is cached.
     */
    public final void updateResumeSendCounterData(String updatedata) {
        synchronized (this.mresumesendListeners) {
            ResumeModelSendCounterData data = null;

            try {
                final Gson gson = new Gson();
                data = gson.fromJson(updatedata, ResumeModelSendCounterData.class);

            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 온라인 지원 목록 카운터 가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (ResumeSendListener listener : this.mresumesendListeners) {
                    listener.onResumeSendCounterFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 온라인 지원 목록 카운터 가져오기 성공(error) ===================");
                for (ResumeSendListener listener : this.mresumesendListeners) {
                    listener.onResumeSendCounterFailed("Exception");
                }
                return;
            }


            // Null data comes from a null or empty response string.
            if(data == null) {
                AlbaLog.print("==================== < 온라인 지원 목록 카운터 가져오기 성공(data null) ===================");
                for (ResumeSendListener listener : this.mresumesendListeners) {
                    listener.onResumeSendCounterFailed("data null");
                }
                return;
            }

            // Listeners get the count as the raw strresult string. Any conversion to a number is
            // left to them.
            for (ResumeSendListener listener : this.mresumesendListeners) {
                listener.onResumeSendCounterCompleted(data.strresult);
            }

        }
    }







    /**
     * Forwards the error without logging, in the same way as updateEmailSendListFailed.
     */
    public final void updateResumeSendListFailed(String sError) {
        synchronized (this.mresumesendListeners) {
            for (ResumeSendListener listener : this.mresumesendListeners) {
                listener.onResumeSendListFailed(sError);
            }
        }
    }


    /**
     * Mirrors updateEmailSendList for online send lists. On success, each listener gets this model
     * and reads the list through getSendListData.
     */
    public final void updateResumeSendList(String updatedata) {
        synchronized (this.mresumesendListeners) {
            try {
                final Gson gson = new Gson();
                // Assigned before validation. A null result replaces the cached list with null,
                // while a thrown exception keeps the previous list.
                msendListData = gson.fromJson(updatedata, ResumeModelSendListData.class);
            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 온라인 지원 목록  가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (ResumeSendListener listener : this.mresumesendListeners) {
                    listener.onResumeSendListFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 온라인 지원 목록  가져오기 성공(error) ===================");
                for (ResumeSendListener listener : this.mresumesendListeners) {
                    listener.onResumeSendListFailed("Exception");
                }
                return;
            }


            // The cache is already null at this point, so a listener that reacts to "data null" by
            // calling getSendListData gets null.
            if(msendListData == null) {
                AlbaLog.print("==================== < 온라인 지원 목록  가져오기 성공(data null) ===================");
                for (ResumeSendListener listener : this.mresumesendListeners) {
                    listener.onResumeSendListFailed("data null");
                }
                return;
            }

            // Every registered listener receives the same model instance.
            for (ResumeSendListener listener : this.mresumesendListeners) {
                listener.onResumeSendListCompleted(this);
            }

        }
    }









    /**
     * Logs the error between two banner lines and forwards it to each registered-résumé listener's
     * counter-failure callback.
     */
    public final void updateResumeRegCounterFailed(String sError) {
        synchronized(this.mregListeners) {
            AlbaLog.print("==================== < 등록 이력서  카운터 가져오기 실패 ===================");
            AlbaLog.print(sError);
            AlbaLog.print("==================== 등록 이력서  카운터 가져오기 실패 >  ===================");


            for (ResumeRegListener listener : this.mregListeners) {
                listener.onResumeRegCounterFailed(sError);
            }
        }
    }


    /**
     * Parses ResumeModelRegCounterData and hands its strresult to onResumeRegCounterCompleted.
     * Malformed, otherwise failing and null inputs each produce one of the three fixed failure
     * strings.
     */
    public final void updateResumeRegCounterData(String updatedata) {
        synchronized(this.mregListeners) {
            ResumeModelRegCounterData data = null;

            try {
                final Gson gson = new Gson();
                data = gson.fromJson(updatedata, ResumeModelRegCounterData.class);

            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 등록 이력서  카운터 가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (ResumeRegListener listener : this.mregListeners) {
                    listener.onResumeRegCounterFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 등록 이력서  카운터 가져오기 성공(error) ===================");
                for (ResumeRegListener listener : this.mregListeners) {
                    listener.onResumeRegCounterFailed("Exception");
                }
                return;
            }


            if(data == null) {
                AlbaLog.print("==================== < 등록 이력서  카운터 가져오기 성공(data null) ===================");
                for (ResumeRegListener listener : this.mregListeners) {
                    listener.onResumeRegCounterFailed("data null");
                }
                return;
            }

            // The counter goes out as a string and is not stored anywhere on the model.
            for (ResumeRegListener listener : this.mregListeners) {
                listener.onResumeRegCounterCompleted(data.strresult);
            }

        }



    }



    /**
     * Unlike the other list-failure methods, this one logs the error with banners before
     * forwarding it.
     */
    public final void updateResumeRegListFailed(String sError) {
        synchronized(this.mregListeners) {
            AlbaLog.print("==================== < 등록 이력서  목록 가져오기 실패 ===================");
            AlbaLog.print(sError);
            AlbaLog.print("==================== 등록 이력서  목록 가져오기 실패 >  ===================");


            for (ResumeRegListener listener : this.mregListeners) {
                listener.onResumeRegListFailed(sError);
            }
        }
    }


    /**
     * Caches the parsed registered-résumé list and notifies listeners with this model. The failure
     * handling matches the other list paths.
     */
    public final void updateResumeRegList(String updatedata) {
        synchronized(this.mregListeners) {
            try {
                final Gson gson = new Gson();
                // A null parse clears mregListData, but an exception leaves the previous list in
                // place for getRegListData.
                mregListData = gson.fromJson(updatedata, ResumeModelRegListData.class);
            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 등록 이력서  목록 가져오기 성공(json error) ===================");
                AlbaLog.print(updatedata);
                for (ResumeRegListener listener : this.mregListeners) {
                    listener.onResumeRegListFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 등록 이력서  목록 가져오기 성공(error) ===================");
                for (ResumeRegListener listener : this.mregListeners) {
                    listener.onResumeRegListFailed("Exception");
                }
                return;
            }


            // Catches the null Gson returns for a null or empty body. The cached list has already
            // been cleared by the assignment above.
            if(mregListData == null) {
                AlbaLog.print("==================== < 등록 이력서  목록 가져오기 성공(data null) ===================");
                for (ResumeRegListener listener : this.mregListeners) {
                    listener.onResumeRegListFailed("data null");
                }
                return;
            }

            // Listeners read the new list through getRegListData. They are called while the
            // mregListeners lock is held.
            for (ResumeRegListener listener : this.mregListeners) {
                listener.onResumeRegListCompleted(this);
            }

        }
    }









    /**
     * Forwards the error to detail listeners without any log output.
     */
    public final void updateResumeRegDetailInfoFailed(String sError) {


        synchronized (this.mregDetailinfoListeners) {

            for (ResumeRegDetailInfoListener listener : this.mregDetailinfoListeners) {
                listener.onResumeRegDetailInfoFailed(sError);
            }
        }


    }

    /**
     * Caches the parsed ResumeModelRegDetailData and passes this model to listeners on success.
     * Each failure branch also writes a short TAG-tagged line after notifying listeners.
     */
    public final void updateResumeRegDetailInfo(String updatedata) {

        synchronized (this.mregDetailinfoListeners) {
            try {
                final Gson gson = new Gson();
                // Assigned before the null check, so a null parse clears the cached detail, while
                // an exception keeps the previous detail.
                mregDetailInfoData = gson.fromJson(updatedata, ResumeModelRegDetailData.class);

            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 등록 이력서 상세 정보 가져오기 성공 (json error)===================");
                AlbaLog.print(updatedata);
                for(ResumeRegDetailInfoListener listener : this.mregDetailinfoListeners) {
                    listener.onResumeRegDetailInfoFailed("Json error");
                }
                // This second log line is written after the listeners have run, so it is written
                // even if a callback logs or changes state first.
                AlbaLog.print(TAG, "", "Json error");
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 등록 이력서 상세 정보 가져오기 성공 (error)===================");
                for(ResumeRegDetailInfoListener listener : this.mregDetailinfoListeners) {
                    listener.onResumeRegDetailInfoFailed("Exception");
                }
                AlbaLog.print(TAG, "", "Exception");
                return;
            }


            // For a null or empty response, the cached detail is already null when listeners hear
            // "data null".
            if(mregDetailInfoData == null) {
                AlbaLog.print("==================== < 등록 이력서 상세 정보 가져오기 성공 (data null)===================");
                for(ResumeRegDetailInfoListener listener : this.mregDetailinfoListeners) {
                    listener.onResumeRegDetailInfoFailed("data null");
                }
                AlbaLog.print(TAG, "", "data null");
                return;
            }

            // Listeners call getRegDetailInfoData on the passed model to read the detail.
            for(ResumeRegDetailInfoListener listener : this.mregDetailinfoListeners) {
                listener.onResumeRegDetailInfoCompleted(this);
            }

        }
    }


    /**
     * Forwards the error to online result listeners without logging.
     */
    public final void updatesendResumeFailed(String sError) {
        synchronized (this.msendresumeResultListeners) {

            for(OnlineSendResumeResultListener listener : this.msendresumeResultListeners) {
                listener.onOnlineSendResumeResultFailed(sError);
            }

        }
    }

    /**
     * Parses ResumeModelOnlineSendResultData and delivers getResult to each online result
     * listener. Unlike the e-mail twin, it writes no per-listener log line, and nothing is cached.
     */
    public final void updatesendResumeComplete(String updatedata) {
        synchronized (this.msendresumeResultListeners) {
            ResumeModelOnlineSendResultData data = null;

            try {
                final Gson gson = new Gson();
                data = gson.fromJson(updatedata, ResumeModelOnlineSendResultData.class);

            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 온라인 지원하기 결과 가져오기 성공 (json error)===================");
                AlbaLog.print(updatedata);
                for(OnlineSendResumeResultListener listener : this.msendresumeResultListeners) {
                    listener.onOnlineSendResumeResultFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 온라인 지원하기 결과  가져오기 성공 (error)===================");
                for(OnlineSendResumeResultListener listener : this.msendresumeResultListeners) {
                    listener.onOnlineSendResumeResultFailed("Exception");
                }
                return;
            }


            if(data == null) {
                AlbaLog.print("==================== < 온라인 지원하기 결과  가져오기 성공 (dat null)===================");
                for(OnlineSendResumeResultListener listener : this.msendresumeResultListeners) {
                    listener.onOnlineSendResumeResultFailed("data null");
                }
                return;
            }

            // getResult is called once per listener, so each listener receives whatever that call
            // returns at that moment.
            for(OnlineSendResumeResultListener listener : this.msendresumeResultListeners) {

                listener.onOnlineSendResumeResultCompleted(data.getResult());
            }

        }
    }


    /**
     * Forwards the error to online cancel listeners without logging.
     */
    public final void updatesendResumeCancelFailed(String sError) {

        synchronized (this.msendresumeCancelListeners) {

            for(OnlineSendResumeCancelListener listener : this.msendresumeCancelListeners) {
                listener.onOnlineSendResumeCancelFailed(sError);
            }
        }
    }


    /**
     * Same flow as updatesendEmailResumeCancelComplete, but dispatched to the online cancel list.
     * The null-data banner repeats the generic-exception banner.
     */
    public final void updatesendResumeCancelComplete(String updatedata) {

        synchronized (this.msendresumeCancelListeners) {

            ResumeModelSendCancelData data = null;
            try {
                final Gson gson = new Gson();
                data = gson.fromJson(updatedata, ResumeModelSendCancelData.class);
            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 온라인 지원 취소하기  결과 가져오기 성공 (json error)===================");
                AlbaLog.print(updatedata);
                for(OnlineSendResumeCancelListener listener : this.msendresumeCancelListeners) {
                    listener.onOnlineSendResumeCancelFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 온라인 지원 취소하기 결과  가져오기 성공 (error)===================");
                for(OnlineSendResumeCancelListener listener : this.msendresumeCancelListeners) {
                    listener.onOnlineSendResumeCancelFailed("Exception");
                }
                return;
            }

            if(data == null) {
                AlbaLog.print("==================== < 온라인 지원 취소하기 결과  가져오기 성공 (error)===================");
                for(OnlineSendResumeCancelListener listener : this.msendresumeCancelListeners) {
                    listener.onOnlineSendResumeCancelFailed("data null");
                }
                return;
            }

            // Each online cancel listener receives the parsed RESULT. The response object itself
            // is not kept.
            for(OnlineSendResumeCancelListener listener : this.msendresumeCancelListeners) {
                listener.onOnlineSendResumeCancelCompleted(data.getResult());
            }

        }
    }


    /**
     * Forwards the error to the send-exists listeners without logging.
     */
    public final void updateSupportSendResumeFailed(String sError) {

        synchronized (this.mresumeSendExistsListeners) {

            for(ResumeSendExistsListener listener : this.mresumeSendExistsListeners) {
                listener.onResumeSendExistsListenerFailed(sError);
            }

        }
    }


    /**
     * Parses ResumeModelSendExistsData and, on success, gives each listener both getResult and
     * getMessage. Its log banners repeat the online result banners.
     */
    public final void updateSupportSendResumeComplete(String updatedata) {

        synchronized (this.mresumeSendExistsListeners) {

            ResumeModelSendExistsData data = null;


            try {
                final Gson gson = new Gson();
                data = gson.fromJson(updatedata, ResumeModelSendExistsData.class);

            }
            catch (final JsonSyntaxException e) {
                AlbaLog.print("==================== < 온라인 지원하기 결과 가져오기 성공 (json error)===================");
                AlbaLog.print(updatedata);
                for(ResumeSendExistsListener listener : this.mresumeSendExistsListeners) {
                    listener.onResumeSendExistsListenerFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {
                AlbaLog.print("==================== < 온라인 지원하기 결과  가져오기 성공 (error)===================");
                for(ResumeSendExistsListener listener : this.mresumeSendExistsListeners) {
                    listener.onResumeSendExistsListenerFailed("Exception");
                }
                return;
            }


            if(data == null) {
                AlbaLog.print("==================== < 온라인 지원하기 결과  가져오기 성공 (data null)===================");
                for(ResumeSendExistsListener listener : this.mresumeSendExistsListeners) {
                    listener.onResumeSendExistsListenerFailed("data null");
                }
                return;
            }

            // Result and message come from the same parsed object, so every listener sees a
            // consistent pair.
            for(ResumeSendExistsListener listener : this.mresumeSendExistsListeners) {
                listener.onResumeSendExistsListenerCompleted(data.getResult(), data.getMessage());
            }
        }
    }


    /**
     * Forwards the error to phone-call statistics listeners without logging.
     */
    public final void updatePhoneCallStaticksFailed(String sError) {
        synchronized (this.mphonecallStaticsListener) {

            for(PhoneCallStaticsSendListener listener : this.mphonecallStaticsListener) {
                listener.onPhoneCallStaticsSendFailed(sError);
            }

        }
    }

    /**
     * Parses PhoneCallStaticksModelData and passes its strresult to listeners. Nothing is cached.
     */
    public final void updatePhoneCallStaticksComplete(String updatedata) {
        synchronized (this.mphonecallStaticsListener) {

            PhoneCallStaticksModelData data = null;

            try {
                final Gson gson = new Gson();
                // Gson throws JsonSyntaxException for malformed text and returns null for null or
                // empty text. The three branches below separate those cases from any other
                // exception.
                data = gson.fromJson(updatedata, PhoneCallStaticksModelData.class);

            }
            catch (final JsonSyntaxException e) {

                // None of the failure branches on this path log anything, so the callback string
                // is the only record of the reason.
                for(PhoneCallStaticsSendListener listener : this.mphonecallStaticsListener) {
                    listener.onPhoneCallStaticsSendFailed("Json error");
                }
                return;
            }
            catch(final Exception e) {

                for(PhoneCallStaticsSendListener listener : this.mphonecallStaticsListener) {
                    listener.onPhoneCallStaticsSendFailed("Exception");
                }
                return;
            }


            // Null here means the response string was null or empty.
            if(data == null) {

                for(PhoneCallStaticsSendListener listener : this.mphonecallStaticsListener) {
                    listener.onPhoneCallStaticsSendFailed("data null");
                }
                return;
            }

            // Each registered statistics listener receives the same strresult string while the
            // list lock is held.
            for(PhoneCallStaticsSendListener listener : this.mphonecallStaticsListener) {

                listener.onPhoneCallStaticsSendCompleted(data.strresult);
            }
        }
    }

}
