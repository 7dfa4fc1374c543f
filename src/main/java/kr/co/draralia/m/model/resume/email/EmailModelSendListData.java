package kr.co.draralia.m.model.resume.email;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * <p>
 * <b>{@link EmailModelSendListData}</b>
 * <pre>
 *  이력서 전송 목록
 * </pre>
 */
public class EmailModelSendListData {
    /**
     * 내용이 있는 경우 값 전달
     */
    @SerializedName("result")
	public List<EmailModelSendData> resultList;

	/**
	 * resultList is null when the server omits "result".
	 */
	public void print(){}
}
