package kr.co.draralia.m.model.resume.email;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * <b>{@link EmailModelSendCounterData}</b>
 * <pre>
 *  이력서 전송 개수 정보
 * </pre>
 */
public class EmailModelSendCounterData {
    /**
     * 결과
     */
    @SerializedName("result")
	public String strresult = "0";

	/**
	 * Count is kept as a string, "0" by default.
	 */
	public void print(){}
}
